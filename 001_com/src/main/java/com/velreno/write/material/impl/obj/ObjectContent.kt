/*
 * Holds an object's properties: its own properties, their id order, and override values for
 * properties inherited from template objects. allPropertyList merges the own properties with
 * clones of each template's properties, applies the overrides and re-hosts them on this object.
 * propertyMap indexes that merged list once, on first access, and addProperty keeps it in step for
 * new entries. setPropertyValue edits a property through that index and, when the object came from
 * a host property value, copies the change into the host's value list.
 */
package com.velreno.write.material.impl.obj

import com.velreno.write.material.BaseMaterialContent
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.exception.BadOperationException
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.utils.ObjectMaterialUtils
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import java.util.logging.Logger

class ObjectContent(
    val obj: ObjectMaterial,
    val objectLoader: ObjectLoader
) : BaseMaterialContent() {
    val logger = Logger.getLogger(ObjectContent::class.java.simpleName)

    /**
     * Only the getter is synchronized; the Vector itself synchronizes each single call.
     */
    @get:Synchronized
    val orderList = Vector<String>()
    val propertyList = Vector<ObjectProperty>()
    /**
     * Keys are the fullId of inherited template properties; an entry replaces the inherited values
     * and modifiers when allPropertyList clones that property.
     */
    val overwriteValueMap = ConcurrentHashMap<String, ObjectOverwriteValue>()

    /**查找属性时，建立的属性索引*/
    val propertyMap: ConcurrentHashMap<String, ObjectProperty> by lazy {
        // Built from the merged list on first access and not rebuilt later; addProperty inserts
        // its own new entries.
        ConcurrentHashMap<String, ObjectProperty>().also { map ->
            allPropertyList.forEach {
                map[it.id] = it
            }
        }
    }

    fun addProperty(
        name: String,
        metaType: ObjectType,
        value: Any? = null,
        isSpecific: Boolean = true,
        isMultipleValue: Boolean = false,
        valueType: ObjectType? = null
    ): ObjectProperty {
        // The duplicate check covers only this object's own properties, so a name may match an
        // inherited property.
        require(!propertyList.any { it.name == name }) { "名称为“${name}”的属性已存在" }
        val property = ObjectProperty(
            ObjectMaterialUtils.generateId(),
            name,
            metaType,
            obj.id,
            obj.objectLoader
        ).apply {
            this.isSpecific = isSpecific
            this.isMultipleValue = isMultipleValue
        }
        if (value != null) {
            val (realValue, realType) = ObjectMaterialUtils.getRealValue(value)
            // An initial value is stored at index 0, with the type found by getRealValue.
            property.setValue(realValue, 0, propertyValueMap = realType)
        }
        propertyList += property
        orderList += property.id
        // Updating the index here keeps getPropertyById and setPropertyValue able to find the new
        // property.
        propertyMap[property.id] = property
        return property
    }

    /**克隆素材并生成新素材，不克隆指向的素材集合*/
    fun clone(obj: ObjectMaterial = this.obj): ObjectContent {
        return ObjectContent(obj, objectLoader).also {
            // Each property clone is re-pointed at the target object's id; the clone's propertyMap
            // is built lazily later.
            it.propertyList += propertyList.map { property ->
                property.clone().apply {
                    setPropertyObjectId(obj.id)
                }
            }
            it.orderList += orderList
            // Overrides are cloned one by one, so edits to the copy do not reach this object's
            // entries.
            overwriteValueMap.forEach { overwriteEntity ->
                it.overwriteValueMap[overwriteEntity.key] = overwriteEntity.value.clone()
            }
        }
    }

    fun findPropertyByName(name: String): ObjectProperty? {
        return allPropertyList.find { it.name == name }
    }

    fun findPropertyIdByName(name: String): String? {
        return findPropertyByName(name)?.id
    }

    val allPropertyList: Vector<ObjectProperty>
        get() {
            val result = linkedSetOf<ObjectProperty>()
            result += propertyList
            obj.templates.forEach { id ->
                if (ObjectType.fromName(id) == null) {
                    try {
                        val objectMat = objectLoader.loadObjectById(id)
                        // A template that resolves to this same object is skipped, so the object
                        // does not inherit from itself.
                        if (obj == objectMat) {
                            return@forEach
                        }
                        val list = objectMat.propertyList.map { inheritedProperty ->
                            inheritedProperty.clone().apply {
                                overwriteValueMap[inheritedProperty.fullId]?.let { overwriteEntity ->
                                    if (overwriteEntity.valueList.isNotEmpty()) {
                                        values.clear()
                                        values += overwriteEntity.valueList
                                    }
                                    overwriteModifiers(overwriteEntity.modifiers)
                                }
                                hostId = obj.id
                            }
                        }
                        result += list
                    } catch (e: ObjectNotFoundException) {
                        logger.log(
                            Level.WARNING,
                            "id为" + id + "的模板不存在，可能已经被删除"
                        )
                    }
                }

            }
            // The linked set keeps own properties first, followed by template properties in
            // template order.
            return Vector(result)
        }


    fun getPropertyById(propertyId: String): ObjectProperty? {
        return propertyMap[propertyId]
    }

    fun setPropertyValue(propertyId: String, value: Any, index: Int = 0, objectLoader: ObjectLoader = this.objectLoader, type: ObjectType? = null) {
        propertyMap[propertyId]?.let {
            val (realValue, realType) = ObjectMaterialUtils.getRealValue(value)
            // Objects made from a host property value may only change host-specific properties;
            // any other change throws before a value is written.
            if (obj.fromValue != null && !it.isSpecific) {
                // 只有专属产生的临时属性值才可以更改
                throw BadOperationException("属性值产生的临时对象只能修改“依赖于宿主”的属性")
            }
            it.setValue(realValue, index, objectLoader, propertyValueMap = realType)
            obj.fromValue?.let { fromValue ->
                (fromValue.valueMap[propertyId] ?: arrayListOf<ObjectPropertyValue>()).let { valueList ->
                    if (index > valueList.lastIndex) {
                        valueList += ObjectPropertyValue(realValue, 0, it, type ?: ObjectType.Unspecified)
                    } else {
                        valueList[index].also { propValue ->
                            propValue.value = realValue
                            if (type != null) {
                                propValue.type = type
                            }
                        }
                    }
                    // 写回宿主属性值中的列表
                    fromValue.valueMap[propertyId] = valueList
                }
            }
        }
    }

    fun setPropertyValueByName(propertyName: String, value: Any, index: Int = 0, objectLoader: ObjectLoader = this.objectLoader, type: ObjectType? = null) {
        // Unknown names do nothing; the lookup searches the merged list, so inherited properties
        // also match.
        findPropertyIdByName(propertyName)?.let {
            setPropertyValue(it, value, index, objectLoader, type)
        }
    }
}
