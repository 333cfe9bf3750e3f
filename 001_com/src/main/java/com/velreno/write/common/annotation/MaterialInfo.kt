package com.velreno.write.common.annotation

/**
 * 设定类型的说明：所在文件夹名、扩展名、编辑器与列表的路由
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class MaterialInfo(
    val dirName: String,
    val extName: String,
    val editorPath: String,
    val listPath: String
)
