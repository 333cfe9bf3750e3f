/*
 * Holds an object's override of a template property; clone copies the modifiers and deep-copies
 * each value through its own clone.
 */
package com.velreno.write.material.impl.obj

/**
 * 对象对模板属性的重写：修饰词与值列表
 */
class ObjectOverwriteValue {
    var modifiers: Int = 0
    val valueList = arrayListOf<ObjectPropertyValue>()

    fun clone(): ObjectOverwriteValue {
        return ObjectOverwriteValue().also {
            it.modifiers = modifiers
            it.valueList += valueList.map { value -> value.clone() }
        }
    }
}
