/*
 * Guesses whether the app runs on an emulator and whether the screen counts as a tablet.
 * isSimulator returns true on the first of three checks that hits: no app handles a dial intent,
 * Build fields match emulator strings in isFeatures, or the CPU text from readCpuInfo mentions
 * intel or amd. isPad needs only one of two tests: the configured screen size class, or a physical
 * diagonal computed from display metrics.
 */
package com.velreno.write.common.utils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import kotlin.math.pow

/**
 * 可检测模拟器
 */
object DeviceUtil {

    /**
     * 根据Build信息判断是否为模拟器
     *
     * @return `true`: 是<br></br>`false`: 否
     */
    fun isFeatures(): Boolean {
        // Any single match is enough; && binds tighter than ||, so BRAND and DEVICE must both
        // start with generic to count.
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("vbox", ignoreCase = true)
                || Build.FINGERPRINT.contains("test-keys", ignoreCase = true)
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT)
    }

    /**
     * 判断设备是否为平板设备
     *
     * @param context 上下文
     * @return True 为平板，False 为手机（或7寸以下平板）
     */
    fun isPad(context: Context): Boolean {
        val screenLayout =
            context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // if screenLayout >= 3 then it's a tablet
        val isTablet1 = screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE

        // calculate screen size
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.getDefaultDisplay()
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val widthInches = metrics.widthPixels / metrics.xdpi
        val heightInches = metrics.heightPixels / metrics.ydpi
        // Each axis in inches is pixels over dpi; e.g. 1080x2400 at 400 dpi gives 2.7 by 6.0, a
        // diagonal of about 6.58, so such a phone is a tablet only if its size class is LARGE or
        // above.
        val diagonalInches = Math.sqrt(widthInches.toDouble().pow(2.0) + heightInches.toDouble().pow(2.0))
        // if diagonal screen size is >= 7 then it's a tablet
        val isTablet2 = diagonalInches >= 7.0
        return isTablet1 || isTablet2
    }

    /**
     * 判断是否为模拟器
     * 支持 Intel 和 AMD 平台
     *
     * @return `true`: 是<br></br>`false`: 否
     */
    fun isSimulator(context: Context): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("tel:123456")
        intent.action = Intent.ACTION_DIAL

        // A device with no activity for ACTION_DIAL on a tel: URI is treated as an emulator before
        // any other test runs.
        if (intent.resolveActivity(context.packageManager) == null || isFeatures()) {
            return true
        }
        val cpuInfo = readCpuInfo()
        return (cpuInfo.contains("intel") || cpuInfo.contains("amd"))
    }

    fun readCpuInfo(): String {
        var result = ""
        try {
            val args = arrayOf("/system/bin/cat", "/proc/cpuinfo")
            val cmd = ProcessBuilder(*args)
            val process = cmd.start()
            val sb = StringBuffer()
            var readLine: String?
            val responseReader = BufferedReader(InputStreamReader(process.inputStream, "utf-8"))
            // Lines are joined without separators and the whole text is lowercased afterwards, so
            // the lowercase substring checks in isSimulator ignore the original case.
            while ((responseReader.readLine().also { readLine = it }) != null) {
                sb.append(readLine)
            }
            responseReader.close()
            result = sb.toString().lowercase(Locale.ROOT)
        } catch (ex: IOException) {
            // ignore
        }
        // On IOException the result stays empty, which makes the CPU check in isSimulator return
        // false.
        return result
    }
}
