package com.velreno.write.view.dialog.search.material

import android.widget.EditText
import com.velreno.write.R
import com.velreno.write.common.view.dialog.NooyDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Reads the replace field directly and warns only when it is empty. It suspends until one of the
 * dialog buttons resumes it; true means the replace may go ahead.
 */
suspend fun emptyReplaceConfirm(view: MaterialSearchView): Boolean {
    if (view.findViewById<EditText>(R.id.replaceEt).text.toString().isEmpty()) {
        return suspendCancellableCoroutine<Boolean> { con ->
            NooyDialog.showMessage(
                view.context, "替换内容为空",
                "该操作将会删除选中的搜索出的文本，确定吗？",
                "取消", { dialog ->
                    dialog.dismiss()
                    con.resume(false)
                },
                "确定",
                { dialog ->
                    dialog.dismiss()
                    con.resume(true)
                }
            )
        }
    }
    return true
}
