/*
 * Reacts to the editor's drawer opening and closing. Opening the left drawer clears editing focus,
 * closes the bottom panel and stops keyboard listening. Closing any drawer unlocks the drawer
 * layout, and closing the left drawer tells the second window's current page that it is shown
 * again.
 */
package com.velreno.write.view.project.write

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import app.view.hideKeyboard
import com.velreno.router.RouteCore
import com.velreno.write.R
import com.velreno.write.common.view.BottomPanel
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.view.project.NooyEditorDrawerView

class EditorDrawerListener(
    val editorView: NooyQuillEditorViewNew
) : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

    override fun onDrawerOpened(drawerView: View) {
        if (drawerView == editorView.findViewById<NooyEditorDrawerView>(R.id.leftDrawerView)) {
            editorView.findViewById<NooyEditorDrawerView>(R.id.leftDrawerView).onDrawerOpen()
            hideKeyboard(editorView.chapterEditorView)
            editorView.chapterEditorView.contentEditor.clearFocus()
            // LOCKED_CLOSED blocks opening by the user, yet openDrawer still opens it from code,
            // so the left drawer stays open.
            editorView.findViewById<DrawerLayout>(R.id.drawerLayout)
                .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            editorView.findViewById<DrawerLayout>(R.id.drawerLayout)
                .openDrawer(Gravity.START)
            // 关闭底部面板
            if (editorView.findViewById<BottomPanel>(R.id.bottomPanel).isShowing) {
                // The panel is closed by clicking its hide icon, which reuses that icon's own
                // click handling.
                editorView.findViewById<ImageView>(R.id.editorSettingHideIv).performClick()
            }
            editorView.keyboardListenerHelper.removeOnKeyboardListener()
        }
        DataStatisticsHelper.recordClick("editorDrawerOpened")
    }

    override fun onDrawerClosed(drawerView: View) {
        // The lock is lifted for every drawer that closes, undoing the LOCKED_CLOSED set on
        // opening.
        editorView.findViewById<DrawerLayout>(R.id.drawerLayout)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        if (drawerView == editorView.findViewById<NooyEditorDrawerView>(R.id.leftDrawerView)) {
            editorView.findViewById<NooyEditorDrawerView>(R.id.leftDrawerView).onDrawerClose()
            // Posting defers the event until the view's queue runs, and nothing is sent when the
            // second window has no current page.
            editorView.post {
                editorView.secondWindow.curPage?.let { page ->
                    RouteCore.dispatchEventTo("on:show", page)
                }
            }
        }
    }

    override fun onDrawerStateChanged(newState: Int) {

    }
}
