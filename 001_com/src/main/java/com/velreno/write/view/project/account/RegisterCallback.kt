package com.velreno.write.view.project.account

/**
 * 注册成功后的去向（进入主页或完善资料）所在的注册界面
 */
class RegisterCallback(val view: RegisterView)
