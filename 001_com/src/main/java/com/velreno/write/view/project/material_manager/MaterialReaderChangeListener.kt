/*
 * Passes every format change the editor reports to the auto-saver as a content change, and ignores
 * the details of the change.
 */
package com.velreno.write.view.project.material_manager

import com.velreno.quill.core.OnFormatChangedListener
import com.velreno.quill.entity.FormatInfo
import com.velreno.quill.format.IFormat
import com.velreno.write.common.utils.AutoSaver

class MaterialReaderChangeListener(private val autoSaver: AutoSaver) : OnFormatChangedListener {
    override fun onChanged(formatInfo: FormatInfo<IFormat>) =
        autoSaver.onContentChanged()
}
