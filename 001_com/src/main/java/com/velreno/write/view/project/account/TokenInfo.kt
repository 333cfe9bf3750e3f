package com.velreno.write.view.project.account

/**
 * 登录凭证：访问令牌与刷新令牌
 */
class TokenInfo(var accessToken: String, var refreshToken: String)
