/*
 * Modal progress dialog with a text label, a bar capped at 100 and a percentage label. It
 * registers itself with Router when shown and passes itself to RouteCore.destroyObject when
 * dismissed. Registration happens only in show and release only in dismiss.
 */
package com.velreno.write.common.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.write.R

class NooyProgressDialog(context: Context, info: String = "加载中") :
    Dialog(context, R.style.NooyDialogStyle) {

    init {
        setContentView(R.layout.dialog_progress)
        findViewById<TextView>(R.id.progressInfo).text=info
        findViewById<ProgressBar>(R.id.progressBar).max=100
        // Neither the back key nor a tap outside closes it, so only a call to dismiss does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun dismiss() {
        super.dismiss()
        RouteCore.destroyObject(this)
    }

    override fun show() {
        super.show()
        Router.register(this)
    }

    // 获取和修改提示文本
    var info: String
        get() {
            return findViewById<TextView>(R.id.progressInfo).text.toString()
        }
        set(value) {
            findViewById<TextView>(R.id.progressInfo).text = value
        }

    // 获取和修改进度百分比
    var progress: Int
        get() {
            return findViewById<ProgressBar>(R.id.progressBar).progress
        }
        set(value) {
            findViewById<ProgressBar>(R.id.progressBar).progress = value
            // For 45, the bar moves to 45 and progressTv reads 45%; the text shows the value as
            // given, while ProgressBar clamps its own progress to 0..max.
            findViewById<TextView>(R.id.progressTv).text="$value%"
        }
}
