/*
 * Shows one article's detail page in a WebView, using the article_id extra, or 0 if it is absent.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import com.jalvinor.base.BaseActivity
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.ui.R
import kotlinx.android.synthetic.main.activity_article_detail.*

class ArticleDetailActivity : BaseActivity<Void>() {
    override fun initContentView() = R.layout.activity_article_detail

    override fun initViews() {
        initToorBar(findViewById(R.id.toolbar))
        webView.loadUrl(ApiManager.detailUrl(intent.getIntExtra("article_id", 0)))
    }

    companion object {
        /**
         * Starts the activity from any Context, putting the id under the key article_id, which
         * initViews reads.
         */
        fun newInstance(context: Context, articleId: Int, moneyViewUser: String?, coverPicture: String?, type: Int = 0) =
                context.startActivity(Intent(context, ArticleDetailActivity::class.java).putExtra("article_id", articleId))
    }
}
