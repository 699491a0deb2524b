// Stand-in for the guide library, not served here.
package com.app.hubert.guide.core

import android.graphics.Rect
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.hubert.guide.model.GuidePage

class Controller(private val fragment: Fragment) {
    private var page = GuidePage()
    private var layer: FrameLayout? = null

    /**
     * Keeps only the last page passed, whereas the guide library's addGuidePage collects pages and
     * shows them one after another.
     */
    fun addGuidePage(page: GuidePage) = apply { this.page = page }

    fun show() = apply {
        val content = fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content)
        val (view, options) = page.highlight!!
        val bounds = Rect(0, 0, view.width, view.height)
        content.offsetDescendantRectToMyCoords(view, bounds)
        val frame = View(content.context).apply { setBackgroundColor(0x66FFFFFF); setOnClickListener(options.onClickListener) }
        layer = FrameLayout(content.context).apply {
            setBackgroundColor(0x99000000.toInt())
            isClickable = true
            addView(frame, FrameLayout.LayoutParams(bounds.width(), bounds.height()).apply { setMargins(bounds.left, bounds.top, 0, 0) })
        }
        content.addView(layer, -1, -1)
    }

    fun remove() {
        (layer?.parent as? ViewGroup)?.removeView(layer)
        layer = null
    }
}
