/*
 * Three login outcomes: success, an error with code and message, or a token error.
 */
package com.syvafen.write.im.listener

interface IMLoginListener {
    fun onSuccess()

    fun onError(code: Int, msg: String)

    fun onTokenError()
}
