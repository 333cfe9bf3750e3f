/*
 * Generic response wrapper with code, message and payload; every field starts null.
 */
package com.syvafen.write.im.entity

class RespBody<T> {
    var code: Int? = null
    var msg: String? = null
    var data: T? = null
}
