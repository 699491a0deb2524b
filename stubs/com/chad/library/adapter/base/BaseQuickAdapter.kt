// Stand-in for the adapter helper library, not served here.
package com.chad.library.adapter.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, data: List<T>?) : RecyclerView.Adapter<K>() {
    protected lateinit var mContext: Context
    var data = data.orEmpty().toMutableList()
    var emptyView: View? = null
        set(value) = changed { field = value }
    private var header: View? = null
    private var loadMore: (() -> Unit)? = null
    private var loading = false
    private var loadEnded = false
    protected val layouts = SparseIntArray()

    protected abstract fun convert(helper: K, item: T)

    private fun changed(change: () -> Unit) {
        change()
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = data.getOrNull(position)

    fun setNewData(list: List<T>?) = changed {
        data = list.orEmpty().toMutableList()
        loading = false
        loadEnded = false
    }

    fun addData(list: Collection<T>) = changed { data.addAll(list) }

    fun remove(position: Int) = changed { data.removeAt(position) }

    /**
     * Replaces the single header, unlike the library, which adds each header view to a header
     * layout so that several stack.
     */
    fun addHeaderView(view: View) = changed { header = view }

    /**
     * Ignores recyclerView and adds no load-more footer row, unlike the library, which shows a
     * loading view as the last item.
     */
    fun setOnLoadMoreListener(listener: () -> Unit, recyclerView: RecyclerView) {
        loadMore = listener
    }

    fun loadMoreComplete() {
        loading = false
    }

    fun loadMoreEnd() {
        loadEnded = true
    }

    private fun headers() = if (header == null) 0 else 1

    private fun showsEmpty() = data.isEmpty() && emptyView != null

    override fun getItemCount() = if (showsEmpty()) 1 else headers() + data.size

    // View types: -1 the empty view, -2 the header.
    override fun getItemViewType(position: Int) = if (showsEmpty()) -1 else if (position < headers()) -2 else (data[position - headers()] as? MultiItemEntity)?.itemType ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        val view = if (viewType == -1) emptyView!! else if (viewType == -2) header!! else LayoutInflater.from(mContext).inflate(layouts.get(viewType, layoutResId), parent, false)
        (view.parent as? ViewGroup)?.removeView(view)
        @Suppress("UNCHECKED_CAST")
        return BaseViewHolder(view) as K
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        if (holder.itemViewType < 0) return
        convert(holder, data[position - headers()])
        val listener = loadMore
        if (position == itemCount - 1 && listener != null && !loading && !loadEnded) {
            loading = true
            holder.itemView.post(listener)
        }
    }
}

abstract class BaseMultiItemQuickAdapter<T : MultiItemEntity, K : BaseViewHolder>(data: List<T>?) : BaseQuickAdapter<T, K>(0, data) {
    protected fun addItemType(type: Int, layoutResId: Int) = layouts.put(type, layoutResId)
}

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) = apply { getView<TextView>(id).text = text }
}
