/*
 * Calls undoReplace for each material on the caller's dispatcher, then switches to the main
 * dispatcher to run replaceCompletedFlow with the same set.
 */
package com.velreno.write.view.dialog.search.material

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun replaceCompletedMaterials(view: MaterialSearchView, materials: MutableSet<String>) {
    materials.forEach {
        view.viewModel.undoReplace(it)
    }
    withContext(Dispatchers.Main) {
        replaceCompletedFlow(view, materials)
    }
}
