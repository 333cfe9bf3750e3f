/*
 * Callback receiving sync notices; compare their code with SyncNotify.SyncNotifyCode values.
 */
package com.syvafen.write.im.listener

import com.syvafen.write.im.entity.sync.SyncNotify

interface IMLockListener {
    fun onNotify(syncNotify: SyncNotify)
}
