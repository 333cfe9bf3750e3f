/*
 * Filters the page's fragment list by a query and shows the matches, newest first by update time.
 */
package com.velreno.write.view.project.write.second_window.pages

import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.bootstrapObjectLoader
import com.velreno.write.common.utils.SearchUtil
import com.velreno.write.common.utils.material.MaterialUtils

suspend fun InfListPage.runSearch(text: String) {
    // A newer search cancels the one still running, and the new job is stored so that the next
    // call can cancel it in turn.
    searchJob?.cancel()
    val job = SearchUtil.search(fragmentList) {
        val f = adapterInspirationFragment.loadMaterial(it)
        // The match is a case-sensitive substring test on the head text, so an empty query keeps
        // every fragment.
        if (f.head.text.contains(text))
            it
        else null
    }
    searchJob = job
    // Each path is wrapped as a NooyFile so it can be sorted by update time, then turned back into
    // an absolute path string for the adapter.
    adapterInspirationFragment.setItems(MaterialUtils.sortMaterialFileListByUpdateTime(job.await().map {
        NooyFile(it, false)
    }, bootstrapObjectLoader).map {
        it.absolutePath
    })
    onSelectChanged()
}
