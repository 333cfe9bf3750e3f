/*
 * Shows a banner at the top of an Activity's content area, either as a loading state that stays or
 * as an error or success state that hides itself. Every path shares one view, which is found by
 * tag in the content FrameLayout and created on demand. Its pending auto-hide Runnable is stored
 * in that view's tag, so each new message or hideMessage can cancel it. Each message slides in,
 * and hideMessage slides the banner out before detaching it.
 */
package com.velreno.write.common.utils.extensions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.context.inflateView
import app.context.dp
import app.view.setGone
import app.view.setVisible
import com.velreno.write.common.R
import com.wang.avi.AVLoadingIndicatorView

const val MESSAGE_VIEW_TAG = "messageView"
/**
 * The delay in milliseconds before error and success banners hide; it is read at each post, so a
 * change only affects later messages.
 */
var messageShowDuration = 2000L

fun Activity.showLoading(message: String) {
    // getMessageView creates the view when autoCreate is true, so null comes only from
    // inflateView.
    val view = getMessageView()!!
    val messageTv = view.findViewById<TextView>(R.id.messageTv)
    messageTv.text = message
    val iconView = view.findViewById<ImageView>(R.id.iconView)
    iconView.setGone()
    val loadingView = view.findViewById<AVLoadingIndicatorView>(R.id.loadingView)
    loadingView.setVisible()
    // The icon was hidden above, so only the animated indicator shows beside the text.
    view.findViewById<AVLoadingIndicatorView>(R.id.loadingView).show()
    // A loading message has no timed hide; it stays until hideMessage is called, so a hide still
    // pending from an earlier message is cancelled.
    view.removeCallbacks(view.getTag(R.id.messageTv) as? Runnable)
    showOpenAnimation(this, view)
}

fun Activity.showError(message: String) {
    val view = getMessageView()!!
    // The view is reused, so the indicator left by an earlier showLoading must be stopped and
    // hidden.
    view.findViewById<AVLoadingIndicatorView>(R.id.loadingView).hide()
    view.findViewById<AVLoadingIndicatorView>(R.id.loadingView).setGone()
    view.findViewById<ImageView>(R.id.iconView).setImageResource(R.drawable.ic_failed)
    view.findViewById<ImageView>(R.id.iconView).setVisible()
    val messageTv = view.findViewById<TextView>(R.id.messageTv)
    messageTv.text = message
    showOpenAnimation(this, view)
    // The pending hide is kept in the view's tag under R.id.messageTv, so a later message or an
    // explicit hide cancels it before it can remove a message shown after this one.
    view.removeCallbacks(view.getTag(R.id.messageTv) as? Runnable)
    val hide = Runnable { hideMessage() }
    view.setTag(R.id.messageTv, hide)
    // With the default 2000L, the banner starts closing two seconds from now unless a later
    // message cancels this Runnable.
    view.postDelayed(hide, messageShowDuration)
}


/**
 * Follows the same steps as showError, with the success icon.
 */
fun Activity.showSuccess(message: String) {
    getContentRoot()
    val view = getMessageView()!!
    view.findViewById<AVLoadingIndicatorView>(R.id.loadingView).hide()
    view.findViewById<AVLoadingIndicatorView>(R.id.loadingView).setGone()
    view.findViewById<ImageView>(R.id.iconView).setImageResource(R.drawable.ic_success)
    view.findViewById<ImageView>(R.id.iconView).setVisible()
    val messageTv = view.findViewById<TextView>(R.id.messageTv)
    messageTv.text = message
    showOpenAnimation(this, view)
    view.removeCallbacks(view.getTag(R.id.messageTv) as? Runnable)
    val hide = Runnable { hideMessage() }
    view.setTag(R.id.messageTv, hide)
    view.postDelayed(hide, messageShowDuration)
}

fun Activity.hideMessage() {
    // With autoCreate false, nothing is inflated just to be removed; if no banner is attached,
    // there is nothing to hide.
    val view = getMessageView(false)
    view ?: return
    // Cancels any pending auto-hide so that it cannot start a second close later.
    view.removeCallbacks(view.getTag(R.id.messageTv) as? Runnable)
    showCloseAnimation(this, view) {
        getContentRoot().removeView(view)
    }
}

fun Activity.getContentRoot(): FrameLayout {
    // Any root that is not a FrameLayout makes this cast throw ClassCastException.
    return this.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
}

fun Activity.getMessageView(autoCreate: Boolean = true): View? {
    val w = getContentRoot()
    // The lookup by tag lets every helper reach the same banner without holding a reference to it.
    var view: View? = w.findViewWithTag(MESSAGE_VIEW_TAG)
    if (view == null) {
        if (!autoCreate)
            return null
        else {
            view = inflateView(this, R.layout.view_message)!!
        }
    }
    // The tag is set so that a freshly inflated view is found by the next lookup.
    view.tag = MESSAGE_VIEW_TAG
    // Move the message view under the content root if it is attached elsewhere
    if (w != view.parent) {
        (view.parent as? ViewGroup)?.removeView(view)
        w.addView(view)
    }
    return view
}

fun showOpenAnimation(activity: Activity, view: View) {
    // Slides from 60 dp above the view's laid-out position down to that position over 300 ms.
    val anim = TranslateAnimation(0f, 0f, -dp(activity, 60).toFloat(), 0f)
    anim.duration = 300
    view.startAnimation(anim)
}

fun showCloseAnimation(activity: Activity, view: View, onEnd: () -> Unit) {
    // The reverse of the open animation: the view slides up 60 dp over 300 ms.
    val anim = TranslateAnimation(0f, 0f, 0f, -dp(activity, 60).toFloat())
    anim.duration = 300
    view.startAnimation(anim)
    // The listener is set after startAnimation, but the animation only runs on later frames, so
    // onAnimationEnd still fires.
    anim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })
}
