/*
 * Base for activities: onCreate sets the layout from initContentView and stores initPresenter's
 * result. It then calls initViews and initData, so views exist before either hook runs.
 */
package com.jalvinor.base

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.Toast

fun Context.toast(msg: String?) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

abstract class BaseActivity<P> : AppCompatActivity() {
    var mPresenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initContentView())
        mPresenter = initPresenter()
        initViews()
        initData()
    }

    abstract fun initContentView(): Int

    open fun initPresenter(): P? = null

    abstract fun initViews()

    open fun initData() {}

    // Makes the toolbar the action bar, with an up arrow whose tap finishes the activity.
    fun initToorBar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }
}
