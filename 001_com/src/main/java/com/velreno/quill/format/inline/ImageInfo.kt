/*
 * Holds an inline image's width, height, scale type and URL, and converts it to and from a
 * string-keyed map. fromMap turns loose map values into Ints with a fallback of 100, and
 * getValueMap writes back the same four keys, so reading that map again yields an equal value.
 * Equality and hashing use width, height and url but not scaleType.
 */
package com.velreno.quill.format.inline

import com.velreno.quill.format.IFormatValue

class ImageInfo(
    val width: Int,
    val height: Int,
    val scaleType: Int,
    val url: String,
) : IFormatValue {

    /**
     * Each null argument keeps the current value, so a field can only be replaced, never cleared,
     * and the receiver itself is left unchanged.
     */
    fun copyWith(
        width: Int? = null,
        height: Int? = null,
        scaleType: Int? = null,
        url: String? = null,
    ): ImageInfo =
        ImageInfo(
            width = width ?: this.width,
            height = height ?: this.height,
            scaleType = scaleType ?: this.scaleType,
            url = url ?: this.url,
        )

    companion object {

        // Sentinel whose -1 width and height make isInvalid true.
        val invalid: ImageInfo = ImageInfo(-1, -1, 0, "")

        // Missing or non-numeric values fall back to 100
        private fun getScaleType(value: Any?): Int {
            return when (value) {
                is Number -> {
                    value.toInt()
                }
                is String -> {
                    value.toIntOrNull() ?: 100
                }
                else -> {
                    100
                }
            }
        }

        // Missing or non-numeric values fall back to 100
        private fun getSizeValue(value: Any?): Int {
            return when (value) {
                is Number -> {
                    value.toInt()
                }
                is String -> {
                    value.toIntOrNull() ?: 100
                }
                else -> {
                    100
                }
            }
        }

        // A Number is truncated by toInt, so a width of 120.7 becomes 120. For example, a map
        // holding only width "200" yields width 200, height 100, scaleType 100 and an empty url.
        fun fromMap(map: Map<*, *>): ImageInfo {
            return ImageInfo(
                width = getSizeValue(map["width"]),
                height = getSizeValue(map["height"]),
                scaleType = getScaleType(map["scaleType"]),
                url = map["url"]?.toString() ?: "",
            )
        }

        const val SCALE_TYPE_FIT_TEXT_SIZE = 1

        const val SCALE_TYPE_FIT_CONTENT = 0

        const val SCALE_TYPE_FIT_EDITOR_WIDTH = 2

        const val SCALE_TYPE_HALF_EDITOR_WIDTH = 3

        const val SCALE_TYPE_ONE_THIRD_EDITOR_WIDTH = 4

        const val SCALE_TYPE_ONE_FOURTH_EDITOR_WIDTH = 5

    }

    val isInvalid: Boolean
        get() = width == -1 && height == -1

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + url.hashCode()
        return result
    }

    /**
     * scaleType is not compared, matching hashCode, so two images that differ only in scale type
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageInfo

        if (width != other.width) return false
        if (height != other.height) return false
        if (url != other.url) return false

        return true
    }

    override fun getValueMap(): Map<String, Any> {
        return mutableMapOf(
            "width" to width,
            "height" to height,
            "scaleType" to scaleType,
            "url" to url,
        )
    }

}
