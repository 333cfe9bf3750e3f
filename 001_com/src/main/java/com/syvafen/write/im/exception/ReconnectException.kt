package com.syvafen.write.im.exception

import com.xuhao.android.libsocket.sdk.ConnectionInfo

/**
 * Disconnects on purpose so that the manager connects again to [redirectInfo].
 */
class ReconnectException(val redirectInfo: ConnectionInfo) : Exception("reconnect")
