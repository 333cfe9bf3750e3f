package com.velreno.write.common.material.impl.character

import com.velreno.write.material.BaseMaterialHead

/**
 * 人物素材的头部：姓名、年龄、性别（0 未知，1 男，2 女）和简介
 */
data class CharacterHead(
    var name: String = "",
    var age: String = "",
    var sex: Int = 0,
    var desc: String = ""
) : BaseMaterialHead()
