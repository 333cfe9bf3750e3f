/*
 * Wraps a value's text in an HTML span colored with the current skin's light primary color, for
 * highlighting parts of game text.
 */
package com.velreno.write.game

import com.velreno.write.common.utils.ColorUtils
import com.velreno.write.R
import com.velreno.write.app
import com.velreno.write.common.utils.extensions.colorSkinCompat

object GameDescHighlighter : (Any?) -> String {
    override fun invoke(value: Any?): String {
        // A null value is inserted as the text null, because the string template converts it with
        // toString.
        return "<span style=\"color:" +
                ColorUtils.colorToString(app.colorSkinCompat(R.color.colorPrimaryLight)) +
                "\">$value</span>"
    }
}
