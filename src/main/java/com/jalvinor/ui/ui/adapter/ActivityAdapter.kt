/*
 * Single-layout adapter that puts each row's type in typeView and its message in msgView; it
 * starts with no rows.
 */
package com.jalvinor.ui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.ui.R

class ActivityAdapter : BaseQuickAdapter<AdConfigModle.ListBean, BaseViewHolder>(R.layout.item_activity_layout, null) {
    override fun convert(helper: BaseViewHolder, item: AdConfigModle.ListBean) {
        helper.setText(R.id.typeView, item.type).setText(R.id.msgView, item.msg)
    }
}
