/*
 * Recomputes the local signature on the IO dispatcher and syncs only when it differs from the last
 * stored signature; when sync is disabled, nothing runs.
 */
package com.velreno.write.common.utils.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 文件内容变化时，签名与上次不同则进行同步
suspend fun notifyFileContentChanged() {
    if (FileSynchronizer.disabled) return
    val curSign = withContext(Dispatchers.IO) { FileSynchronizer.getLocalSign(0L) }
    if (curSign != FileSynchronizer.lastSign) {
        FileSynchronizer.logD("内容发生了改变，需要同步")
        FileSynchronizer.sync()
    } else {
        FileSynchronizer.logD("内容未发生改变，不需要同步")
    }
}
