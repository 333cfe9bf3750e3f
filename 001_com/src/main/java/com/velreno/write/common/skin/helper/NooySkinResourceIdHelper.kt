package com.velreno.write.common.skin.helper

import android.content.res.TypedArray

object NooySkinResourceIdHelper {
    /**
     * The resource id an attribute points at (e.g. a colour), 0 when it is unset or a literal
     * value.
     */
    fun getResourceId(typedArray: TypedArray, index: Int): Int =
        typedArray.getResourceId(index, 0)
}
