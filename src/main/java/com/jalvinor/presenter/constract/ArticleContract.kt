/*
 * Presenter for article lists: each public method picks one ArticleApi query and hands it to load,
 * which subscribes on io and answers on the main thread. A 200 response reports the server's page
 * first, then the list. Any other code goes to showErr with the server's code and message, and a
 * network or parse failure goes to showErr with -1.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.api.ArticleList
import com.jalvinor.presenter.api.ioToMain
import com.jalvinor.presenter.modle.bean.ArticleBean

interface ArticleContract {

    interface ArticleView {
        fun callBackArticleList(list: ArrayList<ArticleBean>?)

        fun callBackPage(page: Int)

        fun showErr(code: Int, msg: String?)
    }

    class ArticlePresenter(private val view: ArticleView) {

        fun requestArticleList(categoryId: Int, page: Int, articeType: Int) = load(ApiManager.api.articleList(categoryId, page, articeType))
        fun seniorityArticle(type: String, page: Int) = load(ApiManager.api.seniority(type, page))
        fun searchArticleList(key: String, page: Int) = load(ApiManager.api.search(key, page))
        /**
         * The argument order here differs from contributeList, which takes type first.
         */
        fun contribute_list(page: Int, type: Int) = load(ApiManager.api.contributeList(type, page))
        fun collect_list(page: Int) = load(ApiManager.api.collectList(page))
        fun mySearchArticleList(key: String, page: Int) = load(ApiManager.api.mySearch(key, page))

        private fun load(request: ArticleList) {
            request.ioToMain().subscribe({
                if (it.code == 200) {
                    view.callBackPage(it.page)
                    view.callBackArticleList(it.data)
                } else {
                    view.showErr(it.code, it.msg)
                }
            }, { view.showErr(-1, it.message) })
        }
    }
}
