/*
 * Extension helpers on ViewGroup that replace or add content, search the view tree for views of a
 * given class, and show one child while hiding the rest, plus group-first wrappers.
 */
@file:JvmName("ViewGroupUtilsKt")

package app.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.filter.ViewUtils2

/**
 * Inflating with this as root attaches the layout's views after the existing children.
 */
fun ViewGroup.addLayout(layoutId:Int){
    View.inflate(context,layoutId,this)
}

/**
 * Clears the children first, then inflates with attachToRoot true, so only the new layout remains.
 */
fun ViewGroup.setContentLayout(layoutId:Int){
    removeAllViews()
    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutId,this,true)
}

fun ViewGroup.setContentView(view: View){
    removeAllViews()
    addView(view)
}

fun ViewGroup.setContentViewWithParams(view: View,params:ViewGroup.LayoutParams){
    removeAllViews()
    addView(view,params)
}

// Unlike setContentView, the views already in parent stay.
fun addChildView(parent: ViewGroup,child: View){
    parent.addView(child)
}

/**
 * Searches depth-first over direct children. A child whose class, or any superclass, has clazz's
 * exact name is added and passed to block, and its own children are not searched. Any other
 * ViewGroup child is searched recursively. For example, with TextView::class.java, a Button child
 * matches through its superclass chain.
 */
fun<T> ViewGroup.findAllViews(clazz:Class<T>,block:(T)->Unit):List<T>{
    val list = mutableListOf<T>()
    val resultClassName = clazz.name
    for(x in 0 until childCount){
        val chld = getChildAt(x)
        val chldClz = chld.javaClass
        var contains = false
        var traceClz: Class<*> = chldClz
        // walk up the class hierarchy until clazz or Object is reached
        while (true){
            val traceClzName = traceClz.name
            if(traceClzName==resultClassName){
                contains = true
                break
            }else if(traceClzName==Any::class.java.name){
                contains = false
                break
            }
            traceClz = traceClz.superclass
        }
        if(contains){
            list.add(chld as T)
            block(chld)
        }else{
            if(chld is ViewGroup){
                list.addAll(chld.findAllViews(clazz, block))
            }
        }
    }
    return list
}

fun ViewGroup.findAllImageViews(block:(ImageView)->Unit):List<ImageView>{
    return findAllViews(ImageView::class.java, block)
}

fun ViewGroup.findAllTextViews(block:(TextView)->Unit):List<TextView>{
    return findAllViews(TextView::class.java, block)
}


/**
 * Works on direct children only; if view is not one of them, every child becomes GONE.
 */
fun ViewGroup.showOnlyView(view: View){
    for(x in 0 until childCount){
        getChildAt(x).visibility = if(getChildAt(x)==view){
            ViewUtils2.VISIBLE
        }else{
            ViewUtils2.GONE
        }
    }
}

// The same helpers in the form some callers write them, with the group first: name(group, ...).

@JvmName("setContentLayoutOf")
fun setContentLayout(group:ViewGroup,layoutId:Int) = group.setContentLayout(layoutId)

/**
 * JvmName keeps this wrapper apart from the extension, which compiles to the same (ViewGroup,
 * View) signature.
 */
@JvmName("setContentViewOf")
fun setContentView(group:ViewGroup,view: View) = group.setContentView(view)
