/*
 * Reports whether the device maker is vivo or OPPO, ignoring letter case.
 */
package app.core

import android.os.Build

object RomUtils {
    fun isVivo(): Boolean = Build.MANUFACTURER.equals("vivo", ignoreCase = true)

    fun isOppo(): Boolean = Build.MANUFACTURER.equals("oppo", ignoreCase = true)
}
