/*
 * Inflates the list empty-state layout into itself and exposes its tip text, tip colour, icon slot
 * and button. The tip accessors look up the tip view on each call. Without a tip view, the setters
 * do nothing and the getters return an empty string or 0. The property setters get renamed JVM
 * names because their default setter names would clash with setEmptyTip and setEmptyTipColor, to
 * which they delegate.
 */
package com.velreno.write.view.project

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.velreno.write.R

class EmptyView(activity: Context) : FrameLayout(activity) {

    val emptyTipView: TextView?
        get() = findViewById(R.id.emptyTipTv)

    var emptyTip: String
        get() = emptyTipView?.text?.toString() ?: ""
        @JvmName("changeEmptyTip")
        set(value) {
            setEmptyTip(value)
        }

    init {
        // attachToRoot true makes the inflated layout a child of this frame.
        LayoutInflater.from(activity).inflate(R.layout.list_empty_view, this, true)
    }

    fun setEmptyTip(tip: String) {
        emptyTipView?.text = tip
    }

    fun setEmptyIconView(view: View) {
        val iconRoot = findViewById<FrameLayout>(R.id.emptyIconRoot)
        // Clearing first keeps exactly one view, the given one, in the icon slot.
        iconRoot.removeAllViews()
        iconRoot.addView(view)
    }

    fun showEmptyButton() {
        findViewById<TextView>(R.id.emptyButton).visibility = View.VISIBLE
    }

    var emptyTipColor: Int
        get() = emptyTipView?.currentTextColor ?: 0
        @JvmName("changeEmptyTipColor")
        set(value) {
            setEmptyTipColor(value)
        }

    fun setEmptyTipColor(color: Int) {
        emptyTipView?.setTextColor(color)
    }

    fun hideEmptyIcon() {
        findViewById<FrameLayout>(R.id.emptyIconRoot).visibility = View.GONE
    }

    fun hideEmptyButton() {
        findViewById<TextView>(R.id.emptyButton).visibility = View.GONE
    }
}
