/*
 * Shows a popup list of menu items in a RecyclerView and slides it vertically on show and dismiss.
 * The constructors store the items and the slide direction, and onCreateContentView later reads
 * itemList to fill the adapter. Clicking a row runs that item's onClick with the list view and
 * then dismisses the popup. createAnimation builds both transitions, with the direction chosen by
 * animationDirection.
 */
package com.velreno.write.common.view.popup

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.adapter.AdapterPopupMenu
import com.velreno.write.common.modal.menu.MenuItem
import razerdp.basepopup.BaseLazyPopupWindow

class MenuPopup : BaseLazyPopupWindow {

    /**
     * Read once, when the content view is built. Assigning a new list afterwards does not change
     * what the adapter already received.
     */
    var itemList = listOf<MenuItem>()
    /**
     * Gravity.BOTTOM selects the upward-side slide, and any other value slides from and to below.
     */
    var animationDirection = Gravity.BOTTOM

    constructor(context: Context, itemList: List<MenuItem>, animationDirection: Int = Gravity.BOTTOM) : super(context) {
        this.itemList = itemList
        this.animationDirection = animationDirection
        this.setAdjustInputMode(65536)
    }

    constructor(fragment: Fragment, itemList: List<MenuItem>, animationDirection: Int = Gravity.BOTTOM) : super(fragment) {
        this.itemList = itemList
        this.animationDirection = animationDirection
    }

    constructor(dialog: Dialog, itemList: List<MenuItem>, animationDirection: Int = Gravity.BOTTOM) : super(dialog) {
        this.itemList = itemList
        this.animationDirection = animationDirection
    }

    /**
     * Offsets are fractions of the popup's own height. For example, showing with Gravity.BOTTOM
     * gives fromY -1 and toY 0, so the content starts one full height above and slides down into
     * place. Dismissing reverses this, from 0 to -1, and other directions use +1 instead.
     */
    private fun createAnimation(show: Boolean): Animation {
        // 方向为 Gravity.BOTTOM 时从上方滑入、向上方滑出，否则从下方滑入、向下方滑出
        val fromY = if (show) {
            if (animationDirection == Gravity.BOTTOM) -1f else 1f
        } else {
            0f
        }

        val toY = if (show) {
            0f
        } else {
            if (animationDirection == Gravity.BOTTOM) -1f else 1f
        }
        val animation: Animation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY
            )
        // Both show and dismiss last 300 ms and use a decelerating curve.
        animation.duration = 300L
        animation.interpolator = DecelerateInterpolator()
        return animation
    }

    private fun createAnimator(show: Boolean): Animator {
        val fromY = if (show) { // 从如何高度过度到 toY
            if (animationDirection == Gravity.BOTTOM)
                -height.toFloat()
            else height.toFloat()
        } else {
            0f
        }

        val toY = if (!show) {
            if (animationDirection == Gravity.BOTTOM) -height.toFloat() else height.toFloat()
        } else {
            0f
        }

        val animator = ObjectAnimator.ofFloat(displayAnimateView, View.TRANSLATION_Y, fromY, toY)
        animator.duration = 300L
        animator.interpolator = if (show) {
            DecelerateInterpolator()
        } else AccelerateInterpolator()
        return animator
    }

    /**
     * Builds the list, wires the click handling and attaches a vertical LinearLayoutManager, then
     * returns the root, which may be null if inflation yields nothing.
     */
    override fun onCreateContentView(): View? {
        val rootView = createPopupById(R.layout.popup_list_menu)
        rootView?.run {
            val listView: RecyclerView = findViewById(R.id.listView)
            // 适配数据
            AdapterPopupMenu(context).let {
                it.addItems(itemList)
                // An item with a null onClick still dismisses the popup, because dismiss runs
                // regardless.
                it.onItemClick { recyclerView, item, _ ->
                    item.onClick?.invoke(recyclerView)
                    this@MenuPopup.dismiss()
                }
                listView.adapter = it
            }
            // 设置布局
            findViewById<RecyclerView>(R.id.listView).layoutManager = LinearLayoutManager(context)
        }
        return rootView
    }

    /**
     * The base window calls these two overrides to get its exit and entry transitions.
     */
    override fun onCreateDismissAnimation(): Animation {
        return createAnimation(false)
    }

    override fun onCreateShowAnimation(): Animation {
        return createAnimation(true)
    }

    /**
     * Looks up the RecyclerView inside the content view built by onCreateContentView, so call it
     * once that view exists.
     */
    fun scrollToPosition(position: Int) {
        contentView.findViewById<RecyclerView>(R.id.listView).scrollToPosition(position)
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
    }
}
