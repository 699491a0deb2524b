// Stand-in for the guide library, not served here.
package com.app.hubert.guide

import android.support.v4.app.Fragment
import com.app.hubert.guide.core.Controller

object NewbieGuide {
    fun with(fragment: Fragment) = Controller(fragment)
}
