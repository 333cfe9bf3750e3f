package com.velreno.write.common.exception

import retrofit2.Response

/**
 * 服务器因登录状态拒绝请求时的异常，response 为被拒绝的响应。
 */
open class UserException(val response: Response<*>) : Exception(response.message())
