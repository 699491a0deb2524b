/*
 * Click handlers for a confirm dialog. One only dismisses it. The other asks the server to delete
 * an article and, on a 200 reply, removes that article's row from the adapter and dismisses the
 * dialog; other replies and errors toast and leave the dialog open.
 */
package com.jalvinor.ui.ui.adapter

import android.app.Dialog
import android.view.View
import com.jalvinor.base.toast
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.api.ioToMain

class CancelDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

class DeleteDialogClickListener(private val adapter: ArticleAdapter, private val type: Int, private val articleId: Int, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        ApiManager.api.delete(articleId, type).ioToMain().subscribe({
            if (it.code == 200) {
                adapter.remove(adapter.data.indexOfFirst { bean -> bean.article_id == articleId })
                dialog.dismiss()
            } else {
                dialog.context.toast(it.msg)
            }
        }, { dialog.context.toast(it.message) })
    }
}
