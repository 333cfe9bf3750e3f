/*
 * Told of a changed format together with its start and end range.
 */
package com.velreno.quill.core

import com.velreno.quill.entity.FormatInfo
import com.velreno.quill.format.IFormat

interface OnFormatChangedListener {
    fun onChanged(formatInfo: FormatInfo<IFormat>)
}
