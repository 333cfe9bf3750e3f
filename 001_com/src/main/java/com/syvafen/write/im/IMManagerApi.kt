/*
 * The contract of the instant-messaging client. initManager sets up the connection from a
 * ConnectionInfo or from an IP and port. login takes a token and reports through an
 * IMLoginListener. The other calls send chats and game counts, request room data or status by room
 * id, or call okSync and unlock. Listeners for messages, online state, locks, rooms and coin
 * notices each have a matching add and remove method.
 */
package com.syvafen.write.im

import android.app.Application
import com.syvafen.write.im.entity.chat.ChatBody
import com.syvafen.write.im.entity.game.GamePutData
import com.syvafen.write.im.listener.IMInfoListener
import com.syvafen.write.im.listener.IMLockListener
import com.syvafen.write.im.listener.IMLoginListener
import com.syvafen.write.im.listener.IMMessageListener
import com.syvafen.write.im.listener.IMOfflineListener
import com.syvafen.write.im.listener.IMRoomListener
import com.xuhao.android.libsocket.sdk.ConnectionInfo

interface IMManagerApi {
    fun initManager(info: ConnectionInfo, application: Application, isDebug: Boolean)

    fun initManager(ip: String, port: Int, application: Application, isDebug: Boolean)

    fun login(token: String, loginListener: IMLoginListener)

    fun reConnect()

    fun addMessageListener(listener: IMMessageListener)

    fun removeMessageListener(listener: IMMessageListener)

    fun addOfflineListener(listener: IMOfflineListener)

    fun removeOfflineListener(listener: IMOfflineListener)

    fun send(chatBody: ChatBody)

    fun okSync()

    fun unlock()

    fun addLockListener(listener: IMLockListener)

    fun removeLockListener(listener: IMLockListener)

    fun syncRoomData(roomId: Int)

    fun syncRoomStatus(roomId: Int)

    fun logout()

    fun destroy()

    fun addRoomListener(listener: IMRoomListener)

    fun removeRoomListener(listener: IMRoomListener)

    fun putGameData(gamePutData: GamePutData)

    fun addInfoListener(listener: IMInfoListener)

    fun removeInfoListener(listener: IMInfoListener)
}
