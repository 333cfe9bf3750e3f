/*
 * Converts colors between Android ARGB ints and text, and finds the line boundaries around a text
 * selection. getColorString writes opaque colors as #RRGGBB and others as rgba() with a 0–255
 * alpha, which getColorValue reads back. getColorValue also accepts 3, 4, 6 and 8 digit hex, with
 * or without a leading #, and rgb(). The boundary helper works on plain character offsets and is
 * independent of the color code.
 */
package com.velreno.quill.utils

import android.graphics.Color
import com.velreno.quill.extension.toIntSafely
import java.util.Locale

object RichTextUtils {

    fun getColorString(color: Int): String {

        val alphaValue = Color.alpha(color)
        val redValue = Color.red(color)
        val greenValue = Color.green(color)
        val blueValue = Color.blue(color)

        // Example: 0xFF00FF80 gives "#00FF80", while 0x80FF0000 gives "rgba(255,0,0,128)", with
        // alpha as an integer rather than a fraction.
        return if (alphaValue == 255) {
            "#" + "%02X".format(redValue) + "%02X".format(greenValue) + "%02X".format(blueValue)
        } else {
            "rgba($redValue,$greenValue,$blueValue,$alphaValue)"
        }
    }

    fun getColorValue(colorString: String): Int {
        var validColorString = ""

        // Bare hex-like strings get a # prefix, and anything else, such as rgb(...) forms, loses
        // whitespace and is lowercased, so "RGB( 1, 2, 3 )" becomes "rgb(1,2,3)".
        when {
            colorString.matches(Regex("#[0-9a-zA-Z]{3,8}")) -> {
                validColorString = colorString
            }
            colorString.matches(Regex("[0-9a-zA-Z]{3,8}")) -> validColorString = "#$colorString"
            else -> {
                validColorString = colorString.replace("[\\s \t\n]".toRegex(), "")
                    .lowercase(Locale.getDefault())
            }
        }

        var a: Int
        var r: Int
        var g: Int
        var b: Int

        when {
            // Short forms double each digit: "#f80" gives r=0xff, g=0x88, b=0x00. Strings with 5
            // or 7 characters or non-hex letters pass the step above but match no branch here, so
            // they end up opaque black.
            validColorString.matches(Regex("#[0-9a-fA-F]{3}")) -> {
                a = 255
                var temp = ""
                temp = "${validColorString[1]}${validColorString[1]}"; r = temp.toInt(16)
                temp = "${validColorString[2]}${validColorString[2]}"; g = temp.toInt(16)
                temp = "${validColorString[3]}${validColorString[3]}"; b = temp.toInt(16)
            }
            // In the 4 and 8 digit forms alpha comes first, so "#8f00" is alpha 0x88 with red
            // 0xff.
            validColorString.matches(Regex("#[0-9a-fA-F]{4}")) -> {
                var temp = ""
                temp = "${validColorString[1]}${validColorString[1]}"; a = temp.toInt(16)
                temp = "${validColorString[2]}${validColorString[2]}"; r = temp.toInt(16)
                temp = "${validColorString[3]}${validColorString[3]}"; g = temp.toInt(16)
                temp = "${validColorString[4]}${validColorString[4]}"; b = temp.toInt(16)
            }
            validColorString.matches(Regex("#[0-9a-fA-F]{6}")) -> {
                a = 255
                r = validColorString.substring(1, 3).toInt(16)
                g = validColorString.substring(3, 5).toInt(16)
                b = validColorString.substring(5, 7).toInt(16)

            }
            validColorString.matches(Regex("#[0-9a-fA-F]{8}")) -> {
                a = validColorString.substring(1, 3).toInt(16)
                r = validColorString.substring(3, 5).toInt(16)
                g = validColorString.substring(5, 7).toInt(16)
                b = validColorString.substring(7, 9).toInt(16)
            }
            validColorString.matches(Regex("rgb\\([0-9]*,[0-9]*,[0-9]*\\)")) -> {
                a = 255
                // substring(4, lastIndex) drops "rgb(" and the closing parenthesis; the pattern
                // allows empty components, which go to toIntSafely with 0 as fallback.
                validColorString.substring(4, validColorString.lastIndex).split(",").let {
                    r = it[0].toIntSafely(0)
                    g = it[1].toIntSafely(0)
                    b = it[2].toIntSafely(0)
                }
            }
            // Alpha is read as 0–255, matching getColorString, so "rgba(255,0,0,128)" round-trips
            // to 0x80FF0000.
            validColorString.matches(Regex("rgba\\([0-9]*,[0-9]*,[0-9]*,[0-9]*\\)")) -> {
                validColorString.substring(5, validColorString.lastIndex).split(",").let {
                    r = it[0].toIntSafely(0)
                    g = it[1].toIntSafely(0)
                    b = it[2].toIntSafely(0)
                    a = it[3].toIntSafely(0)
                }
            }
            else -> {
                // Unrecognized input, including an empty string, yields opaque black rather than
                // an error.
                a = 255; r = 0; g = 0; b = 0
            }
        }

        return Color.argb(a, r, g, b)

    }

    // Returns the start and end offsets of the lines covered by the selection
    fun getCursorBlockFormatBoundary(selectionStart: Int, length: Int, charSequence: CharSequence): Pair<Int, Int> {

        val start: Int
        var end: Int
        var temp: Int
        // offset is the index of the last selected character, or the cursor itself when length is
        // 0; a selectionStart of -1 counts as 0.
        var offset: Int = (if (selectionStart == -1) 0 else selectionStart) + length - if (length > 0) 1 else 0

        temp = if (selectionStart == -1) 0 else selectionStart
        start = run {
            val line = charSequence.toString()
            // Scans backward from the character before the selection; the line starts just after
            // the first newline found, or at 0.
            for (i in temp - 1 downTo 0) {
                if (i >= line.length) continue
                if (line[i] == '\n') return@run i + 1
                if (i == 0) break
            }
            return@run 0
        }
        end = run {
            val text = charSequence.toString()
            // Stops at the next newline, which is excluded; at the last character the end is the
            // text length unless that character is a newline. If offset is already past the text,
            // offset is returned.
            for (i in offset until text.length) {
                if (i == text.length - 1) {
                    return@run if (text[i] == '\n') i else i + 1
                } else if (text[i] == '\n') return@run i
            }
            return@run offset
        }

        // Example: in "ab\ncd\nef" a cursor at 4 with length 0 gives (3, 5), covering "cd".
        return start to end
    }

}
