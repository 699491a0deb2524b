/*
 * Base fragment for a paged, pull-to-refresh list built in code: a RecyclerView inside a
 * SwipeRefreshLayout, with the adapter and presenter supplied by subclasses. Subclasses fetch page
 * mPage in requestData and report back through setData, endLoadMore, setEmptyLayout or showErr.
 * The adapter is only assigned in onViewCreated, so those calls throw if made earlier.
 */
package com.jalvinor.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class BaseRecyclerViewFragment<P, T, A : BaseQuickAdapter<T, BaseViewHolder>> : Fragment() {
    lateinit var mSwipeLayout: SwipeRefreshLayout
    lateinit var mRecyclerView: RecyclerView
    private lateinit var quickAdapter: A
    var mPresenter: P? = null
    /**
     * Page to fetch next: reset to 1 by a refresh and incremented before each load-more request.
     */
    var mPage = 1
    /**
     * Forces the next setData to replace the rows; setData clears it.
     */
    var mRefreshing = false
    /**
     * When set, the next setData scrolls to the first row and then clears the flag.
     */
    var mScrollToTop = false

    abstract fun initAdapter(): A

    abstract fun initPresenter(): P?

    abstract fun initData()

    abstract fun requestData()

    open fun visiable() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRecyclerView = RecyclerView(inflater.context)
        mRecyclerView.layoutManager = LinearLayoutManager(inflater.context)
        mSwipeLayout = SwipeRefreshLayout(inflater.context)
        mSwipeLayout.addView(mRecyclerView)
        mSwipeLayout.setOnRefreshListener { onRefresh() }
        return mSwipeLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        quickAdapter = initAdapter()
        // The adapter calls this for more rows; the raised mPage then makes setData append.
        quickAdapter.setOnLoadMoreListener({
            mPage += 1
            requestData()
        }, mRecyclerView)
        mRecyclerView.adapter = quickAdapter
        mPresenter = initPresenter()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // visiable runs on resume only while the page is visible, and on becoming visible only
        // once the view exists.
        if (userVisibleHint) visiable()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) visiable()
    }

    open fun onRefresh() {
        mPage = 1
        mRefreshing = true
        requestData()
    }

    fun setData(list: List<T>?) {
        // Example: a refresh or page 1 replaces the rows, with null giving an empty list; page 3
        // appends, with null adding nothing.
        if (mPage == 1 || mRefreshing) quickAdapter.setNewData(list) else quickAdapter.addData(list.orEmpty())
        mRefreshing = false
        finishLoading()
        if (mScrollToTop) mRecyclerView.scrollToPosition(0)
        mScrollToTop = false
    }

    fun finishLoading() {
        mSwipeLayout.isRefreshing = false
        quickAdapter.loadMoreComplete()
    }

    fun endLoadMore() = quickAdapter.loadMoreEnd()

    fun setEmptyLayout(code: Int) {
        quickAdapter.setNewData(null)
        quickAdapter.emptyView = inflate(R.layout.layout_empty_view)
    }

    open fun showErr(code: Int, msg: String?) {
        finishLoading()
        mRecyclerView.context.toast(msg)
    }

    /**
     * Returns the new header view, inflated without attaching it to the list.
     */
    fun addHeader(layoutId: Int) = inflate(layoutId).also { quickAdapter.addHeaderView(it) }

    private fun inflate(layoutId: Int) = LayoutInflater.from(mRecyclerView.context).inflate(layoutId, mRecyclerView, false)
}
