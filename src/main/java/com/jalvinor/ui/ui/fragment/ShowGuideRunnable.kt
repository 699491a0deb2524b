/*
 * When run, shows a one-page guide that highlights view with options, and stores the returned
 * controller in the fragment's mController.
 */
package com.jalvinor.ui.ui.fragment

import android.view.View
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions

class ShowGuideRunnable(private val fragment: ArticleFragment, private val view: View, private val options: HighlightOptions) : Runnable {
    override fun run() {
        fragment.mController = NewbieGuide.with(fragment).addGuidePage(GuidePage.newInstance().addHighLightWithOptions(view, options)).show()
    }
}
