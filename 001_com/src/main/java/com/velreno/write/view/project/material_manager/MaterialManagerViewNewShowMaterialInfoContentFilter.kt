package com.velreno.write.view.project.material_manager

import com.velreno.write.common.io.SyvaFenFile

// 过滤掉 info 文件
private val contentFilter: (it: SyvaFenFile) -> Boolean = { it.extensionName != "info" }
