// Stand-in for the guide library, not served here.
package com.app.hubert.guide.model

import android.view.View

class HighlightOptions(val onClickListener: View.OnClickListener?) {
    class Builder(private var listener: View.OnClickListener? = null) {
        fun setOnClickListener(listener: View.OnClickListener) = apply { this.listener = listener }

        fun build() = HighlightOptions(listener)
    }
}

class GuidePage {
    var highlight: Pair<View, HighlightOptions>? = null

    /**
     * Replaces any earlier highlight; the library's page keeps every highlight added.
     */
    fun addHighLightWithOptions(view: View, options: HighlightOptions) = apply { highlight = view to options }

    companion object {
        fun newInstance() = GuidePage()
    }
}
