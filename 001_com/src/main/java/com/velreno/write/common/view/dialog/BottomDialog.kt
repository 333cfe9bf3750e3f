/*
 * Shows a full-width dialog anchored to the bottom of the screen, built from the dialog_bottom
 * layout, and lets callers swap the view inside its content frame. The constructor inflates the
 * layout and wires the close button. setTitle hides the title bar for a null or empty title.
 * setContentView replaces whatever the frame held. The companion's show sets the title, sets the
 * content and shows the dialog, in that order.
 */
package com.velreno.write.common.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velreno.write.R

/**
 * A dialog that sits at the bottom of the screen: a title bar with a close button over a content
 * area.
 */
class BottomDialog(context: Context) : Dialog(context, R.style.BottomDialogStyle) {

    init {
        // This must come first, because every findViewById below and in the other methods looks
        // its view up in this layout.
        super.setContentView(R.layout.dialog_bottom)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            // The window spans the screen width and takes its height from the content.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(true)
        findViewById<ImageView>(R.id.bottomDialogCloseButton).setOnClickListener { dismiss() }
    }

    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.bottomDialogTitleTv).text = title
        findViewById<LinearLayout>(R.id.bottomDialogTitleBar).visibility =
            if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setContentView(view: View) {
        val content = findViewById<FrameLayout>(R.id.bottomDialogContent)
        content.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        // The view fills the frame, so the frame's height, set through setContentHeight, decides
        // its size.
        content.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    /**
     * Height of the content area in pixels, or a LayoutParams constant such as WRAP_CONTENT (-2).
     */
    fun setContentHeight(height: Int): BottomDialog {
        val content = findViewById<FrameLayout>(R.id.bottomDialogContent)
        // Reassigning the params is what makes the new height take effect on the next layout.
        content.layoutParams = content.layoutParams.apply { this.height = height }
        return this
    }

    /**
     * This is 0 until the dialog has been laid out.
     */
    fun totalHeight(): Int = findViewById<LinearLayout>(R.id.bottomDialogRoot).height

    fun removeConentView() {
        findViewById<FrameLayout>(R.id.bottomDialogContent).removeAllViews()
    }

    companion object {
        fun show(context: Context, title: String, contentView: View): BottomDialog {
            val dialog = BottomDialog(context)
            dialog.setTitle(title)
            dialog.setContentView(contentView)
            dialog.show()
            return dialog
        }
    }
}
