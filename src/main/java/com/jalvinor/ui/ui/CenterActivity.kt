/*
 * Shows a list of ad-config entries that a presenter fetches from eight string extras. newInstance
 * packs the eight values into an Intent under fixed keys and starts the screen. initData reads the
 * same keys back and passes them to the presenter's executeActivity. The presenter answers through
 * showActivityList, which loads the rows into the adapter. The adapter is a lateinit field created
 * in initViews, so showActivityList only works after initViews has run.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup

import com.jalvinor.base.BaseActivity
import com.jalvinor.presenter.constract.ActivityContract
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.adapter.ActivityAdapter
import kotlinx.android.synthetic.main.activity_center.*

class CenterActivity : BaseActivity<ActivityContract.ActivityPresenter>(), ActivityContract.ActivityView {
    override fun initContentView(): Int {
        return R.layout.activity_center
    }

    override fun initViews() {
        initToorBar(findViewById(R.id.toolbar))
        activityAdapter = ActivityAdapter()

        // The empty-state view is inflated against the RecyclerView's parent with attachToRoot
        // false, so it gets that parent's layout params without being added to it; it is then
        // handed to the adapter as its empty view.
        val view = LayoutInflater.from(this).inflate(com.jalvinor.base.R.layout.layout_empty_view, recyclerview.parent as ViewGroup, false)
        activityAdapter.emptyView = view
        recyclerview.setHasFixedSize(true)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = activityAdapter
    }

    companion object {
        /**
         * Any argument may be null. Each one is stored under a key spelled like its parameter
         * name, and initData reads those exact keys back, so renaming a key here needs the same
         * change there.
         */
        fun newInstance(context: Context, activity_type: String?, progress_type: String?,
                        transmit_type: String?, pachira_macrocarpa_type: String?,
                        activity_msg: String?, progress_msg: String?,
                        transmit_msg: String?, pachira_msg: String?) {
            val intent = Intent(context, CenterActivity::class.java)
            intent.putExtra("activity_type", activity_type)
            intent.putExtra("progress_type", progress_type)
            intent.putExtra("transmit_type", transmit_type)
            intent.putExtra("pachira_macrocarpa_type", pachira_macrocarpa_type)
            intent.putExtra("activity_msg", activity_msg)
            intent.putExtra("progress_msg", progress_msg)
            intent.putExtra("transmit_msg", transmit_msg)
            intent.putExtra("pachira_msg", pachira_msg)

            context.startActivity(intent)
        }
    }

    override fun initPresenter(): ActivityContract.ActivityPresenter? {
        return ActivityContract.ActivityPresenter(this)
    }


    // The eight extras are passed by position, so their order must match executeActivity's
    // parameter order. The safe call means no request is made if no presenter is set.
    override fun initData() {
        mPresenter?.executeActivity(
                intent.getStringExtra("activity_type"),
                intent.getStringExtra("progress_type"),
                intent.getStringExtra("transmit_type"),
                intent.getStringExtra("pachira_macrocarpa_type"),
                intent.getStringExtra("activity_msg"),
                intent.getStringExtra("progress_msg"),
                intent.getStringExtra("transmit_msg"),
                intent.getStringExtra("pachira_msg")
        )
    }

    private lateinit var activityAdapter: ActivityAdapter

    override fun showActivityList(list: List<AdConfigModle.ListBean>?) {
        activityAdapter.setNewData(list)
    }
}
