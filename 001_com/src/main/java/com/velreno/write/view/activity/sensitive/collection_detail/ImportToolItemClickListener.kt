/*
 * Turns a tool-item click into the activity's import action; the clicked view is ignored.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.view.View

class ImportToolItemClickListener(private val activity: SensitiveCollectionDetailActivity):(View)->Unit {
    override fun invoke(view: View) {
        activity.import()
    }
}
