/*
 * Presenter that turns four optional type/message pairs into view rows in argument order, dropping
 * any pair whose type is null or empty. For types a, null, b and an empty string, two rows reach
 * showActivityList.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.presenter.modle.AdConfigModle

interface ActivityContract {

    interface ActivityView {
        fun showActivityList(list: List<AdConfigModle.ListBean>?)
    }

    class ActivityPresenter(private val view: ActivityView) {

        fun executeActivity(activityType: String?, progressType: String?, transmitType: String?, pachiraType: String?,
                            activityMsg: String?, progressMsg: String?, transmitMsg: String?, pachiraMsg: String?) {
            view.showActivityList(listOf(activityType to activityMsg, progressType to progressMsg, transmitType to transmitMsg, pachiraType to pachiraMsg)
                    .filter { !it.first.isNullOrEmpty() }.map { AdConfigModle.ListBean(it.first, it.second) })
        }
    }
}
