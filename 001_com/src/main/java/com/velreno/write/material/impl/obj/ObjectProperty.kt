/*
 * Represents one property of an object material: its name, its type (a metaType plus an optional
 * referenced object id), its modifier bit flags, its description and its list of values. The type
 * string is parsed and checked through the objectLoader, and every value passes checkValueType
 * before setValue stores it. A property counts as inherited from a template when hostId is set and
 * differs from objectId. In that case setValue, removeValue and clearValue also update the host
 * object's overwriteValueMap under fullId. Reading value falls back to the owning object's own
 * property when the local list is empty.
 */
package com.velreno.write.material.impl.obj

import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.exception.BadOperationException
import com.velreno.write.material.exception.IllegalTypeException
import com.velreno.write.material.exception.PropertyTypeNotCorrectException
import com.velreno.write.material.exception.ValueTypeNotMatchesException
import com.velreno.write.material.utils.ObjectMaterialUtils

/**
 * The constructor's name and metaType only seed the backing fields of the mutable properties
 * below. objectId is the id of the object that owns this property.
 */
class ObjectProperty(val id: String, name: String, metaType: ObjectType, objectId: String, val objectLoader: ObjectLoader) {
    val creator: ObjectMaterial
        get() {
            // Reloads the owning object through objectLoader on every access, with nothing cached
            // here.
            return objectLoader.loadObjectById(objectId)
        }
    var type: String
        get() {
            // For example, metaType Object with typeObjectId "a" gives "Object@a", and an empty
            // typeObjectId gives just "Object".
            return "${metaType.name}${if (typeObjectId.isEmpty()) "" else "@${typeObjectId}"}"
        }
        set(value) {
            val args = value.split("@")
            // The part before "@" is capitalized, so "enum@x" resolves to Enum. Any name that
            // ObjectType.valueOf rejects becomes an IllegalTypeException.
            val type = args[0].capitalize()
            val metaType = try {
                ObjectType.valueOf(type)
            } catch (e: Exception) {
                throw IllegalTypeException(type)
            }
            // For types other than Object and Enum, only metaType is assigned. Its setter clears
            // typeObjectId only when the type actually changes.
            when (metaType) {
                ObjectType.Object -> {
                    if (args.size == 2) {
                        val material = objectLoader.loadObjectById(args[1])
                        // A plain Object property may reference an object, but that object must
                        // not be an enum.
                        if (material.isAssignableFrom(ObjectType.Enum)) {
                            throw PropertyTypeNotCorrectException()
                        }
                        // metaType must be assigned before typeObjectId, because the metaType
                        // setter resets typeObjectId whenever the type changes.
                        this.metaType = metaType
                        this.typeObjectId = args[1]
                    } else {
                        this.metaType = metaType
                        this.typeObjectId = ""
                    }
                }
                ObjectType.Enum -> {
                    // Enum requires exactly one referenced id, as in "Enum@id", and that object
                    // must itself be an enum.
                    if (args.size != 2) {
                        throw PropertyTypeNotCorrectException()
                    }
                    val material = objectLoader.loadObjectById(args[1])
                    if (material.isAssignableFrom(ObjectType.Enum)) {
                        this.metaType = metaType
                        this.typeObjectId = args[1]
                    } else {
                        throw PropertyTypeNotCorrectException()
                    }
                }
                else -> this.metaType = metaType
            }
        }
    var isSpecific: Boolean
        get() = ObjectModifier.isSpecific(modifiers)
        set(specific: Boolean) {
            // Sets or clears only the SPECIFIC bit and leaves every other modifier bit as it was.
            modifiers = if (specific) {
                modifiers or ObjectModifier.SPECIFIC
            } else {
                modifiers and ObjectModifier.SPECIFIC.inv()
            }
        }
    var isMultipleValue: Boolean
        get() = ObjectModifier.isMultipleValue(modifiers)
        set(multipleValue: Boolean) {
            modifiers = if (multipleValue) {
                modifiers or ObjectModifier.MULTIPLE_VALUE
            } else {
                modifiers and ObjectModifier.MULTIPLE_VALUE.inv()
            }
        }
    val isExtendFromTemplate: Boolean
        get() {
            // A property is treated as inherited when hostId names an object other than the one
            // that owns the property.
            return hostId != null && hostId != objectId
        }

    val isValueMetaType: Boolean
        get() = typeObjectId.isEmpty()

    fun overwriteModifiers(overwriteModifiers: Int) {
        // Copies only the specific flag from the given bits. The multiple-value bit is left
        // untouched.
        isSpecific = ObjectModifier.isSpecific(overwriteModifiers)
    }

    var hostId: String? = null
        internal set
    var modifiers: Int = 0
    var name: String = name
        set(value) {
            // Rejects the new name if another property of the owning object, matched by a
            // different id, already uses it. Renaming a property to its current name is allowed.
            val creator = objectLoader.loadObjectById(objectId)
            for (property in (creator.content as ObjectContent).propertyList) {
                if (property.id != id && property.name == value) {
                    throw IllegalArgumentException("已有该名称($value)的属性存在")
                }
            }
            field = value
        }
    var metaType: ObjectType = metaType
        set(value) {
            // Assigning the same type is a no-op. This keeps typeObjectId, so reassigning Enum
            // does not lose the referenced enum.
            if (field == value) {
                return
            }
            field = value
            typeObjectId = ""
        }
    var typeObjectId: String = ""
    var desc: String = ""
    val values: ArrayList<ObjectPropertyValue> = arrayListOf()

    var objectId: String = objectId
        private set

    /**
     * For example, objectId "o1" and id "p1" give "o1@p1", the key used in the host's
     * overwriteValueMap.
     */
    val fullId: String
        get() = "$objectId@$id"

    fun setPropertyObjectId(objectId: String) {
        this.objectId = objectId
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other is ObjectProperty) {
            // Equality uses only id, objectId and hostId, so name, type and values do not affect
            // it.
            return id == other.id && objectId == other.objectId && hostId == other.hostId
        }
        return false
    }

    fun clone(): ObjectProperty {
        // The clone keeps hostId null, so it is never treated as template-inherited. Its values
        // are cloned one by one.
        val property = ObjectProperty(id, name, metaType, objectId, objectLoader)
        property.typeObjectId = typeObjectId
        property.modifiers = modifiers
        property.desc = desc
        property.values.addAll(values.map { it.clone() })
        return property
    }

    fun checkValueType(value: String, objectLoader: ObjectLoader = this.objectLoader) {
        // An empty value is accepted for every type.
        if (value.isEmpty()) {
            return
        }
        when (metaType) {
            ObjectType.Number -> {
                val repairedNumberString = ObjectMaterialUtils.getRepairedNumberString(value)
                // The repaired string must match NUMBER_REGEX. For example, "-12.5" and "3."
                // match, while ".5" does not, because a digit is required before the point.
                if (!repairedNumberString.matches(NUMBER_REGEX)) {
                    throw ValueTypeNotMatchesException(value, this.type)
                }
            }
            ObjectType.Text, ObjectType.Expression -> {
                return
            }
            ObjectType.LinkedText -> {
                // A LinkedText value is an object id, and that object must be a Text.
                val material = objectLoader.loadObjectById(value)
                if (!material.isAssignableFrom(ObjectType.Text)) {
                    throw ValueTypeNotMatchesException(value, type)
                }
            }
            else -> {
                if (metaType == ObjectType.Object) {
                    val (packageName, _) = ObjectMaterialUtils.getPackageNameAndId(objectId)
                    val (packageName2, _) = ObjectMaterialUtils.getPackageNameAndId(typeObjectId)
                    // Chooses the type the referenced object must satisfy. No reference means any
                    // Object. If the owner id carries a package, typeObjectId carries none, and a
                    // different loader is passed, the package is prefixed, for example "p" and "t"
                    // give "p.t".
                    val expectedTypeObjectId = when {
                        typeObjectId.isEmpty() -> {
                            ObjectType.Object.name
                        }
                        packageName.isNotEmpty() && packageName2.isEmpty() && objectLoader != this.objectLoader -> {
                            "$packageName.$typeObjectId"
                        }
                        else -> {
                            typeObjectId
                        }
                    }
                    val material = objectLoader.loadObjectById(value)
                    if (!material.isAssignableFrom(expectedTypeObjectId)) {
                        throw ValueTypeNotMatchesException(value, type)
                    }
                    return
                }
                if (metaType == ObjectType.Enum) {
                    val (packageName, _) = ObjectMaterialUtils.getPackageNameAndId(objectId)
                    val (packageName2, _) = ObjectMaterialUtils.getPackageNameAndId(typeObjectId)
                    val expectedTypeObjectId = when {
                        typeObjectId.isEmpty() -> {
                            ObjectType.Object.name
                        }
                        packageName.isNotEmpty() && packageName2.isEmpty() && objectLoader != this.objectLoader -> {
                            "$packageName.$typeObjectId"
                        }
                        else -> {
                            typeObjectId
                        }
                    }
                    // For Enum, the value must be the id of an element of the resolved enum
                    // object.
                    val enumObject = objectLoader.loadObjectById(expectedTypeObjectId)
                    require(enumObject.isAssignableFrom(ObjectType.Enum)) {
                        "该对象(${expectedTypeObjectId})不是枚举类型的"
                    }
                    val enum = ObjectEnumMaterial.fromObject(enumObject)
                    require(enum.getElementById(value) != null) {
                        "该枚举值不存在"
                    }
                }
            }
        }
    }

    @Throws(PropertyTypeNotCorrectException::class)
    fun setType(objectId: String, metaType: ObjectType = ObjectType.Object) {
        // The object with this id must be assignable to metaType, otherwise
        // PropertyTypeNotCorrectException is raised.
        require(objectLoader.loadObjectById(objectId).isAssignableFrom(metaType)) {
            throw PropertyTypeNotCorrectException("您的metaType是${metaType}，而您提供的objectId对应的对象不是${metaType}类型的")
        }
        this.metaType = metaType
        this.typeObjectId = objectId
    }

    fun removeValue(
        index: Int = 0
    ) {
        // For an inherited property, the host's override list loses the same index and is written
        // back to the map, even when it was newly created. An index out of range is ignored in
        // both lists.
        if (hostId != null && hostId != objectId) {
            val host = objectLoader.loadObjectById(hostId!!)
            val overwriteValue = host.content.overwriteValueMap[fullId] ?: ObjectOverwriteValue()
            val count = overwriteValue.valueList.size
            if (index in 0 until count) {
                overwriteValue.valueList.removeAt(index)
            }
            host.content.overwriteValueMap[fullId] = overwriteValue
            if (index in 0 until values.size) {
                values.removeAt(index)
            }
        } else {
            val count = values.size
            if (index in 0 until count) {
                values.removeAt(index)
            }
        }
    }

    fun clearValue(
        objectLoader: ObjectLoader = this.objectLoader
    ) {
        if (isExtendFromTemplate) {
            val hostId = this.hostId!!
            // Clearing an inherited property drops the host's whole override entry, including its
            // modifiers.
            objectLoader.loadObjectById(hostId).content.overwriteValueMap.remove(fullId)
        }
        values.clear()
    }

    fun addValue(
        value: String,
        objectLoader: ObjectLoader = this.objectLoader,
        valueType: ObjectType? = null,
        propertyValueMap: Map<String, ArrayList<ObjectPropertyValue>> = mapOf()
    ): ObjectPropertyValue {
        // Only Array properties, or multiple-value properties whose type is not single-only,
        // accept appends.
        if (metaType != ObjectType.Array && (!isMultipleValue || metaType in ObjectType.SINGLE_ONLY_TYPES)) {
            throw BadOperationException("该属性只支持单个值，请使用setValue方法设置属性的值")
        }
        // Int.MAX_VALUE is always past lastIndex, so setValue appends a new value.
        return setValue(value, Int.MAX_VALUE, objectLoader, valueType, propertyValueMap)
    }

    val rawProperty: ObjectProperty?
        get() = creator.getPropertyById(id)

    fun setValue(
        value: String,
        index: Int = 0,
        objectLoader: ObjectLoader = this.objectLoader,
        valueType: ObjectType? = null,
        propertyValueMap: Map<String, ArrayList<ObjectPropertyValue>> = mapOf()
    ): ObjectPropertyValue {
        // Validation runs first, so a rejected value changes nothing.
        checkValueType(value, objectLoader)
        val creator = objectLoader.loadObjectById(objectId)

        // 还应该考虑“text模板”这种情况
        val isText = creator.templates.contains(ObjectType.TYPE_TEXT)
        var modifiedIndex = index
        // Single-valued properties on objects that are not text templates always write slot 0.
        if (!isText && metaType != ObjectType.Array && (!isMultipleValue || metaType in ObjectType.SINGLE_ONLY_TYPES)) {
            modifiedIndex = 0
        }
        // An index past the end appends at the end rather than at that position. For example, with
        // two values, index 5 becomes the third value.
        var propertyValue = if (modifiedIndex > values.lastIndex) {
            val internalPropertyValue = ObjectPropertyValue(
                if (metaType == ObjectType.Number) ObjectMaterialUtils.getRepairedNumberString(value) else value,
                0, this, valueType ?: ObjectType.Unspecified
            )
            values.add(internalPropertyValue)
            internalPropertyValue
        } else {
            // Updates the existing entry in place and changes its type only when one is given.
            values[modifiedIndex].value = if (metaType == ObjectType.Number) ObjectMaterialUtils.getRepairedNumberString(value) else value
            if (valueType != null) {
                values[modifiedIndex].type = valueType
            }
            values[modifiedIndex]
        }
        // Nested property values are merged only for object values, either an Object property or
        // an Array entry typed Object.
        if (metaType == ObjectType.Object || (metaType == ObjectType.Array && valueType == ObjectType.Object)) {
            propertyValueMap.forEach { (key, value) ->
                propertyValue.valueMap[key] = value
            }
        }
        if (hostId != null && hostId != objectId) {
            val host = objectLoader.loadObjectById(hostId!!)
            val overwriteValue = host.content.overwriteValueMap[fullId] ?: ObjectOverwriteValue()
            // The host's override list mirrors the local list. A new slot shares the same
            // ObjectPropertyValue instance.
            if (modifiedIndex > overwriteValue.valueList.lastIndex) {
                overwriteValue.valueList.add(propertyValue)
            } else {
                // When the host already has an override at this index, that host entry is updated
                // and returned instead of the local one.
                propertyValue = overwriteValue.valueList[modifiedIndex]
                overwriteValue.valueList[modifiedIndex].value =
                    if (metaType == ObjectType.Number) ObjectMaterialUtils.getRepairedNumberString(value) else value
                if (valueType != null) {
                    overwriteValue.valueList[modifiedIndex].type = valueType
                }
                if (metaType == ObjectType.Object || (metaType == ObjectType.Array && valueType == ObjectType.Object)) {
                    propertyValueMap.forEach { (key, value) ->
                        propertyValue.valueMap[key] = value
                    }
                }
            }
            // The property's modifiers are copied only when the host gets a new override entry.
            if (host.content.overwriteValueMap[fullId] == null) {
                overwriteValue.modifiers = modifiers
            }
            host.content.overwriteValueMap[fullId] = overwriteValue
        }
        return propertyValue
    }

    override fun toString(): String {
        return buildString {
            appendLine("属性ID：$id")
            appendLine("属性名称：$name")
            appendLine("属性描述：$desc")
            appendLine("属性类型：$type")
            if (isExtendFromTemplate) {
                appendLine("*继承自模板：$objectId")
                appendLine("宿主ID：$hostId")
            } else {
                appendLine("宿主ID：$objectId")
            }
            append("属性值　：")
            appendLine("[")
            append(values.joinToString())
            appendLine()
            append("]")
        }
    }

    val value: ObjectPropertyValue?
        get() = if (values.isEmpty()) {
            // With no local values, an inherited property reads the first value of the owning
            // object's property with the same id.
            if (isExtendFromTemplate) objectLoader.loadObjectById(objectId).getPropertyById(id)?.value else null
        } else {
            values[0]
        }

    fun cleanValueList() {}

    companion object {
        val NUMBER_REGEX = Regex("[+-]?[0-9]+(\\.[0-9]*)?")
    }
}
