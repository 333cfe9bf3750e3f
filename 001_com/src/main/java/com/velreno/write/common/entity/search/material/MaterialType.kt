/*
 * Lists the three kinds of setting a search covers: Object, Enum and Text.
 */
package com.velreno.write.common.entity.search.material

/**
 * 被搜索设定的种类
 */
enum class MaterialType {
    Object,
    Enum,
    Text
}
