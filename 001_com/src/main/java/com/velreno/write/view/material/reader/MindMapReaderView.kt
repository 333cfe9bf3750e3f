/*
 * Shows a mind map file as a non-editable preview sized to two thirds of the screen height. When
 * canSave is set, every applied operation refreshes the preview node and saves the material. The
 * stored timestamp lets updateIfNeeded reload only on outside changes.
 */
package com.velreno.write.view.material.reader

import android.content.Context
import android.widget.LinearLayout
import com.velreno.router.utils.PathUtils
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.view.material.mind_map.MindMapEditor

class MindMapReaderView(
    context: Context,
    val file: NooyFile,
    val objectLoader: ObjectLoader,
    val canSave: Boolean
) : MindMapEditor(context), MaterialPreviewer {
    /**
     * Timestamp of the file as last loaded or saved here; updateIfNeeded compares against it.
     */
    private var lastModifiedTime = 0L

    override fun isSameMaterial(path: String): Boolean {
        return PathUtils.formatPath(path) == PathUtils.formatPath(file.absolutePath)
    }

    init {
        lastModifiedTime = file.lastModified
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            context.resources.displayMetrics.heightPixels / 3 * 2
        )
        path = file.path
        setVirtual(file.isVirtual)
        editable = false
        onCreate()
        if (canSave) {
            // Persist every applied operation together with a refreshed preview node
            addOnOperationAppliedListener {
                mindMapMaterial?.let { mindMapMaterial ->
                    mindMapMaterial.head.previewRootNode =
                        MaterialUtils.generateMindMapPreviewNode(mindMapMaterial)
                    mindMapMaterial.save()
                    // Recording the time after the save keeps updateIfNeeded from reloading this
                    // view's own write.
                    lastModifiedTime = file.lastModified
                }
            }
        }
    }

    override fun updateIfNeeded() {
        // Only a strictly newer timestamp reloads; an equal one keeps the current map.
        if (file.lastModified > lastModifiedTime) {
            loadMindMap()
            lastModifiedTime = file.lastModified
        }
    }

}
