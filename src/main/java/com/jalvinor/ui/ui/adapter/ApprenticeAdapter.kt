/*
 * Binds each ApprenticeBean into item_apprentice_layout: a circular avatar, the user id and
 * mobile, two bonus texts with a yuan suffix, and a profit total capped for display at 300.
 */
package com.jalvinor.ui.ui.adapter

import android.annotation.SuppressLint
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.presenter.modle.bean.ApprenticeBean
import com.jalvinor.ui.R
import com.jalvinor.utils.app.MatchUtils

class ApprenticeAdapter : BaseQuickAdapter<ApprenticeBean, BaseViewHolder>(R.layout.item_apprentice_layout, null) {
    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, bean: ApprenticeBean) {
        GlideUtils.loadCircleImage(mContext, bean.head_avatar, helper.getView<ImageView>(R.id.headerImageView))
        // A bonus_amount that parses to exactly 0.0 shows a fixed label instead of an amount. A
        // null bonus_amount skips the parse, so the template renders it as "null元".
        helper.setText(R.id.userIdView, "${bean.user_id}")
                .setText(R.id.tv_mobile, "${bean.mobile}")
                .setText(R.id.tv_bonus_grant, if (bean.bonus_amount != null && bean.bonus_amount!!.toDouble() == 0.0) "已发完" else "${bean.bonus_amount}元")
                .setText(R.id.tv_bonus_amount, "${bean.bonus_grant}元")
        // A null profit_total skips setText, so the view keeps whatever text it already holds.
        if (bean.profit_total != null) {
            val profit = bean.profit_total!!.toDouble()
            // For example, 350.5 shows "300+元", while exactly 300 is not above the cap and is
            // formatted by MatchUtils.doubleToString.
            val profitText = if (profit > 300) {
                "300+元"
            } else {
                "${MatchUtils.doubleToString(profit)}元"
            }
            helper.setText(R.id.profit_totalView, profitText)
        }
    }
}
