/*
 * A sync notice with a numeric code and loose data. syncOk and unlock build its JSON text with
 * data left null, which Gson omits by default.
 */
package com.syvafen.write.im.entity.sync

import com.google.gson.Gson

class SyncNotify(var code: Int = 0, var data: Any? = null) {

    enum class SyncNotifyCode(val value: Int) {
        LOCK(1),
        UNLOCK(2),
        SYNC_OK(3),
        ONLINE_LIST(4)
    }

    companion object {
        fun syncOk(): String = Gson().toJson(SyncNotify(SyncNotifyCode.SYNC_OK.value))

        fun unlock(): String = Gson().toJson(SyncNotify(SyncNotifyCode.UNLOCK.value))
    }
}
