/*
 * Notified when the IM connection goes online or offline.
 */
package com.syvafen.write.im.listener

interface IMOfflineListener {
    fun online()

    fun offline()
}
