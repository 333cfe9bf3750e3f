/*
 * Extension helpers on Context that read resources, start activities with extras packed into an
 * Intent, inflate layouts and show toasts, plus context-first wrappers. Three mutable top-level
 * defaults (layout, text id, block) and a main-looper Handler hold the toast state.
 * showToastMessage shows the toast directly on the main thread and otherwise posts a
 * ToastRunnable. When a default layout is set, it goes through showCustomToast. Both startActivity
 * overloads that take extras end in the one that copies each extra by its runtime type.
 */
@file:JvmName("ContextUtilsKt")

package app.context

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.filter.ViewUtils2

fun Context.loadDrawable(resId:Int): Drawable {
    return resources.getDrawable(resId)
}

/**
 * There are two steps: resolveAttribute turns the theme attribute into a resource id, following
 * references because resolveRefs is true. The same attribute is then read from the style with that
 * id, and index 0 is its only entry because attrs holds just attr.
 */
fun Context.resolveDrawableAttr(attr:Int):Drawable{
    val outValue =TypedValue()
    theme.resolveAttribute(attr,outValue,true)
    val attrs = intArrayOf(attr)
    return theme.obtainStyledAttributes(outValue.resourceId,attrs).getDrawable(0)
}

fun Context.resolveColor(colorId:Int):Int{
    return resources.getColor(colorId)
}

fun Context.resolveDimen(dimenId:Int):Float{
    return resources.getDimension(dimenId)
}

fun Context.loadString(resId:Int):String?{
    return resources.getString(resId)
}

/**
 * Replaces every flag on the Intent with flag. Branch order matters: a String takes the String
 * overload before the CharSequence branch, and a value of a type not listed, such as Boolean, adds
 * no extra. For example, "id" to 5 and "name" to "a" put an Int extra and a String extra.
 */
fun Context.startActivity(activity: Class<*>, flag:Int, vararg extras: Pair<String,Any>){
    val intent = Intent(this,activity)
    intent.flags = flag
    for (pair in extras) {
        when(pair.second){
            is Int -> intent.putExtra(pair.first,pair.second as Int)
            is String -> intent.putExtra(pair.first,pair.second as String)
            is Long -> intent.putExtra(pair.first,pair.second as Long)
            is Short -> intent.putExtra(pair.first,pair.second as Short)
            is Char -> intent.putExtra(pair.first,pair.second as Char)
            is Byte -> intent.putExtra(pair.first,pair.second as Byte)
            is Float -> intent.putExtra(pair.first,pair.second as Float)
            is Double -> intent.putExtra(pair.first,pair.second as Double)
            is  CharSequence -> intent.putExtra(pair.first,pair.second as CharSequence)
            is Parcelable -> intent.putExtra(pair.first,pair.second as Parcelable)
            is IntArray -> intent.putExtra(pair.first,pair.second as IntArray)
            is FloatArray -> intent.putExtra(pair.first,pair.second as FloatArray)
            is DoubleArray -> intent.putExtra(pair.first,pair.second as DoubleArray)
            is ShortArray -> intent.putExtra(pair.first,pair.second as ShortArray)
            is CharArray -> intent.putExtra(pair.first,pair.second as CharArray)
            is ByteArray -> intent.putExtra(pair.first,pair.second as ByteArray)
            is LongArray -> intent.putExtra(pair.first,pair.second as LongArray)
            is Array<*> -> {
                val array = pair.second as Array<*>
                // the element type of the first item decides which array extra is used
                if(array.isNotEmpty()){
                    // An empty array, or one whose first item is none of these three types, adds
                    // no extra for that key.
                    when(array[0]){
                        is String -> intent.putExtra(pair.first,pair.second as Array<out String>)
                        is CharSequence -> intent.putExtra(pair.first,pair.second as Array<out CharSequence>)
                        is Parcelable -> intent.putExtra(pair.first,pair.second as Array<out Parcelable>)
                    }
                }
            }
        }
    }
    startActivity(intent)
}

/**
 * Passes flag 0, so the Intent carries no flags.
 */
fun Context.startActivity(activity: Class<*>, vararg extras: Pair<String,Any>){
    startActivity(activity, 0, *extras)
}

fun Context.inflateView(layoutId:Int):View?{
    val inflater:LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    return inflater.inflate(layoutId,null)
}

fun Context.findDrawableByName(resName:String):Drawable?{
    val resId = resources.getIdentifier(resName,"drawable",packageName)
    return if(resId==0) null else resources.getDrawable(resId)
}

fun Context.startActivity(mClass: Class<*>){
    startActivity(Intent(this,mClass))
}

/**
 * Read by showToastMessage: once this is set, toasts it shows on the main thread use
 * showCustomToast with this layout.
 */
@Deprecated("简单实现")
var defaultToastLayout:Int? = null
@Deprecated("简单实现")
var defaultToastTextId:Int? = null
@Deprecated("简单实现")
var defaultLayoutBlock:((View)->Unit)? = null
/**
 * The handler is bound to the main looper, whichever thread first loads this file.
 */
@Deprecated("简单实现")
val mainHandler:Handler = Handler(Looper.getMainLooper())

@Deprecated("简单实现")
@JvmOverloads
fun Context.showToastMessage(msg:String,duration:Int = Toast.LENGTH_LONG){
    // toasts are shown on the main thread; other threads post to the main handler
    if(Looper.getMainLooper()==Looper.myLooper()){
        if(defaultToastLayout!=null){
            // A null text id becomes -1, for which findViewById finds nothing, so the message text
            // is not set.
            showCustomToast(msg, defaultToastLayout ?: -1, defaultToastTextId ?: -1, defaultLayoutBlock,duration)
        }else{
            Toast.makeText(this,msg,duration).show()
        }
    }else{
        mainHandler.post(ToastRunnable(this, msg, duration))
    }
}

@Deprecated("简单实现")
fun Context.showToast(resId:Int,duration:Int = Toast.LENGTH_LONG){
    showToastMessage(loadString(resId) ?: "",duration)
}

/**
 * Default arguments are evaluated at each call, so they follow the current values of the three
 * top-level defaults.
 */
@Deprecated("简单实现")
fun Context.showCustomToast(msg:String,
                            layoutId:Int? = defaultToastLayout,
                            textId:Int = defaultToastTextId ?: -1,
                            layoutBlock:((View)->Unit)? = defaultLayoutBlock,
                            duration:Int = Toast.LENGTH_LONG
){
    val layoutView = View.inflate(this,if(layoutId==null) -1 else layoutId,null)
    // If textId matches no TextView, the text stays unset, but layoutBlock still gets the inflated
    // view.
    val textView = layoutView?.findViewById<TextView>(textId)
    textView?.text = msg
    layoutBlock?.invoke(layoutView)
    Toast(this).apply {
        setGravity(Gravity.CENTER,0,500)
        setView(layoutView)
        setDuration(duration)
        show()
    }
}

/**
 * Converts value to Float and leaves the conversion to ViewUtils2.dip2px, unlike dp2pxF, which
 * multiplies by density itself.
 */
fun dp(context:Context,value:Int):Int{
    return ViewUtils2.dip2px(context,value.toFloat())
}

/**
 * For example, at density 2.0, 8f gives 16f.
 */
fun Context.dp2pxF(value:Float):Float{
    return value*resources.displayMetrics.density
}

// The same helpers in the form some callers write them, with the context first: name(context, ...).

@JvmName("loadDrawableOf")
fun loadDrawable(context:Context,resId:Int):Drawable = context.loadDrawable(resId)

/**
 * JvmName is needed because this wrapper and the extension compile to the same static signature,
 * inflateView(Context, int). The other named wrappers here need it for the same reason.
 */
@JvmName("inflateViewOf")
fun inflateView(context:Context,layoutId:Int):View? = context.inflateView(layoutId)

@JvmName("resolveDimenOf")
fun resolveDimen(context:Context,dimenId:Int):Float = context.resolveDimen(dimenId)

@JvmName("showToastMessageOf")
fun showToastMessage(context:Context,msg:String) = context.showToastMessage(msg)

fun showCustomToast(context:Context,msg:String) = context.showCustomToast(msg)
