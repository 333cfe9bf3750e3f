/*
 * Shows a full-screen overlay while writing is locked. Its message reports the remaining lock
 * time, and its button brings the locked activity back. The init block stretches the inherited
 * layout parameters to fill the screen before anything is shown. onCreateView inflates the layout,
 * onViewCreated wires the button, and show rebuilds the message before handing off to the base
 * class.
 */
package com.velreno.write.view.project.write.lock

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.common.view.float_view.BaseFloatViewHelper
import com.velreno.write.utils.WriteLockManager

/**
 * 码字锁定时离开应用后盖在屏幕上的视图，点击返回写作界面
 */
class WriteLockFloatHelper(context: Context) : BaseFloatViewHelper(context) {

    init {
        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun onCreateView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.view_write_lock_float, null)
    }

    override fun View.onViewCreated() {
        findViewById<TextView>(R.id.backToWriteTv).setOnClickHandler {
            // If WriteLockManager holds no activity to recover, the tap does nothing.
            val activity = WriteLockManager.recoverActivity ?: return@setOnClickHandler
            context.startActivity(Intent(context, activity).apply {
                // NEW_TASK lets the start work from a non-activity context, and SINGLE_TOP reuses
                // the activity if it is already on top.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
        }
    }

    override fun show(x: Int, y: Int) {
        view.findViewById<TextView>(R.id.writeLockInfoTv).text =
            "码字锁定中，${WriteLockManager.getWriteLockRemainInfo()}"
        super.show(x, y)
    }
}
