/*
 * Hides the editor's loading view, then finds the drawer layout by R.id.drawerLayout and calls Ma
 * on it with Gravity.START.
 */
package com.velreno.write.view.project.write

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import com.velreno.write.R

class ChapterChangedDrawerRunnable(
    val handler: ChapterChangedHandler,
) : Runnable {
    override fun run() {
        handler.editorView.hideLoadingView()
        handler.editorView.findViewById<DrawerLayout>(R.id.drawerLayout).Ma(Gravity.START)
    }
}
