/*
 * Shows a custom status bar row with a clock, a battery level and two free info texts, sized to
 * the system status bar height. Each constructor inflates view_status_bar and applies the grey
 * tint. When the context is a LifecycleOwner, the view also attaches itself to that lifecycle, so
 * onResume registers the battery and time-tick receiver and onPause removes it. Battery broadcasts
 * update the level fields and redraw the battery bitmap through refreshBattery.
 */
package com.velreno.write.common.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.velreno.write.R
import app.format.getTimeString
import app.view.findAllImageViews
import app.view.findAllTextViews
import app.view.setContentLayout
import org.jetbrains.anko.dip


class NooyStatusBar : FrameLayout, LifecycleObserver {
    /**
     * Setting the tint recolours every TextView and ImageView found under this view.
     * refreshBattery also paints its bar with the current value.
     */
    var tintColor: Int = Color.RED
        set(value) {
            field = value
            this.findAllTextViews() {
                it.setTextColor(value)
            }
            this.findAllImageViews() {
                it.setColorFilter(value)
            }
        }
    val timeRefreshInterval = 200L
    /**
     * Last level and scale taken from the battery broadcast. These defaults stand until the first
     * broadcast arrives.
     */
    var batteryLevel: Int = 0
    var batteryScale: Int = 100

    /**
     * Constructor bodies run after property initializers, so broadcastReceiver already exists when
     * the observer is attached.
     */
    constructor(context: Context) : super(context) {
        this.setContentLayout(R.layout.view_status_bar)
        val root = findViewById<ConstraintLayout>(R.id.statusBarRoot)
        root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getStatusBarHeight(getContext())
        )
        // Assigned after inflation so the setter reaches the inflated children.
        tintColor = Color.GRAY
        // Without a LifecycleOwner context the receiver is never registered, so the time and
        // battery are never refreshed.
        if (getContext() is LifecycleOwner) {
            (getContext() as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    /**
     * Same setup as the one-argument constructor, while keeping the XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.setContentLayout(R.layout.view_status_bar)
        val root = findViewById<ConstraintLayout>(R.id.statusBarRoot)
        root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getStatusBarHeight(getContext())
        )
        tintColor = Color.GRAY
        if (getContext() is LifecycleOwner) {
            (getContext() as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.setContentLayout(R.layout.view_status_bar)
        val root = findViewById<ConstraintLayout>(R.id.statusBarRoot)
        root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getStatusBarHeight(getContext())
        )
        tintColor = Color.GRAY
        if (getContext() is LifecycleOwner) {
            (getContext() as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    /**
     * Must follow a matching onResume registration, because unregistering a receiver that is not
     * registered throws.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        context.unregisterReceiver(broadcastReceiver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The battery action is sticky, so registering delivers the current level at once. Time
        // ticks arrive once a minute, so the clock text waits for the first tick.
        context.registerReceiver(broadcastReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply {
            addAction(Intent.ACTION_TIME_TICK)
        })
    }

    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || context == null) return
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    refreshBattery()
                }
                Intent.ACTION_TIME_TICK -> {
                    // The time text is refreshed only here, formatted as 24-hour HH:mm.
                    findViewById<TextView>(R.id.timeTv).text = System.currentTimeMillis().getTimeString("HH:mm")
                }
            }
        }
    }

    fun refreshBattery() {
        // Example: level 45 of scale 100 gives percent 0.45, a filled bar 0.45 of the 16 dp width,
        // and the text "45%".
        val percent = batteryLevel.toFloat() / batteryScale
        val width = context.dip(16)
        val height = context.dip(8)
        // A fresh bitmap is drawn on each broadcast, filled left to right in the tint colour over
        // a transparent background.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply { color = tintColor }
        canvas.drawRect(0.toFloat(), 0.toFloat(), percent * width, height.toFloat(), paint)
        findViewById<ImageView>(R.id.batteryProgressIv).setImageBitmap(bitmap)
        findViewById<TextView>(R.id.batteryTv).text = (percent * 100).toInt().toString() + "%"
    }

    fun setLeftInfo(info: CharSequence) {
        findViewById<TextView>(R.id.leftInfoTv).text = info
    }

    fun setRightInfo(info: CharSequence) {
        findViewById<TextView>(R.id.rightInfoTv).text = info
    }

    companion object {
        /**
         * 获取状态栏高度
         */
        fun getStatusBarHeight(context: Context): Int {
            val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // Returns -1 when the dimension is missing; as a layout height, -1 equals
            // MATCH_PARENT.
            return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else -1
        }
    }
}
