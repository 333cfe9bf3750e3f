/*
 * Login request that toByte turns into UTF-8 JSON bytes through Gson.
 */
package com.syvafen.write.im.entity

import com.google.gson.Gson

class LoginReqBody(val loginName: String?, val password: String?, val token: String?) {
    fun toByte(): ByteArray = Gson().toJson(this).toByteArray()
}
