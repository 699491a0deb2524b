/*
 * Gson-mapped data classes: an article row, the generic response envelope and an apprentice entry.
 */
package com.jalvinor.presenter.modle.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class ArticleBean : MultiItemEntity {
    var article_id = 0
    var title: String? = null
    var title_end: String? = null
    var cover_picture: String? = null
    var category_id = 0
    var view_count = 0
    var fake_view_max = 0
    var money_view_user: String? = null
    var activeType = false
    var activeMoney: String? = null
    var a_type = 0
    var g_type = 0
    var artice_type_del = 0
    var artice_type = ARTICLE_TEXT

    /**
     * The row view type for multi-type adapters comes straight from artice_type, which defaults to
     * ARTICLE_TEXT.
     */
    override val itemType get() = artice_type

    companion object {
        const val ARTICLE_TEXT = 1
        const val ARTICLE_VEDIO = 2
        const val highPrice_TYPE = 3
    }
}

/**
 * Envelope of each API reply: callers treat code 200 as success, page is the server's page number,
 * and data may be null.
 */
class BaseResponse<T>(val code: Int, val msg: String?, val page: Int, val data: T?)

class ApprenticeBean {
    var head_avatar: String? = null
    var user_id = 0
    var mobile: String? = null
    var bonus_amount: String? = null
    var bonus_grant: String? = null
    var profit_total: String? = null
}
