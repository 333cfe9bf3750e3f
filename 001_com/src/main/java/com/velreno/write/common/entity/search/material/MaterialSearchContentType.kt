/*
 * Lists the seven places a setting match can lie. locateInfo handles Text, Name and Desc specially
 * and treats the rest alike.
 */
package com.velreno.write.common.entity.search.material

/**
 * 搜索结果在设定中的位置：名称、描述、属性名、属性值（数字属性单列，替换时只接受数字）、列表项、文本内容
 */
enum class MaterialSearchContentType {
    Name,
    Desc,
    PropertyName,
    PropertyValue,
    PropertyNumberValue,
    EnumElement,
    Text
}
