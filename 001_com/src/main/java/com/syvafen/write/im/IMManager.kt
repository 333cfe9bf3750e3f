/*
 * Runs a singleton instant-messaging client over an OkSocket TCP connection. initManager builds
 * the connection manager with a custom header protocol and registers a SocketActionAdapter. login
 * stores the token and connects, and each successful connection sends an auth packet and arms a
 * 5-second timeout that falls back to reConnect. Incoming packets are routed by the command byte
 * in their header to handlers that parse the JSON body with the shared Gson and fan the result out
 * to the listener sets. Outgoing calls wrap bytes in TcpPacket/SendBean and send only while
 * connected, so the required order is initManager, then login, before sending or reconnecting.
 */
package com.syvafen.write.im

import android.app.Application
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.syvafen.write.im.command.Command
import com.syvafen.write.im.command.Command.COMMAND_ACK_CHAT_RESP
import com.syvafen.write.im.command.Command.COMMAND_AUTH_REQ
import com.syvafen.write.im.command.Command.COMMAND_CHAT_REQ
import com.syvafen.write.im.command.Command.COMMAND_GET_MESSAGE_REQ
import com.syvafen.write.im.command.Command.COMMAND_NOVEL_SYNC_NOTIFY
import com.syvafen.write.im.command.Command.COMMAND_ROOM_SYNC_DATA_REQ
import com.syvafen.write.im.command.Command.COMMAND_ROOM_SYNC_STATUS_REQ
import com.syvafen.write.im.command.Command.COMMAND_ROOM_USER_PK_PUT
import com.syvafen.write.im.entity.AckBody
import com.syvafen.write.im.entity.CoinNotify
import com.syvafen.write.im.entity.LoginReqBody
import com.syvafen.write.im.entity.PulseBean
import com.syvafen.write.im.entity.RespBody
import com.syvafen.write.im.entity.SendBean
import com.syvafen.write.im.entity.chat.ChatBody
import com.syvafen.write.im.entity.chat.MessageReqBody
import com.syvafen.write.im.entity.chat.UserMessageData
import com.syvafen.write.im.entity.game.GamePutData
import com.syvafen.write.im.entity.game.GameSyncData
import com.syvafen.write.im.entity.game.GameSyncStatus
import com.syvafen.write.im.entity.game.RoomNotify
import com.syvafen.write.im.entity.packet.TcpPacket
import com.syvafen.write.im.entity.sync.SyncNotify
import com.syvafen.write.im.exception.ReconnectException
import com.syvafen.write.im.gson.GsonTypeAdapter
import com.syvafen.write.im.listener.IMInfoListener
import com.syvafen.write.im.listener.IMLockListener
import com.syvafen.write.im.listener.IMLoginListener
import com.syvafen.write.im.listener.IMMessageListener
import com.syvafen.write.im.listener.IMOfflineListener
import com.syvafen.write.im.listener.IMRoomListener
import com.syvafen.write.im.protocol.PacketHeaderProtocol
import com.xuhao.android.libsocket.sdk.ConnectionInfo
import com.xuhao.android.libsocket.sdk.OkSocket
import com.xuhao.android.libsocket.sdk.OkSocketOptions
import com.xuhao.android.libsocket.sdk.SocketActionAdapter
import com.xuhao.android.libsocket.sdk.bean.IPulseSendable
import com.xuhao.android.libsocket.sdk.bean.ISendable
import com.xuhao.android.libsocket.sdk.bean.OriginalData
import com.xuhao.android.libsocket.sdk.connection.DefaultReconnectManager
import com.xuhao.android.libsocket.sdk.connection.IConnectionManager
import java.nio.ByteBuffer
import java.nio.charset.Charset

/**
 * Callers normally reach this through the companion's lazily created instance, so all listener
 * sets and connection state are shared process-wide.
 */
class IMManager : IMManagerApi {


    companion object {
        const val TAG = "imSdk.TIMManager"
        /**
         * Shared by every handler; the init block registers a custom deserializer for RoomNotify
         * and an adapter for Map<Any, Any>, so those types are not parsed by Gson's reflective
         * defaults.
         */
        private val gson: Gson;

        /**
         * An anonymous TypeToken subclass keeps the generic argument, so Gson fills RespBody.data
         * as a String in handleSendResponse instead of losing the type to erasure.
         */
        val stringTypeToken: TypeToken<RespBody<String>> =
            object : TypeToken<RespBody<String>>() {}

        val chatBodyTypeToken: TypeToken<ChatBody> =
            object : TypeToken<ChatBody>() {}

        init {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(RoomNotify::class.java, RoomNotify.RoomNotifyDeserializer())
            builder.registerTypeAdapter(object : TypeToken<Map<Any, Any>>() {}.type, GsonTypeAdapter())
            gson = builder.create()
        }

        /**
         * SYNCHRONIZED lazy means the first access from any thread creates the one IMManager and
         * later accesses reuse it; the JvmName makes the Java getter instance() instead of
         * getInstance(), which the explicit static function below provides.
         */
        @get:JvmName("instance")
        val instance: IMManagerApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            IMManager()
        }

        @JvmStatic
        fun getInstance(): IMManagerApi = instance
    }

    /**
     * Created in initManager and unregistered in destroy; all read-side dispatch happens inside
     * it.
     */
    private var adapter: SocketActionAdapter? = null
    private var loginListener: IMLoginListener? = null

    /**
     * Hash sets, so registering the same listener twice has no effect and one remove call detaches
     * it fully.
     */
    private val msgListeners = hashSetOf<IMMessageListener>()
    private val offlineListeners = hashSetOf<IMOfflineListener>()
    private val roomListeners = hashSetOf<IMRoomListener>()
    private val infoListeners = hashSetOf<IMInfoListener>()
    private val lockListeners = hashSetOf<IMLockListener>()

    private var mOkOptions: OkSocketOptions? = null
    private var token: String? = null
    private var mInfo: ConnectionInfo? = null
    private var mManager: IConnectionManager? = null
    /**
     * Set only by login after connect is called; reConnect refuses to run while it is false.
     */
    private var isHasInit = false
    /**
     * Guards against overlapping reconnects: reConnect sets it, and it is cleared by a successful
     * connection or a failed one.
     */
    private var isReconnect = false
    /**
     * Reset by loginServer before each auth packet and set only by a 200 auth response;
     * loginTimeout reads it to decide whether to reconnect.
     */
    private var loginSuccess = false
    /**
     * Passed to disconnect by reConnect so onSocketDisconnection recognises the drop as a
     * requested reconnect and connects again to its redirectInfo.
     */
    private var defaultReconnectException: ReconnectException? = null
    private var loginTimeoutHandler: Handler? = null
    /**
     * Posted 5000 ms after each auth packet; if no 200 response arrived by then, the whole
     * connection is cycled through reConnect.
     */
    private val loginTimeout = Runnable {
        if (!loginSuccess) {
            Log.e(TAG, "run: im登录超时(5秒) 重新连接")
            reConnect()
        }
    }


    /**
     * Must run before login; each call replaces the connection info, adapter and connection
     * manager with new ones.
     */
    override fun initManager(info: ConnectionInfo, application: Application, isDebug: Boolean) {
        mInfo = info
        OkSocket.initialize(application, isDebug)
        //断线重连异常
        defaultReconnectException = ReconnectException(info)

        //监听Soket行为 收发数据都从这.不写没影响,但是收不到信息 (ゝ∀･)
        adapter = object : SocketActionAdapter() {
            override fun onSocketConnectionSuccess(
                context: Context,
                info: ConnectionInfo,
                action: String
            ) {
                // Clearing the flag here lets a later reConnect proceed once this connection is
                // up.
                isReconnect = false
                //连接成功后发送登录包
                Log.e(TAG, "onSocketConnectionSuccess: 连接成功准备登录")
                // Every connect, including reconnects, re-authenticates with the stored token.
                loginServer()
            }

            override fun onSocketDisconnection(
                context: Context,
                info: ConnectionInfo,
                action: String,
                e: Exception?
            ) {
                // Cancels the pending login timeout so it cannot trigger reConnect for a
                // connection that is already gone.
                loginTimeoutHandler?.removeCallbacks(loginTimeout)
                // 处理异常断开的逻辑
                if (e != null) {
                    // Only the disconnect requested by reConnect carries this exception type; it
                    // switches the manager to the redirect target and connects, and the offline
                    // listeners below still fire for this drop.
                    if (e is ReconnectException) {
                        Log.i(TAG, "connect: 正在重新连接im")
                        val redirectInfo: ConnectionInfo = e.redirectInfo
                        mManager!!.switchConnectionInfo(redirectInfo)
                        mManager!!.connect()
                    } else {
                        Log.e(TAG, "onSocketConnectionFailed: 异常断开")
                    }
                } else {
                    Log.e(TAG, "onSocketConnectionFailed: 正常断开")
                }
                offlineListeners.forEach {
                    it.offline()
                }
            }

            override fun onSocketConnectionFailed(
                context: Context,
                info: ConnectionInfo,
                action: String,
                e: Exception
            ) {
                Log.e(TAG, "onSocketConnectionFailed: 连接失败")
                // Without clearing the flag, a failed reconnect attempt would block every later
                // reConnect call.
                this@IMManager.isReconnect = false
                offlineListeners.forEach {
                    it.offline()
                }
            }

            override fun onSocketReadResponse(
                context: Context,
                info: ConnectionInfo,
                action: String,
                data: OriginalData
            ) {
                super.onSocketReadResponse(context, info, action, data)
                // The command is the third header byte (index 2): for head bytes [a, b, c, …], c
                // is mapped by Command.valueOf.
                val commandByte = ByteBuffer.wrap(data.headBytes).get(2)
                val command = Command.valueOf(commandByte)
                // Bodies are UTF-8 JSON text, which every handler below parses with the shared
                // Gson.
                val dataStr = String(data.bodyBytes, Charset.forName("utf-8"))
                Log.e(TAG, "收到消息：$dataStr")
                when (command) {
                    Command.COMMAND_AUTH_RESP -> handleLoginResponse(dataStr)

                    // A heartbeat from the server feeds the pulse manager, resetting its
                    // missed-pulse count.
                    Command.COMMAND_HEARTBEAT_REQ -> handlePulse(dataStr)

                    Command.COMMAND_CHAT_REQ -> handleChat(dataStr)

                    Command.COMMAND_GET_MESSAGE_RESP -> handleMessage(dataStr)
                    Command.COMMAND_CHAT_RESP -> handleSendResponse(dataStr)
                    Command.COMMAND_NOVEL_SYNC_NOTIFY -> handleNovelSync(dataStr)
                    Command.COMMAND_ROOM_USER_STATUS -> handleRoomUserStatus(dataStr)
                    Command.COMMAND_ROOM_USER_PK_PUSH -> handleRoomUserPush(dataStr)
                    Command.COMMAND_ROOM_NOTIFY -> handleRoomNotify(dataStr)
                    Command.COMMAND_COIN_NOTIFY -> handleCoinNotify(dataStr)
                    Command.COMMAND_UNKNOWN -> {
                        Log.e(
                            TAG,
                            "onSocketReadResponse: 未知类型：${command.number}"
                        )
                    }
                    else -> {
                        Log.e(
                            TAG,
                            "onSocketReadResponse: 未处理的command类型：${command?.number}"
                        )
                    }
                }
            }

            override fun onSocketWriteResponse(
                context: Context,
                info: ConnectionInfo,
                action: String,
                data: ISendable
            ) {
                super.onSocketWriteResponse(context, info, action, data)
                val dataStr = String(data.parse(), Charset.forName("utf-8"))

            }

            override fun onPulseSend(context: Context, info: ConnectionInfo, data: IPulseSendable) {
                super.onPulseSend(context, info, data)
                val dataStr = String(data.parse(), Charset.forName("utf-8"))

            }

        }

        // Pulses every 1000 * 30 = 30000 ms with a feed-lose limit of 1, and reads and writes in
        // 1024-byte packages.
        mOkOptions = OkSocketOptions.Builder()
            .setReconnectionManager(DefaultReconnectManager())
            .setWritePackageBytes(1024)
            .setReadPackageBytes(1024)
            .setPulseFrequency((1000 * 30).toLong())
            .setPulseFeedLoseTimes(1)
            .build()
        // Copies the options above and adds the header protocol that splits each packet into the
        // head and body bytes read in onSocketReadResponse.
        val builder = OkSocketOptions.Builder(mOkOptions!!)
        //设置包头协议
        builder.setHeaderProtocol(PacketHeaderProtocol())
        //调用IConnectionManager 的 option 方法进行配置参数
        mManager = OkSocket.open(mInfo).option(builder.build())
        //注册Socket行为监听器,SocketActionAdapter是回调的Simple类,其他回调方法参照Api
        mManager!!.registerReceiver(adapter)

    }

    override fun initManager(ip: String, port: Int, application: Application, isDebug: Boolean) {
        initManager(ConnectionInfo(ip, port), application, isDebug)
    }

    /**
     * Token and listener are stored before the init check, so they are kept even when it returns
     * early; the connect result arrives later through the adapter, which then calls loginServer.
     */
    override fun login(token: String, loginListener: IMLoginListener) {
        this.token = token
        this.loginListener = loginListener
        if (mManager == null) {
            Log.i(TAG, "login: 请先初始化再登录")
            return
        }
        mManager?.connect()
        isHasInit = true
        Log.i(TAG, "login: 正在连接im")
    }

    /**
     * Needs a stored token, a prior login and a manager; if connected it disconnects with the
     * reconnect exception and lets the disconnection callback reconnect, otherwise it connects
     * directly.
     */
    override fun reConnect() {
        if (token.isNullOrEmpty()) {
            Log.e(TAG, "connect: IM还未登录")
            return
        }
        if (!isHasInit || mManager == null) {
            Log.e(TAG, "connect: IM还未初始化")
            return
        }
        // Only the check-and-set of isReconnect is locked; the interned string literal is a lock
        // object shared with any other code that synchronizes on the same literal.
        synchronized("lock:reconnect".intern()) {
            if (isReconnect) {
                Log.e(TAG, "connect: 正在重连接")
                return
            }
            isReconnect = true
        }
        if (mManager!!.isConnect) {
            Log.i(TAG, "connect: 重连接 先断开链接")
            mManager!!.disconnect(defaultReconnectException)
        } else {
            Log.i(TAG, "connect: 直接重连接")
            mManager!!.connect()
        }
    }

    override fun addMessageListener(listener: IMMessageListener) {
        msgListeners.add(listener)
    }

    override fun removeMessageListener(listener: IMMessageListener) {
        msgListeners.remove(listener)
    }

    override fun addOfflineListener(listener: IMOfflineListener) {
        offlineListeners.add(listener)
    }

    override fun removeOfflineListener(listener: IMOfflineListener) {
        offlineListeners.remove(listener)
    }

    /**
     * Messages whose content is empty after trimming every char at or below ' ' (spaces and
     * control characters) are dropped without a log; a null content throws at the !! assertion.
     */
    override fun send(chatBody: ChatBody) {
        mManager?.also {
            if (it.isConnect) {
                if (!TextUtils.isEmpty(chatBody.content!!.trim { ch -> ch <= ' ' })) {
                    val packet = TcpPacket(COMMAND_CHAT_REQ, chatBody.toByte())
                    val message = SendBean(packet)
                    it.send(message)
                }
            } else {
                Log.e(TAG, "send: 未连接,请先连接")
            }
        }
    }

    /**
     * Identical to unlock except for the SyncNotify payload; both go out on the novel-sync command
     * that handleNovelSync also receives.
     */
    override fun okSync() {
        mManager?.let {
            if (it.isConnect) {
                val bytes = SyncNotify.syncOk().toByteArray()
                val packet = TcpPacket(COMMAND_NOVEL_SYNC_NOTIFY, bytes)
                val message = SendBean(packet)
                it.send(message)
            } else {
                Log.e(TAG, "okSync: 未连接,请先连接")
            }
        }
    }

    override fun unlock() {
        mManager?.let {
            if (it.isConnect) {
                val bytes = SyncNotify.unlock().toByteArray()
                val packet = TcpPacket(COMMAND_NOVEL_SYNC_NOTIFY, bytes)
                val message = SendBean(packet)
                it.send(message)
            } else {
                Log.e(TAG, "unlock: 未连接,请先连接")
            }
        }
    }

    override fun addLockListener(listener: IMLockListener) {
        lockListeners.add(listener)
    }

    override fun removeLockListener(listener: IMLockListener) {
        lockListeners.remove(listener)
    }

    /**
     * The room id is sent as decimal text, e.g. roomId 42 becomes the two bytes of "42".
     */
    override fun syncRoomData(roomId: Int) {
        mManager?.let {
            if (it.isConnect) {
                val packet = TcpPacket(COMMAND_ROOM_SYNC_DATA_REQ, roomId.toString().toByteArray())
                val message = SendBean(packet)
                it.send(message)
            } else {
                Log.e(TAG, "syncRoomData: 未连接,请先连接")
            }
        }
    }

    override fun syncRoomStatus(roomId: Int) {
        mManager?.let {
            if (it.isConnect) {
                val packet =
                    TcpPacket(COMMAND_ROOM_SYNC_STATUS_REQ, roomId.toString().toByteArray())
                val message = SendBean(packet)
                it.send(message)
            } else {
                Log.e(TAG, "syncRoomStatus: 未连接,请先连接")
            }
        }
    }

    /**
     * Clearing the token makes later reConnect calls refuse; the manager and listeners stay
     * registered, so login can connect again.
     */
    override fun logout() {
        mManager?.disconnect()
        token = null
    }

    /**
     * Cancels the login timeout before disconnecting so it cannot fire reConnect afterwards; the
     * manager reference itself is kept.
     */
    override fun destroy() {
        loginTimeoutHandler?.removeCallbacks(loginTimeout)
        mManager?.disconnect()
        mManager?.unRegisterReceiver(adapter)
    }

    override fun addRoomListener(listener: IMRoomListener) {
        roomListeners.add(listener)
    }

    override fun removeRoomListener(listener: IMRoomListener) {
        roomListeners.remove(listener)
    }

    override fun putGameData(gamePutData: GamePutData) {
        mManager?.let {
            if (it.isConnect) {
                val packet = TcpPacket(COMMAND_ROOM_USER_PK_PUT, gamePutData.toByte())
                val message = SendBean(packet)
                it.send(message)
            } else {
                Log.e(TAG, "putGameData: 未连接,请先连接")
            }
        }
    }

    override fun addInfoListener(listener: IMInfoListener) {
        infoListeners.add(listener)
    }

    override fun removeInfoListener(listener: IMInfoListener) {
        infoListeners.remove(listener)
    }

    /**
     * Does nothing when the token is null, and then no timeout is armed; Handler() binds to the
     * calling thread's Looper.
     */
    private fun loginServer() {
        loginSuccess = false
        token?.let {
            val login = LoginReqBody(null, null, it)
            val bytes = login.toByte()
            val packet = TcpPacket(COMMAND_AUTH_REQ, bytes)
            val message = SendBean(packet)
            mManager!!.send(message)
            // 5秒内未登录成功则重新连接
            loginTimeoutHandler?.removeCallbacks(loginTimeout)
            loginTimeoutHandler = Handler().also { h -> h.postDelayed(loginTimeout, 5000) }
        }
    }

    private fun handlePulse(dataStr: String) {
        mManager!!.pulseManager.feed()
        Log.i(TAG, "收到心跳,喂狗成功")
    }

    /**
     * Handles the offline-message reply requested after login: friends and groups are maps of
     * message lists, and every message goes to every listener and is then acked on its own; a null
     * data field throws.
     */
    private fun handleMessage(dataStr: String) {
        val respBody = gson.fromJson<RespBody<UserMessageData>>(
            dataStr,
            object : TypeToken<RespBody<UserMessageData>>() {}.type
        )
        Log.i(TAG, "handleMessage: 获取到离线消息")
        respBody.data!!.friends.values.forEach { it ->
            it.forEach { body ->
                msgListeners.forEach {
                    it.onMessage(body)
                }
                // One ack packet is sent per message, after all listeners have seen it.
                val respByte = AckBody(body).toByte()
                val packet = TcpPacket(COMMAND_ACK_CHAT_RESP, respByte)
                val message = SendBean(packet)
                mManager!!.send(message)
            }
        }
        respBody.data!!.groups.values.forEach { it ->
            it.forEach { body ->
                msgListeners.forEach {
                    it.onMessage(body)
                }
                val respByte = AckBody(body).toByte()
                val packet = TcpPacket(COMMAND_ACK_CHAT_RESP, respByte)
                val message = SendBean(packet)
                mManager!!.send(message)
            }
        }
    }

    /**
     * Gson returns null for an empty body, so that case is dropped before listeners or the ack are
     * reached.
     */
    private fun handleChat(dataStr: String) {
        val body = gson.fromJson<ChatBody>(dataStr, chatBodyTypeToken.type)
        if (body == null) {
            return
        }
        msgListeners.forEach {
            it.onMessage(body)
        }
        val respBody = AckBody(body).toByte()
        val packet = TcpPacket(COMMAND_ACK_CHAT_RESP, respBody)
        val message = SendBean(packet)
        mManager!!.send(message)
    }

    /**
     * On 200 it marks success, notifies online, starts heartbeats and requests offline messages;
     * on 401 or other codes the login timeout stays pending and, with loginSuccess still false,
     * calls reConnect 5 s later.
     */
    private fun handleLoginResponse(dataStr: String) {
        val respBody = gson.fromJson(dataStr, RespBody::class.java)
        if (respBody.code == 200) {
            loginSuccess = true
            loginListener?.onSuccess()
            offlineListeners.forEach { it.online() }
            Log.i(TAG, "登录成功 开始心跳.. ")
            mManager!!.pulseManager.setPulseSendable(PulseBean()).pulse()
            val body = MessageReqBody()
            body.type = 0
            val packet = TcpPacket(COMMAND_GET_MESSAGE_REQ, body.toByte())
            val message = SendBean(packet)
            mManager!!.send(message)
        } else if (respBody.code == 401) {
            Log.i(TAG, "登录失败 token错误.. ")
            loginListener?.onTokenError()
        } else {
            // A missing code is reported as 400.
            loginListener?.onError(respBody.code ?: 400, "登录失败")
        }
    }

    /**
     * Non-200 replies are only logged, so listeners hear of successes only, each receiving the
     * message id from data.
     */
    private fun handleSendResponse(dataStr: String) {
        val respBody = gson.fromJson<RespBody<String>>(dataStr, stringTypeToken.type)
        if (respBody.code != 200) {
            Log.e(TAG, "handleSendResponse: 发送失败")
            return
        }

        val msgId = respBody.data ?: return
        msgListeners.forEach {
            it.onSendSuccess(msgId)
        }
    }

    private fun handleNovelSync(dataStr: String) {
        // The parsed notify is passed on unchecked, so lock listeners can receive null for an
        // empty body.
        val novelNotify = gson.fromJson(dataStr, SyncNotify::class.java)
        lockListeners.forEach {
            it.onNotify(novelNotify)
        }
    }

    private fun handleRoomUserStatus(dataStr: String) {
        val userStatus = gson.fromJson(dataStr, GameSyncStatus::class.java)
        userStatus?.let { status ->
            roomListeners.forEach {
                it.onRoomStatus(status)
            }
        }
    }

    private fun handleRoomUserPush(dataStr: String) {
        val userStatus = gson.fromJson(dataStr, GameSyncData::class.java)
        userStatus?.let { status ->
            roomListeners.forEach {
                it.onRoomGameData(status)
            }
        }
    }

    private fun handleRoomNotify(dataStr: String) {
        // Parsed through the RoomNotify deserializer registered in the companion init.
        val notify = gson.fromJson<RoomNotify>(
            dataStr,
            object : TypeToken<RoomNotify>() {}.type
        )
        notify?.let { info ->
            roomListeners.forEach {
                it.onRoomNotify(info)
            }
        }
    }

    private fun handleCoinNotify(dataStr: String) {
        val notify = gson.fromJson(dataStr, CoinNotify::class.java)
        notify?.let { info ->
            infoListeners.forEach {
                it.onCoinNotify(info)
            }
        }
    }
}
