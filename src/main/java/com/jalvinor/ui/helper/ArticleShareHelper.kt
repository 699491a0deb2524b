/*
 * Shares an article's detail URL as plain text through the system chooser; getInstance returns
 * this same object.
 */
package com.jalvinor.ui.helper

import android.content.Context
import android.content.Intent
import com.jalvinor.presenter.api.ApiManager

object ArticleShareHelper {
    fun getInstance() = this

    fun shareArticle(articleId: Int, context: Context) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, ApiManager.detailUrl(articleId))
        context.startActivity(Intent.createChooser(intent, "分享"))
    }
}
