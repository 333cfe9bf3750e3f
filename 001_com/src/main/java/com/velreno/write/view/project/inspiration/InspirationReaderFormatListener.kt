/*
 * Forwards each formatting change in the reader to the auto saver, so style-only edits also
 * trigger saving.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.quill.core.OnFormatChangedListener
import com.velreno.quill.entity.FormatInfo
import com.velreno.quill.format.IFormat
import com.velreno.write.common.utils.AutoSaver

class InspirationReaderFormatListener(private val autoSaver: AutoSaver) : OnFormatChangedListener {
    override fun onChanged(formatInfo: FormatInfo<IFormat>) {
        autoSaver.onContentChanged()
    }
}
