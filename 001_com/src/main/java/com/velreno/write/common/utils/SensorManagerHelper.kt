/*
 * Detects shakes from the accelerometer: the constructor registers the object at
 * SENSOR_DELAY_GAME, and onSensorChanged keeps at most one sample per UPDATE_INTERVAL
 * milliseconds. It turns the change in x, y and z since the previous kept sample into a speed and
 * calls the listener once that speed reaches SPEED_THRESHOLD. The previous sample and its time
 * live in fields, so each speed always compares two consecutive kept samples. Registration starts
 * at construction, so callers must call stop to unregister.
 */
package com.velreno.write.common.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * 摇一摇检测：加速度变化超过阈值时回调
 */
class SensorManagerHelper(context: Context) : SensorEventListener {
    interface OnShakeListener {
        fun onShake()
    }

    /**
     * Null when the service is unavailable; init then registers nothing and stop does nothing.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var onShakeListener: OnShakeListener? = null
    /**
     * Previous kept sample, starting at zero; with lastUpdateTime also at zero the first interval
     * is huge, so the first event computes a speed close to zero.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    private var lastUpdateTime = 0L

    init {
        // Without an accelerometer no events arrive and the listener is never called.
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun setOnShakeListener(listener: OnShakeListener) {
        onShakeListener = listener
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val now = System.currentTimeMillis()
        val interval = now - lastUpdateTime
        // Events closer than 50 ms to the last kept one are dropped without touching
        // lastUpdateTime, so a computed interval is always at least 50 ms.
        if (interval < UPDATE_INTERVAL) return
        lastUpdateTime = now
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        val dx = x - lastX
        val dy = y - lastY
        val dz = z - lastZ
        lastX = x
        lastY = y
        lastZ = z
        // Euclidean change divided by the elapsed milliseconds and scaled by 10000: dz = 25 over
        // 50 ms gives 25 / 50 * 10000 = 5000, which reaches 4500 and fires, while dz = 20 gives
        // 4000 and does not.
        val speed = sqrt((dx * dx + dy * dy + dz * dz).toDouble()) / interval * 10000
        if (speed >= SPEED_THRESHOLD) {
            onShakeListener?.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    companion object {
        private const val SPEED_THRESHOLD = 4500
        private const val UPDATE_INTERVAL = 50
    }
}
