package com.velreno.write.view.project.material_manager

import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.isInBookList
import com.velreno.write.common.utils.recycle.RecycleBin
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.deleteSelectedMaterials(managerView: MaterialManagerViewNew) {
    // Move the selected materials to the recycle bin; a failure here reaches the caller and stops
    // the deletion. In the book list no book is passed; otherwise curBook is passed along with the
    // materials.
    if (isInBookList)
        RecycleBin.recycleMaterial(managerView.selectedMaterialSet.toList(), objectLoader = managerView.objectLoader)
    else
        RecycleBin.recycleMaterial(managerView.selectedMaterialSet.toList(), curBook, managerView.objectLoader)

    // Runs only when recycling succeeded, and iterates the same selection that was passed to the
    // recycle bin.
    managerView.selectedMaterialSet.forEach {
        managerView.doDeleteMaterialFile(it)
    }
}
