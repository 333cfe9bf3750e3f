/*
 * Lists text commands and offers two toolbar actions, creating a command and restoring the
 * defaults, both handled by textCommandEditor. When the screen stops, it broadcasts a refresh
 * event through Router so other listeners can reload the commands after edits made here.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import android.view.View
import app.context.loadDrawable
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.modal.ToolItem
import kotlinx.android.synthetic.main.activity_text_command_list.*

class TextCommandListActivity : BaseActivity() {

    fun initList() {
    }

    // Takes a View so it can serve as the toolbar item's onClick method reference.
    fun onAddClick(view: View) {
        textCommandEditor.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_command_list)
        toolbar.onNavigateButtonClick { finish() }
        toolbar.setToolItems(
            arrayOf(
                ToolItem("新建指令", loadDrawable(R.drawable.ic_add), onClick = this::onAddClick),
                ToolItem(
                    "恢复默认",
                    loadDrawable(R.drawable.ic_recovery_default),
                    onClick = this::onRecoveryClick
                )
            )
        )
    }

    fun onRecoveryClick(view: View) {
        textCommandEditor.recovery()
    }

    override fun onStop() {
        super.onStop()
        // Fires on every stop, even with no edits, so receivers always reload afterwards.
        Router.dispatchEvent("event/refreshTextCommand")
    }

}
