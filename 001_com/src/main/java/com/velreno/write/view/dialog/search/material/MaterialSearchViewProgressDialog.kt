/*
 * Builds the progress dialog for the material search view by returning a new NooyProgressDialog
 * for the given context on every call.
 */
package com.velreno.write.view.dialog.search.material

import android.content.Context

import com.velreno.write.common.view.dialog.NooyProgressDialog

internal fun MaterialSearchViewProgressDialog(context: Context): NooyProgressDialog {
    return NooyProgressDialog(context)
}
