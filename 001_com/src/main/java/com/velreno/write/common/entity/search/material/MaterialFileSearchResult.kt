package com.velreno.write.common.entity.search.material

/**
 * 一个设定文件的全部匹配
 */
class MaterialFileSearchResult(
    val path: String,
    val name: String,
    val materialType: MaterialType,
    val childResults: List<MaterialFileContentSearchResult>
)
