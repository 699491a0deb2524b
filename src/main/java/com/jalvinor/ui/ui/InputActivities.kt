/*
 * Two screens share the activity_input layout, made of a text field and a send button.
 * PublishActivity posts the trimmed text as an article URL and closes on a 200 reply; otherwise it
 * toasts the server or network message. ArticleSearchActivity hosts an ArticleFragment in mode
 * MY_SEARCH when started with type 1, or SEARCH otherwise. It passes the untrimmed field text to
 * that fragment on each send.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import com.jalvinor.base.BaseActivity
import com.jalvinor.base.toast
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.api.ioToMain
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.fragment.ArticleFragment
import kotlinx.android.synthetic.main.activity_input.*

class PublishActivity : BaseActivity<Void>() {
    override fun initContentView() = R.layout.activity_input

    override fun initViews() {
        initToorBar(findViewById(R.id.toolbar))
        sendView.setOnClickListener { publish(inputEdit.text.toString().trim()) }
    }

    private fun publish(url: String) {
        // Blank or whitespace-only input is rejected before any request is made.
        if (url.isEmpty()) {
            toast("请输入文章链接")
            return
        }
        ApiManager.api.publish(url).ioToMain().subscribe({
            if (it.code == 200) {
                toast("投稿成功，等待审核")
                finish()
            } else {
                toast(it.msg)
            }
        }, { toast(it.message) })
    }

    companion object {
        fun newInstance(context: Context) = context.startActivity(Intent(context, PublishActivity::class.java))
    }
}

class ArticleSearchActivity : BaseActivity<Void>() {
    override fun initContentView() = R.layout.activity_input

    override fun initViews() {
        initToorBar(findViewById(R.id.toolbar))
        val fragment = ArticleFragment.newInstance(if (intent.getIntExtra("type", 0) == 1) "MY_SEARCH" else "SEARCH")
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        // The same fragment instance receives every search, so results always land in the one list
        // on screen.
        sendView.setOnClickListener { fragment.searchData(inputEdit.text.toString()) }
    }

    companion object {
        fun newInstance(context: Context, type: Int) = context.startActivity(Intent(context, ArticleSearchActivity::class.java).putExtra("type", type))
    }
}
