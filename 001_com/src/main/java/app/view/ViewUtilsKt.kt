/*
 * Extension helpers on View for fade animations, visibility, resource lookup through its Context,
 * listener setup through wrapper listener classes, soft keyboard control and a circular reveal,
 * plus view-first wrappers. The fade helpers drive the view's ViewPropertyAnimator and hand the
 * same arguments to a visibility listener wrapper. The resource and toast helpers forward to the
 * Context helpers in app.context.
 */
@file:JvmName("ViewUtilsKt")

package app.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.Interpolator
import android.view.inputmethod.InputMethodManager
import app.context.findDrawableByName
import app.context.loadDrawable
import app.context.showToastMessage
import app.filter.ViewUtils2

/**
 * Animates alpha up to the alpha argument over duration milliseconds. ViewPropertyAnimator has
 * setUpdateListener only from KITKAT, so on older versions updateListener reaches only
 * VisibilityStartAnimatorListener.
 */
fun View.alphaToVisible(alpha:Float = 1.0f,duration:Long = 300,
                        interpolator:Interpolator? = null,
                        listener: Animator.AnimatorListener? = null,
                        updateListener: ValueAnimator.AnimatorUpdateListener? = null
){
    animate().apply {
        alpha(alpha)
        setDuration(duration)
        setInterpolator(interpolator)
        setListener(VisibilityStartAnimatorListener(this@alphaToVisible,alpha,duration, interpolator, listener, updateListener))
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            setUpdateListener(updateListener)
        }
    }.start()
}

/**
 * Always fades to 0. The visibility argument goes to VisibilityEndAnimatorListener and defaults to
 * ViewUtils2.INVISIBLE.
 */
fun View.alphaToInvisible(duration:Long = 300,
                          interpolator:Interpolator? = null,
                          listener: Animator.AnimatorListener? = null,
                          updateListener: ValueAnimator.AnimatorUpdateListener? = null,
                          visibility:Int = ViewUtils2.INVISIBLE){
    animate().apply {
        alpha(0.0f)
        setDuration(duration)
        setInterpolator(interpolator)
        setListener(VisibilityEndAnimatorListener(this@alphaToInvisible,duration, interpolator, listener, visibility, updateListener))
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            setUpdateListener(updateListener)
        }
    }.start()
}

fun View.setInvisible(){
    visibility = ViewUtils2.INVISIBLE
}

fun View.setGone(){
    visibility = ViewUtils2.GONE
}

fun View.setVisible(){
    visibility = ViewUtils2.VISIBLE
}

fun View.loadDrawableRes(resId:Int):Drawable{
    return context.loadDrawable(resId)
}

fun View.loadDrawableByName(res:String):Drawable?{
    return context.findDrawableByName(res)
}

fun View.loadViewString(resId:Int):String?{
    return resources.getString(resId)
}

fun View.resolveViewColor(colorId:Int):Int{
    return resources.getColor(colorId)
}

/**
 * Goes through Context.showToastMessage, so the same main-thread check and toast defaults apply.
 */
fun View.showToastMessage(msg:String){
    context.showToastMessage(msg)
}

fun View.setOnKeyHandler(onKey:(View,Int, KeyEvent?) ->Boolean){
    setOnKeyListener(KeyListener(onKey))
}

fun View.setOnClickHandler(onClick:(View)->Unit){
    setOnClickListener(ClickListener(onClick))
}

fun View.setOnTouchHandler(onTouch: (View, MotionEvent) -> Boolean){
    setOnTouchListener(TouchListener(onTouch))
}

fun View.clearClickListener(){
    setOnClickListener(null)
}

fun View.setOnLongClickHandler(onLongClick: (View) -> Boolean){
    setOnLongClickListener(LongClickListener(onLongClick))
}

/**
 * Focus is requested first because the input method is shown for the focused view.
 */
fun View.showSoftInput(){
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this,0)
}

fun View.hideKeyboard(){
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken,0)
}

fun View.inflateViewFromRes(layoutId:Int):View?{
    return View.inflate(context,layoutId,null)
}

fun View.setPaddingAll(padding:Int){
    setPadding(padding,padding,padding,padding)
}

/**
 * A circular reveal from the view's centre that covers the whole view.
 */
fun View.createAnimator():Animator{
    // The radius is the full diagonal, twice the distance from centre to corner. For example, a
    // 300 by 400 view reveals from (150, 200) with radius 500. Before layout, width and height are
    // 0, so the radius is 0. createCircularReveal needs API 21.
    return ViewAnimationUtils.createCircularReveal(this,width/2,height/2,0f,
        Math.hypot(width.toDouble(),height.toDouble()).toFloat())
}

// The same helpers in the form some callers write them, with the view first: name(view, ...).

@JvmName("loadDrawableResOf")
fun loadDrawableRes(view:View,resId:Int):Drawable = view.loadDrawableRes(resId)

/**
 * JvmName is needed because the extension compiles to the same static showToastMessage(View,
 * String).
 */
@JvmName("showToastMessageOf")
fun showToastMessage(view:View,msg:String) = view.showToastMessage(msg)

@JvmName("showSoftInputOf")
fun showSoftInput(view:View) = view.showSoftInput()

@JvmName("hideKeyboardOf")
fun hideKeyboard(view:View) = view.hideKeyboard()
