/*
 * Updates a mind map's header description and preview root, saves it, announces the edit with its
 * path, then resets the activity's saving flag and stored modification time.
 */
package com.velreno.write.view.activity.material

import com.velreno.router.Router
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.impl.obj.mindmap.MindMapMaterial

internal fun autoSaveMindMap(mindMapMaterial: MindMapMaterial, activity: MindMapEditActivity) {
    mindMapMaterial.head.desc = MaterialUtils.getMindMapMaterialDesc(mindMapMaterial)
    mindMapMaterial.head.previewRootNode = MaterialUtils.generateMindMapPreviewNode(mindMapMaterial)
    mindMapMaterial.save()
    Router.dispatchEvent("event/material/onEdited", data = mindMapMaterial.path)
    // isSaving is cleared only after save returns, while holding the activity's lock.
    synchronized(activity) {
        activity.isSaving = false
    }
    activity.needResearch = true
    activity.lastModifiedTime = NooyFile(activity.path).lastModified
}
