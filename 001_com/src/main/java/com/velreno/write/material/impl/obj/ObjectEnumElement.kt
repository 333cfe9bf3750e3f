/*
 * Pairs an ObjectProperty with an index. id, value and metaType are read from that property on
 * every access rather than copied.
 */
package com.velreno.write.material.impl.obj

/**
 * 列表设定中的一个元素，即列表对象的一个属性
 */
class ObjectEnumElement(val property: ObjectProperty, val index: Int) {
    val id: String
        get() = property.id
    val value: ObjectPropertyValue?
        get() = property.value
    val metaType: ObjectType
        get() = property.metaType
}
