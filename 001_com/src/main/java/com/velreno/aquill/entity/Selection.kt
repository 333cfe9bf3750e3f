package com.velreno.aquill.entity

/**
 * 编辑器中的选区：起点和长度
 */
class Selection(var index: Int = 0, var length: Int = 0)
