/*
 * Save callback that shows the given message string as a toast on the view.
 */
package com.velreno.write.view.activity

import android.view.View
import app.view.showToastMessage

internal class ImageAdapterSaveCallback(private val view: View) : (String) -> Unit {
    override fun invoke(it: String) {
        view.showToastMessage(it)
    }
}
