/*
 * Hosts a three-tab pager of contribution article lists, plus buttons that open a publish screen
 * and an article search. initData builds the tab titles and attaches MyFragmentPageAdapter to the
 * pager. It then links the tab strip, so each tab takes its title from getPageTitle. The activity
 * has no presenter, so initPresenter returns null for the Void type parameter.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.fragment.ArticleFragment
import kotlinx.android.synthetic.main.activity_contribute.*

class ContributeActivity : BaseActivity<Void>() {
    override fun initPresenter(): Void? {
        return null
    }

    override fun initContentView(): Int {
        return R.layout.activity_contribute
    }

    override fun initViews() {
        initToorBar(findViewById(R.id.toolbar))
        publishView.setOnClickListener {
            PublishActivity.newInstance(this)
        }
        searchView.setOnClickListener {
            ArticleSearchActivity.newInstance(this, 1)
        }
    }

    companion object {
        fun newInstance(context: Context?) {
            // A null context is ignored instead of starting the screen.
            if (context == null) return
            context.startActivity(Intent(context, ContributeActivity::class.java))
        }
    }

    private var articleFragment: ArticleFragment? = null

    override fun initData() {
        initView()
    }

    fun initView() {
        // The order of the titles fixes the order of the tabs: positions 0, 1 and 2 here line up
        // with the cases in MyFragmentPageAdapter.getItem.
        var data = mutableListOf("审核通过", "审核中", "审核不通过")
        vp.adapter = MyFragmentPageAdapter(data, supportFragmentManager)
        vp.offscreenPageLimit = 0
        tabLayout.setupWithViewPager(vp)
    }


    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    class MyFragmentPageAdapter(private val data: List<String>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        private lateinit var articleFragment: ArticleFragment

        override fun getCount(): Int {
            return data.size
        }

        /**
         * Each call builds a new fragment, and the field only holds it until it is returned.
         * Positions map to a reversed number under the "CONTRIBUTE" tag: 0 gets 2, 1 gets 1 and 2
         * gets 0. getCount is data.size, which is 3 here, so only these three positions are
         * requested.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> articleFragment = ArticleFragment.newInstance("CONTRIBUTE", 2)
                1 -> articleFragment = ArticleFragment.newInstance("CONTRIBUTE", 1)
                2 -> articleFragment = ArticleFragment.newInstance("CONTRIBUTE", 0)
            }

            return articleFragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return data[position]
        }
    }

}
