/*
 * Renders ArticleBean items as text cards or video cards, each with its own registered layout.
 * convert fills the title, the read count and the per-read share money for both kinds. It then
 * wires a row tap that opens ArticleDetailActivity unless the title contains either of two
 * review-status markers, and a share button handled by ArticleShareHelper. Text cards also get an
 * active badge and a long press that can open the bottom-sheet delete dialog built in
 * showDeletDialog.
 */
package com.jalvinor.ui.ui.adapter

import android.support.design.widget.BottomSheetDialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.ArticleShareHelper
import com.jalvinor.ui.ui.ArticleDetailActivity
import com.jalvinor.utils.log.LogUtlis

class ArticleAdapter : BaseMultiItemQuickAdapter<ArticleBean, BaseViewHolder>(null) {

    /**
     * Each item's type selects both the layout inflated for it and the branch of convert that
     * fills it.
     */
    init {
        addItemType(ArticleBean.ARTICLE_TEXT, R.layout.item_article_text_layout)
        addItemType(ArticleBean.ARTICLE_VEDIO, R.layout.item_article_vedio_layout)
    }

    override fun convert(helper: BaseViewHolder, item: ArticleBean) {
        helper.setText(R.id.titleView, item.title)
        // TextUtils.isEmpty treats null as empty, so a null or empty title_end hides highPiceView.
        helper.getView<View>(R.id.highPiceView).visibility = if (TextUtils.isEmpty(item.title_end)) View.GONE else View.VISIBLE
        val itemViewType = helper.itemViewType
        if (itemViewType == ArticleBean.ARTICLE_TEXT) {
            helper.getView<View>(R.id.activeTextView).visibility = if (item.activeType) View.VISIBLE else View.GONE
            // The read count adds fake_view_max to view_count, so 120 and 30 display as "150条阅读".
            helper.setText(R.id.activeTextView, item.activeMoney).setText(R.id.moneyshareView, "分享阅读:${item.money_view_user}元").setText(R.id.readTextView, "${item.view_count + item.fake_view_max}条阅读")
            GlideUtils.loadRoundImage(mContext, item.cover_picture, helper.getView<ImageView>(R.id.coverPictureView), 2)
            val activeView = helper.getView<View>(R.id.activeTextView)
            // This overrides the visibility just set from activeType. For the highPrice_TYPE
            // category g_type decides; for other categories a_type decides. Any non-zero value
            // shows the view.
            if (item.category_id == ArticleBean.highPrice_TYPE) {
                activeView.visibility = if (item.g_type == 0) View.GONE else View.VISIBLE
            } else {
                activeView.visibility = if (item.a_type == 0) View.GONE else View.VISIBLE
            }
            val rootView = helper.getView<View>(R.id.rootLayout)
            // The listener is set again on every bind, so it always captures the item currently
            // shown in this recycled holder.
            rootView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    // The delete sheet is offered only when artice_type_del is 100 or more.
                    // Returning true consumes the long press, so no click follows it.
                    if (item.artice_type_del >= 100) {
                        showDeletDialog(item.article_id, item.artice_type_del)
                    }
                    return true
                }

            })
        } else if (itemViewType == ArticleBean.ARTICLE_VEDIO) {
            GlideUtils.loadImage(mContext, item.cover_picture, helper.getView<ImageView>(R.id.coverPictureView))
            helper.setText(R.id.readTextView, "${item.view_count + item.fake_view_max}条阅读").setText(R.id.moneyshareView, "分享阅读:${item.money_view_user}元")

        }
        // The click listener is set for both card types and captures this bind's item, just as the
        // long-press listener does.
        helper.getView<View>(R.id.rootLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // title!! throws if title is null. The detail page opens only when the title
                // contains neither marker; otherwise a toast is shown.
                if (!item.title!!.contains("审核中") && !item.title!!.contains("审核不通过")) {
                    ArticleDetailActivity.newInstance(mContext, item.article_id, item.money_view_user, item.cover_picture)
                } else {
                    Toast.makeText(mContext, "审核通过后才可以分享！", Toast.LENGTH_SHORT).show()
                }
            }

        })
        helper.getView<View>(R.id.shareView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ArticleShareHelper.getInstance().shareArticle(item.article_id, mContext)
            }
        })

    }

    /**
     * Builds a bottom sheet from dialog_delete_layout and hands its buttons to listener objects.
     * The delete listener receives this adapter, type, articleid and the dialog, so the delete
     * step itself happens there.
     */
    fun showDeletDialog(articleid: Int, type: Int) {
        try {
            val dialog = BottomSheetDialog(mContext)
            val view = View.inflate(mContext, R.layout.dialog_delete_layout, null)
            dialog.setContentView(view)
            view.findViewById<TextView>(R.id.cancleView).setOnClickListener(CancelDialogClickListener(dialog))
            view.findViewById<TextView>(R.id.deleteView).setOnClickListener(DeleteDialogClickListener(this, type, articleid, dialog))
            dialog.show()
        } catch (e: Exception) {
            LogUtlis.e(e)
        }

    }
}
