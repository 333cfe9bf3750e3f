/*
 * Sets the dialog's progress when run, but never moves it backwards.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.view.dialog.NooyProgressDialog

class ProgressUpdateRunnable(
    private val progress: Int,
    private val progressBar: NooyProgressDialog,
) : Runnable {
    override fun run() {
        // A value of 40 arriving after 55 leaves 55, while an equal value is written again.
        if (progress < progressBar.progress) return
        progressBar.progress = progress
    }
}
