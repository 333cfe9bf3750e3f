/*
 * Adds an image-processing style parameter to image URLs that contain a fixed host substring and
 * returns any other URL unchanged. The Boolean overload turns addTimestamp into the current time
 * or 0 and passes it to the Long overload, which builds the URL.
 */
package com.velreno.write.common.utils

object OssUtil {
    const val STYLE_SMALL_AVATAR = "small-avatar"

    fun buildStyledPicUrl(
        origin: String,
        styleName: String,
        addTimestamp: Boolean = true
    ): String {
        return buildStyledPicUrl(
            origin,
            styleName,
            if (addTimestamp) {
                System.currentTimeMillis()
            } else {
                0
            }
        )
    }

    fun buildSmallAvatarUrl(origin: String, addTimestamp: Boolean = true): String {
        return buildStyledPicUrl(origin, STYLE_SMALL_AVATAR, false)
    }

    fun buildSmallAvatarUrl(origin: String, timestamp: Long = 0): String {
        return buildStyledPicUrl(origin, STYLE_SMALL_AVATAR, 0)
    }

    fun buildStyledPicUrl(
        origin: String,
        styleName: String,
        timestamp: Long
    ): String {
        return if (!origin.contains("pic.image-host.example")) {
            origin
        } else {
            // Uses "&" when a query string already exists, e.g. "a.jpg?w=1" becomes
            // "a.jpg?w=1&x-oss-process=style/small-avatar".
            val styleStr = if (origin.contains("?")) {
                "${origin}&x-oss-process=style/$styleName"
            } else {
                "$origin?x-oss-process=style/$styleName"
            }
            // Any positive timestamp adds a "t" parameter set to the current time in milliseconds,
            // so repeated calls produce different URLs.
            styleStr + if (timestamp > 0) {
                "&t=${System.currentTimeMillis()}"
            } else {
                ""
            }
        }
    }

}
