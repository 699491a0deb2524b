/*
 * Serves several article feeds from one list fragment: category lists, day/week/month rankings,
 * search, personal search, contributions and collections. The feed is chosen by the TYPE and
 * CATEGORYID arguments that the newInstance factories store. initData reads those arguments, may
 * send the first request and add a header, and subscribes to LoginStatusBean events on RxBus.
 * requestData routes the inherited mPage to the matching presenter call, and callBackArticleList
 * and callBackPage return results and paging state. The RxBus subscription lives until
 * onDestroyView disposes it.
 */
package com.jalvinor.ui.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.HighlightOptions
import com.jalvinor.base.BaseRecyclerViewFragment
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.login.presenter.modle.bean.LoginStatusBean
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.constract.ArticleContract
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.ArticleDetailActivity
import com.jalvinor.ui.ui.adapter.ArticleAdapter
import com.jalvinor.utils.log.LogUtlis
import com.jalvinor.utils.rx.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class ArticleFragment : BaseRecyclerViewFragment<ArticleContract.ArticlePresenter, ArticleBean, ArticleAdapter>(), ArticleContract.ArticleView {

    private lateinit var mAdapter: ArticleAdapter
    /**
     * CATEGORYID argument. It is -1 for the type-based factories, and any negative value blocks
     * category requests.
     */
    private var categordyId: Int = 0
    private var artice_type: Int = 0
    /**
     * Default only; initData always overwrites it from the arguments.
     */
    private var contributeType: Int = 2
    private var contentView: TextView? = null
    /**
     * The initial "" is replaced in initData by the TYPE argument, which is null for the category
     * factories.
     */
    private var mType: String? = ""
    /**
     * Search keyword set by searchData and read only by the SEARCH and MY_SEARCH branches of
     * requestData.
     */
    private var mwordKey: String? = null
    /**
     * Public and not assigned in this class; the guide highlight click does nothing while it is
     * null.
     */
    var mController: Controller? = null
    private var mDisposable: Disposable? = null

    /**
     * The type-based factories force CATEGORYID to -1 so that initData, visiable and requestData
     * treat them as non-category feeds.
     */
    companion object {
        fun newInstance(categoryId: Int): ArticleFragment {
            val fragment = ArticleFragment()
            val bundle = Bundle()
            bundle.putInt("CATEGORYID", categoryId)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(type: String, contributeType: Int): ArticleFragment {
            val fragment = ArticleFragment()
            val bundle = Bundle()
            bundle.putString("TYPE", type)
            bundle.putInt("CONTRIBUTE_TYPE", contributeType)
            bundle.putInt("CATEGORYID", -1)
            fragment.arguments = bundle
            return fragment
        }


        fun newInstance(categoryId: Int, artice_type: Int): ArticleFragment {
            val fragment = ArticleFragment()
            val bundle = Bundle()
            bundle.putInt("CATEGORYID", categoryId)
            bundle.putInt("ARTICE_TYPE", artice_type)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(type: String): ArticleFragment {
            val fragment = ArticleFragment()
            val bundle = Bundle()
            bundle.putString("TYPE", type)
            bundle.putInt("CATEGORYID", -1)
            fragment.arguments = bundle
            return fragment

        }
    }


    /**
     * Kept in a field so showGuide can read the first article.
     */
    override fun initAdapter(): ArticleAdapter {
        mAdapter = ArticleAdapter()
        return mAdapter
    }

    override fun initPresenter(): ArticleContract.ArticlePresenter? = ArticleContract.ArticlePresenter(this)

    @SuppressLint("CheckResult")
    override fun initData() {
        // arguments must be set through a newInstance factory. Bundle.getInt returns 0 for a
        // missing key, so factories without those keys leave artice_type 0 and replace the default
        // contributeType 2 with 0.
        categordyId = arguments!!.getInt("CATEGORYID")
        artice_type = arguments!!.getInt("ARTICE_TYPE")
        contributeType = arguments!!.getInt("CONTRIBUTE_TYPE")
        LogUtlis.d("categordyId $categordyId")
        mType = arguments?.getString("TYPE")
        // Traces: a category factory with id 5 only adds the header and loads later in visiable.
        // An id of 0 requests page 1 and adds the header. Type factories (-1) request here only
        // for CONTRIBUTE, COLLOCT, SEARCH and MY_SEARCH, so day/week/month wait for visiable.
        if (categordyId <= 0) {
            if (mType == "CONTRIBUTE" || mType == "COLLOCT" || mType == "SEARCH" || categordyId == 0 || "MY_SEARCH" == mType) {
                mPage = 1
                requestData()
            }
            if (categordyId == 0) {
                setHeaderView()
            }
        } else {
            setHeaderView()
        }

        // Events are delivered on the main thread. Code 99 loads the next page only in the
        // instance whose categordyId equals GlobalConfig.currentArticlePosition. Codes 100 and 101
        // reload page 1 in every subscribed instance.
        mDisposable = RxBus.toFlowable(LoginStatusBean::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<LoginStatusBean> {
            override fun accept(bean: LoginStatusBean) {
                when (bean.mCode) {
                    99 -> {
                        if (GlobalConfig.currentArticlePosition == categordyId) {
                            refreshNextPage()
                        }
                    }
                    100 -> refreshFirstPage()
                    101 -> refreshFirstPage()
                }
            }

        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the RxBus subscription so that login events no longer trigger requests once the
        // view is gone.
        mDisposable?.dispose()
    }

    /**
     * A tap on the header starts the guide. contentView is kept so that visiable and onRefresh can
     * write GlobalConfig.updataCount into it; both calls are null-safe when no header exists.
     */
    private fun setHeaderView() {
        val headerView = addHeader(R.layout.layout_article_header)
        headerView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showGuide()
            }
        })
        contentView = headerView.findViewById(R.id.contentView)
    }

    /**
     * Sets page 1 and raises the inherited mRefreshing and mScrollToTop flags before requesting;
     * used for login codes 100 and 101.
     */
    fun refreshFirstPage() {
        mPage = 1
        mRefreshing = true
        mScrollToTop = true
        requestData()
    }

    /**
     * Unlike refreshFirstPage, this requests the next page rather than page 1, and shows the swipe
     * indicator.
     */
    private fun refreshNextPage() {
        mSwipeLayout.isRefreshing = true
        mPage += 1
        mRefreshing = true
        mScrollToTop = true
        requestData()
    }

    /**
     * Negative ids (type-based feeds) go through onRefresh. Category feeds request page 1
     * directly, bypassing requestData and mType. Both paths then call ApiManager.doToadayArticle
     * and refresh the header text.
     */
    override fun visiable() {
        if (categordyId < 0) {
            onRefresh()
        } else {
            mPage = 1
            mPresenter?.requestArticleList(categordyId, 1, artice_type)
        }
        ApiManager.doToadayArticle()
        contentView?.text = GlobalConfig.updataCount
        LogUtlis.e("position:$categordyId")
    }

    /**
     * mPage is not reset here, so the search uses whatever page the last load left. An empty key
     * leads to the search_nothing error instead of a request.
     */
    fun searchData(key: String?) {
        mwordKey = key
        requestData()
    }

    /**
     * Stays -1 until callBackPage first runs; onRefresh checks it together with categordyId.
     */
    var lastMpage: Int = -1
    /**
     * A page of -1 is recorded but leaves mPage unchanged. Any other value replaces mPage, so 3
     * makes the next request ask for page 3.
     */
    override fun callBackPage(page: Int) {
        lastMpage = page
        if (page != -1) {
            mPage = page
        }
    }

    /**
     * CONTRIBUTE and COLLOCT restart at page 1 with mRefreshing false. Loading only finishes
     * without a request when categordyId > 0 and no page was ever reported. Because their
     * factories set CATEGORYID -1, they take the requestData path. All other types defer to the
     * base onRefresh.
     */
    override fun onRefresh() {
        if (mType == "CONTRIBUTE" || mType == "COLLOCT") {
            mPage = 1
            mRefreshing = false
            if (categordyId > 0 && lastMpage == -1) {
                finishLoading()
            } else {
                requestData()
            }
        } else {
            super.onRefresh()
        }
        ApiManager.doToadayArticle()
        contentView?.text = GlobalConfig.updataCount

    }

    /**
     * Dispatches on mType and always sends the current mPage.
     */
    override fun requestData() {
        when (mType) {
            // The null case belongs to the category factories; a negative categordyId returns
            // without a request.
            null -> {
                if (categordyId < 0) {
                    return
                }
                mPresenter?.requestArticleList(categordyId, mPage, artice_type)
            }
            "day", "week", "month" -> {
                // mType!! cannot fail here because the branch has already matched a non-null
                // string.
                mPresenter?.seniorityArticle(mType!!, mPage)
            }

            "SEARCH" -> {
                // Both a null and an empty key end in showErr with code 1005, and no request is
                // sent.
                if (mwordKey == null || TextUtils.isEmpty(mwordKey)) {
                    showErr(1005, getString(R.string.search_nothing))
                    return
                }
                mPresenter?.searchArticleList(mwordKey!!, mPage)
            }
            "CONTRIBUTE" -> {
                mPresenter?.contribute_list(mPage, contributeType)
            }
            "COLLOCT" -> {
                mPresenter?.collect_list(mPage)
            }
            "MY_SEARCH" -> {
                if (mwordKey == null || TextUtils.isEmpty(mwordKey)) {
                    showErr(1005, getString(R.string.search_nothing))
                    return
                }
                mPresenter?.mySearchArticleList(mwordKey!!, mPage)

            }
            else -> if (categordyId < 0) {
                return
            } else mPresenter?.requestArticleList(categordyId, mPage, artice_type)
        }
    }

    /**
     * If page 3 returns an empty or null list, loading finishes, mPage becomes 0 and load-more
     * ends. An empty first page shows the empty layout with -1. Every other case, including an
     * empty list while mPage is 0 or below, goes to setData.
     */
    override fun callBackArticleList(list: ArrayList<ArticleBean>?) {
        if (mPage > 1 && (list == null || list.isEmpty())) {
            finishLoading()
            mPage = 0
            endLoadMore()
        } else if (mPage == 1 && (list == null || list.isEmpty())) {
            finishLoading()
            setEmptyLayout(-1)
        } else {
            setData(list)
        }
    }

    private fun showGuide() {
        // Tapping the highlight opens the highlighted first article and dismisses the guide
        val options = HighlightOptions.Builder().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mController != null) {
                    // Child 1 under the header is the first article, data index 0.
                    val item = mAdapter.getItem(0)
                    // getItem can return null for an empty list; in that case the click only
                    // removes the guide.
                    if (item != null) {
                        ArticleDetailActivity.newInstance(activity!!, item.article_id, item.money_view_user, item.cover_picture, 1)
                    }
                    mController?.remove()
                }
            }

        }).build()
        // With fewer than two visible children nothing is shown. Otherwise ShowGuideRunnable is
        // posted to run later on the RecyclerView's message queue.
        val childAt = mRecyclerView.getChildAt(1)
        if (childAt != null)
            mRecyclerView.post(ShowGuideRunnable(this, childAt, options))
    }

}
