package com.velreno.write.material.impl

/**
 * 设定文件夹的信息，保存在文件夹下的 .info 文件中
 */
class MaterialDirInfo(
    var name: String = "",
    var createTime: Long = System.currentTimeMillis()
)
