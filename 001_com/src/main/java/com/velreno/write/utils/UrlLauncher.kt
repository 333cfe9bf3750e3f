/*
 * Routes a URL string. Links with the app's own scheme are dispatched by their authority: open a
 * page, navigate through Router, or run an update check. Any other link is opened as a web page.
 * openUrl picks the in-app BrowserActivity for http(s) links unless told not to, and otherwise
 * fires an ACTION_VIEW intent from the application context.
 */
package com.velreno.write.utils

import android.content.Intent
import android.net.Uri

import com.velreno.router.Router
import com.velreno.write.MyApplication
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.view.activity.BrowserActivity

object UrlLauncher {

    const val APP_SCHEME = "pendown"

    const val ACTION_OPEN = "open"
    const val ACTION_ROUTE = "route"
    const val ACTION_CHECK_UPDATE = "check_update"

    const val KEY_URL = "url"
    const val KEY_INNER_OPEN = "inner_open"

    fun launch(url: String) {
        val uri = try {
            Uri.parse(url)
        } catch (ignore: Exception) {
            // A string that fails to parse is silently ignored.
            return
        }
        if (uri.scheme == APP_SCHEME) {
            //本应用支持协议
            when (uri.authority ?: return) {
                //打开网页
                ACTION_OPEN -> {
                    //默认会在内置浏览器中打开，可以传入inner_open=0来调用系统浏览器
                    val oUrl = uri.getQueryParameter(KEY_URL) ?: return
                    // Any value other than "0", including a missing parameter, keeps the built-in
                    // browser.
                    val inner = uri.getQueryParameter(KEY_INNER_OPEN) != "0"
                    openUrl(oUrl, inner)
                }
                //路由，路径段作为路由地址，查询参数作为路由数据
                ACTION_ROUTE -> {
                    Router.to(uri.pathSegments.joinToString("/"))
                        .withData(*uri.queryParameterNames.map { Pair(it, uri.getQueryParameter(it)) }.toTypedArray())
                        .navigate()
                }
                // Only acts when the current activity is a BaseActivity; otherwise nothing
                // happens.
                ACTION_CHECK_UPDATE -> {
                    //检测更新
                    (MyApplication.getInstance().curActivity as? BaseActivity)?.checkUpdate(true)
                }
            }
        } else {
            // Links outside the app scheme also honour inner_open=0.
            openUrl(url, uri.getQueryParameter(KEY_INNER_OPEN) != "0")
        }
    }


    /**
     * 打开网页
     */
    fun openUrl(httpUrl: String, useInnerBrowser: Boolean = true) {
        // Schemes other than http and https always go to the system handler, even when the
        // built-in browser was requested.
        if (useInnerBrowser && (httpUrl.startsWith("http://") || httpUrl.startsWith("https://"))) {
            BrowserActivity.openUrl(MyApplication.getInstance(), httpUrl)
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            try {
                intent.data = Uri.parse(httpUrl)
                // NEW_TASK is needed because the intent is started from the application context
                // rather than an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    // A failed start is only logged, so the caller sees no error.
                    MyApplication.getInstance().startActivity(intent)
                }catch (ignore: Exception) {
                    ignore.printStackTrace()
                }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
    }
}
