/*
 * Retrofit client for the article endpoints under BASE_URL plus article/, each returning an RxJava
 * Observable of a BaseResponse. ioToMain subscribes on the io scheduler and delivers results on
 * the Android main thread. The api object is created on first access, so BASE_URL must be final by
 * then. doToadayArticle stores today's update count as display text in GlobalConfig.updataCount.
 */
package com.jalvinor.presenter.api

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.presenter.modle.bean.BaseResponse
import com.jalvinor.utils.log.LogUtlis
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*

typealias ArticleList = Observable<BaseResponse<ArrayList<ArticleBean>>>

fun <T> Observable<T>.ioToMain() = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

object ApiManager {

    interface ArticleApi {
        @GET("list") fun articleList(@Query("category_id") categoryId: Int, @Query("page") page: Int, @Query("artice_type") articeType: Int): ArticleList
        @GET("seniority") fun seniority(@Query("type") type: String, @Query("page") page: Int): ArticleList
        @GET("search") fun search(@Query("key") key: String, @Query("page") page: Int): ArticleList
        @GET("contribute_list") fun contributeList(@Query("type") type: Int, @Query("page") page: Int): ArticleList
        @GET("my_search") fun mySearch(@Query("key") key: String, @Query("page") page: Int): ArticleList
        @GET("collect_list") fun collectList(@Query("page") page: Int): ArticleList
        @FormUrlEncoded @POST("delete") fun delete(@Field("article_id") articleId: Int, @Field("type") type: Int): Observable<BaseResponse<Any>>
        @FormUrlEncoded @POST("publish") fun publish(@Field("url") url: String): Observable<BaseResponse<Any>>
        @GET("today") fun today(): Observable<BaseResponse<Int>>
    }

    // Later changes to BASE_URL do not reach this instance, while detailUrl rereads BASE_URL on
    // every call.
    val api: ArticleApi by lazy {
        Retrofit.Builder().baseUrl(GlobalConfig.BASE_URL + "article/").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ArticleApi::class.java)
    }

    // Example: article 7 gives BASE_URL followed by article/detail?article_id=7.
    fun detailUrl(articleId: Int) = "${GlobalConfig.BASE_URL}article/detail?article_id=$articleId"

    fun doToadayArticle() {
        api.today().ioToMain().subscribe({
            // Only code 200 updates the text; other codes keep the old value, and failures are
            // only logged.
            if (it.code == 200) GlobalConfig.updataCount = "今日更新${it.data}篇"
        }, { LogUtlis.e(it) })
    }
}
