package com.velreno.write.common.network.service.user

import com.velreno.write.common.entity.ucenter.CoinRecord
import com.velreno.write.common.entity.ucenter.User
import com.velreno.write.common.entity.ucenter.UserVo
import com.velreno.write.common.network.PageInfo
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.utils.globalDeviceId
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService {

    companion object {
        const val BASE_URL = "/ucenter/user"

        const val CODE_TYPE_REGISTER = 0
        const val CODE_TYPE_BIND = 1
        const val CODE_TYPE_CHANGE_BIND = 2
        const val CODE_TYPE_UNBIND = 3
        const val CODE_TYPE_GAIN_OPERATOR_CODE = 10
        const val CODE_TYPE_FIND_PASSWORD = 20
    }

    //-------------------------- 基础方法 --------------------------//

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     * @param deviceId 设备id
     * @return [TokenResponse]
     */
    @POST("$BASE_URL/login")
    suspend fun login(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("deviceId") deviceId: String = globalDeviceId
    ): ServerResponse<TokenResponse>

    /**
     * QQ登录
     * @param openId QQ OpenId
     * @param code 登入凭证获取的 code
     * @param appId APPID
     */
    @POST("$BASE_URL/login/qq")
    suspend fun loginByQQ(
        @Query("openId") openId: String,
        @Query("code") code: String,
        @Query("appId") appId: String
    ): ServerResponse<TokenResponse>

    /**
     * 用户信息查询
     * @param token token
     */
    @GET("$BASE_URL/info")
    suspend fun getUserInfo(
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<UserVo>

    /**
     * 根据指定多个用户ID查询多个用户信息
     * @param token token
     * @param ids 需要查询的用户ID
     */
    @POST("$BASE_URL/infoList")
    suspend fun getUsersInfoById(
        @Body ids: Collection<Int>,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<List<User>>

    /**
     * 修改用户信息
     * @param token token
     * @param user 用户信息
     */
    @POST("$BASE_URL/info/modify")
    suspend fun modifyUserInfo(
        @Body user: User,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<Boolean>

    /**
     * 用邮箱注册
     * @param mail 注册邮箱
     * @param password 密码
     * @param code 邮箱注册验证码
     */
    @POST("$BASE_URL/register/mail")
    suspend fun registerByMail(
        @Query("mail") mail: String,
        @Query("password") password: String,
        @Query("code") code: String
    ): ServerResponse<TokenResponse>

    /**
     * 使用邮箱重置密码,
     * @param email 绑定邮箱
     * @param verifyCode 验证码
     * @param password 新密码
     */
    @POST("$BASE_URL/password/resetByEmail")
    suspend fun resetPasswordByEmail(
        @Query("email") email: String,
        @Query("verifyCode") verifyCode: String,
        @Query("password") password: String,
    ):ServerResponse<Any>

    /**
     * 用手机号注册
     * @param phoneNumber 注册用的手机号
     * @param password 密码
     * @param code 注册验证码
     */
    @POST("$BASE_URL/register/phone")
    suspend fun registerByPhone(
        @Query("phoneNumber") phoneNumber: String,
        @Query("password") password: String,
        @Query("code") code: String
    ): ServerResponse<TokenResponse>

    /**
     * 用手机号重置密码,
     * @param email 绑定手机号
     * @param verifyCode 验证码
     * @param password 新密码
     */
    @POST("$BASE_URL/password/resetByPhone")
    suspend fun resetPasswordByPhone(
        @Query("phoneNumber") email: String,
        @Query("verifyCode") verifyCode: String,
        @Query("password") password: String,
    ):ServerResponse<Any>

    /**
     * 修改密码
     * @param originPassword 原密码
     * @param password 新密码
     * @param token token
     */
    @POST("$BASE_URL/password/modify")
    suspend fun modifyPassword(
        @Query("oldPassword") originPassword: String,
        @Query("password") password: String,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<Any>

    /**
     * 校验Token是否有效接口
     * @param deviceId 设备Id
     * @param token token
     */
    @GET("$BASE_URL/check")
    suspend fun checkToken(
        @Query("deviceId") deviceId: String = globalDeviceId,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<Boolean>

    /**
     * 注销账户
     * @param opCode 邮箱/手机操作码
     * @param token token
     */
    @POST("$BASE_URL/deregister")
    suspend fun deregister(
        @Query("opCode") opCode: String = "",
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<Any>

    /**
     * 用 refreshToken 换取新的 token
     */
    @POST("$BASE_URL/token/refresh")
    suspend fun refreshToken(
        @Query("refreshToken") refreshToken: String
    ): ServerResponse<TokenResponse>

    /**
     * refreshToken 的同步调用版本
     */
    @POST("$BASE_URL/token/refresh")
    fun refreshTokenSync(
        @Query("refreshToken") refreshToken: String
    ): Call<ServerResponse<TokenResponse>>

    //-------------------------- 验证码相关 --------------------------//

    /**
     * 发送邮箱验证码
     * @param mail 目标邮箱
     * @param type 验证码类型，取 CODE_TYPE_* 之一
     * @param token token
     */
    @POST("$BASE_URL/verifyCode/mail")
    suspend fun sendMailVerifyCode(
        @Query("mail") mail: String? = null,
        @Query("type") type: Int = CODE_TYPE_REGISTER,
        @Header("token") token: String? = null
    ): ServerResponse<*>

    /**
     * 发送手机验证码
     * @param phoneNumber 目标手机号
     * @param type 验证码类型，取 CODE_TYPE_* 之一
     * @param token token
     */
    @POST("$BASE_URL/verifyCode/phone")
    suspend fun sendPhoneVerifyCode(
        @Query("phoneNumber") phoneNumber: String? = null,
        @Query("type") type: Int = CODE_TYPE_REGISTER,
        @Header("token") token: String? = TokenResponse.getInstance()?.accessToken
    ):ServerResponse<*>


    /**
     * 对邮箱进行绑定，输入正确的邮箱验证码后，邮箱地址将与当前用户账户进行绑定
     * @param mail 邮箱地址
     * @param verifyCode 邮箱验证码
     * @param opCode 邮箱/手机操作码
     */
    @POST("$BASE_URL/mail/bind")
    suspend fun bindEmail(
        @Query("mail") mail: String,
        @Query("verifyCode") verifyCode: String,
        @Query("opCode") opCode: String,
        @Query("password") password: String? = null,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<Any>

    /**
     * 对邮箱进行解绑，输入正确的邮箱验证码后，邮箱地址将与当前用户账户解绑
     * @param opCode 邮箱/手机操作码
     * @param token token
     */
    @POST("$BASE_URL/mail/unbind")
    suspend fun unbindEmail(
        @Query("opCode") opCode: String,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<Any>

    /**
     * 对手机号进行绑定，输入正确的手机验证码后，手机将与当前用户账户进行绑定
     * @param phoneNumber 绑定的手机号
     * @param verifyCode 手机验证码
     * @param opCode 邮箱/手机操作码
     * @param token token
     */
    @POST("$BASE_URL/phone/bind")
    suspend fun bindPhone(
        @Query("phoneNumber") phoneNumber: String,
        @Query("verifyCode") verifyCode: String,
        @Query("opCode") opCode: String,
        @Query("password") password: String? = null,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<Any>

    /**
     * 对手机号进行解绑，输入正确的手机验证码后，手机将与当前用户账户解绑
     * @param opCode 邮箱/手机操作码
     * @param token token
     */
    @POST("$BASE_URL/phone/unbind")
    suspend fun unbindPhone(
        @Query("opCode") opCode: String,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<Any>


    /**
     * 对qq进行绑定，输入正确的qq的验证码后，qq将与当前用户账户进行绑定
     * @param opCode 邮箱/手机操作码
     * @param openId QQ OpenId
     * @param code 登入凭证获取的 code
     * @param appId APPID
     * @param token token
     */
    @POST("$BASE_URL/qq/bind")
    suspend fun bindQQ(
        @Query("opCode") opCode: String,
        @Query("openId") openId: String,
        @Query("code") code: String,
        @Query("appId") appId: String,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<Any>

    @POST("$BASE_URL/qq/unbind")
    suspend fun unbindQQ(
        @Query("opCode") opCode: String,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<Any>

    /**
     * 获取邮箱操作码
     * @param verifyCode 邮箱验证码
     * @param token token
     */
    @GET("$BASE_URL/opCode/byEmail")
    suspend fun getOperatorCodeByMail(
        @Query("verifyCode") verifyCode: String,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<@JvmSuppressWildcards String>

    /**
     * 获取手机操作码
     * @param verifyCode 手机验证码
     * @param token token
     */
    @GET("$BASE_URL/opCode/byPhone")
    suspend fun getOperatorCodeByPhone(
        @Query("verifyCode") verifyCode: String,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<@JvmSuppressWildcards String>

    /**
     * 生成公众号绑定口令
     */
    @POST("$BASE_URL/bindCode")
    suspend fun generateUserBindCode(
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<@JvmSuppressWildcards String>

    /**
     * 糯米流水，pageNum 从 1 开始
     */
    @GET("$BASE_URL/coinRecord")
    suspend fun queryCoinRecord(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken.orEmpty()
    ): ServerResponse<PageInfo<CoinRecord>>
}
