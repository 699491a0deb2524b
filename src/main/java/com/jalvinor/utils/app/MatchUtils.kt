/*
 * Rounds half up to two decimals without trailing zeros: 2.345 gives 2.35, and 300.0 gives 300.
 */
package com.jalvinor.utils.app

import java.math.BigDecimal
import java.math.RoundingMode

object MatchUtils {
    fun doubleToString(value: Double) = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
