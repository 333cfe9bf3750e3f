/*
 * Holds one value of an object property together with its count and type. For LinkedText, Object
 * and Enum properties the value is a referenced object id: getObject loads that object, and for
 * non-singletons it returns a clone whose property values are overlaid from valueMap. The value
 * setter guards objects that were themselves built from a value. clone copies valueMap entry by
 * entry.
 */
package com.velreno.write.material.impl.obj

import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.exception.BadOperationException
import com.velreno.write.material.exception.ObjectNotFoundException

class ObjectPropertyValue(value: String, var count: Int = 1, val property: ObjectProperty, var type: ObjectType = ObjectType.Unspecified) {
    val objectId = property.objectId

    val objectLoader get() = property.objectLoader

    var value: String = value
        set(value) {
            // The owning object is reloaded by objectId on every assignment. If it was produced
            // from a value, only properties marked specific may change.
            if (objectLoader.loadObjectById(objectId).isFromValue && !property.isSpecific) {
                throw BadOperationException("属性值的非单例对象只能设置“依赖于宿主”的属性的值。")
            }
            field = value
        }

    /**
     * 引用对象各属性的值，以属性 id 为键
     */
    val valueMap = HashMap<String, ArrayList<ObjectPropertyValue>>()

    /**
     * 深复制
     */
    fun clone(): ObjectPropertyValue {
        // Passing value through the constructor sets the field directly, so the setter check is
        // skipped during cloning.
        return ObjectPropertyValue(value, count, property).also {
            it.type = type
            for (item in valueMap) {
                // Each entry is cloned recursively, so nested valueMaps are copied rather than
                // shared.
                it.valueMap[item.key] = ArrayList(item.value.map { it.clone() })
            }
        }
    }

    fun getObject(objectLoader: ObjectLoader = property.objectLoader): ObjectMaterial? {
        // Any other meta type, or a blank value, yields null without touching the loader.
        return if (property.metaType in arrayOf(ObjectType.LinkedText, ObjectType.Object, ObjectType.Enum) && value.isNotBlank()) {
            try {
                objectLoader.loadObjectById(value).let { referenceObject ->
                    if (referenceObject.isSingleton) {
                        referenceObject
                    } else referenceObject.clone().apply {
                        fromValue = this@ObjectPropertyValue
                        for (p in propertyList) {
                            if (valueMap.containsKey(p.id)) {
                                p.values.apply {
                                    clear()
                                    // The list holds the same ObjectPropertyValue instances stored
                                    // in valueMap, not copies.
                                    addAll(valueMap[p.id]!!)
                                }
                            }
                        }
                    }
                }
            } catch (e: ObjectNotFoundException) {
                // A dangling reference resolves to null instead of propagating the exception.
                null
            }
        } else {
            null
        }
    }

    override fun toString(): String {
        return "值：${value}\n个数：$count"
    }
}
