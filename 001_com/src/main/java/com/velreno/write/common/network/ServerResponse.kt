/*
 * The common reply wrapper: isSuccess is true only when code is exactly 200, so a null code counts
 * as a failure.
 */
package com.velreno.write.common.network

data class ServerResponse<T>(
    val code: Int? = null,
    val msg: String? = null,
    val data: T? = null
) {
    val isSuccess: Boolean
        get() = code == 200
}
