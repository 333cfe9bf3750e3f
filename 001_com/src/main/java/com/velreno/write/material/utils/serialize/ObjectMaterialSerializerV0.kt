/*
 * Turns an object material's head, content, properties and property values into byte arrays and
 * reads them back with BytesReader. Each deserializer reads fields in the order its serializer
 * writes them, so the two sides must change together. Properties and property values are written
 * as nested blocks with putMiddleByteArray and read back with getMiddleBytes. Each block is parsed
 * by its own BytesReader, so a nested reader cannot run past its block. serializePropertyValue and
 * deserializePropertyValue call themselves for the values held in valueMap, to whatever depth the
 * data has.
 */
package com.velreno.write.material.utils.serialize

import com.velreno.write.material.exception.ObjectMaterialException
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectContent
import com.velreno.write.material.impl.obj.ObjectHead
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectOverwriteValue
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectPropertyValue
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.material.io.ByteList
import com.velreno.write.material.io.BytesReader
import java.nio.ByteBuffer

/**
对象素材序列化工具 V0
*/
object ObjectMaterialSerializerV0 {
    /**
     * The layout is a short count and the non-empty order ids, then a short count and one block
     * per property. Next comes a short count of overwrite entries, each with its key, int
     * modifiers, a short value count and one block per value. A null content gives an empty array,
     * and deserializeContent throws on that at its first count.
     */
    @Throws(ObjectMaterialException::class)
    fun serializeContent(content: ObjectContent?): ByteArray {
        if (content == null) return byteArrayOf()
        val list = ByteList()
        val orderList = content.orderList
        // Filtering before counting keeps the written count equal to the number of ids that
        // follow.
        val validOrderIds = orderList.filter { it.isNotEmpty() }
        list.putShort(validOrderIds.size.toShort())
        for (order in validOrderIds) {
            list.putShortString(order)
        }
        val propertyList = content.propertyList
        list.putShort(propertyList.size.toShort())
        for (prop in propertyList) {
            list.putMiddleByteArray(serializeProperty(prop))
        }
        val overwriteValueMap = content.overwriteValueMap
        list.putShort(overwriteValueMap.size.toShort())
        for (entry in overwriteValueMap.entries) {
            list.putShortString(entry.key)
            val overwriteValue = entry.value
            list.putInt(overwriteValue.modifiers)
            list.putShort(overwriteValue.valueList.size.toShort())
            for (value in overwriteValue.valueList) {
                list.putMiddleByteArray(serializePropertyValue(value))
            }
        }
        return list.toByteArray()
    }

    /**
     * The id is written first with no length prefix because deserializeHead reads exactly 8 bytes
     * for it. toByteArray uses UTF-8, so 8 ASCII characters pass, but 8 characters that include
     * any non-ASCII one encode to more bytes and fail.
     */
    @Throws(ObjectMaterialException::class)
    fun serializeHead(head: ObjectHead?): ByteArray {
        if (head == null) return byteArrayOf()
        val list = ByteList()
        val idBytes = head.id.toByteArray()
        if (idBytes.size != 8) {
            throw ObjectMaterialException("设定ID必须为8字节的字符串")
        }
        list.putByteArray(idBytes)
        list.putInt(head.modifiers)
        list.putShortString(head.name)
        list.putMiddleString(head.desc)
        val templates = head.templates
        // Counts are stored in one signed byte and read back with get().toInt(). A count of 128
        // would become -128 and repeat would read nothing, so 127 is the limit.
        if (templates.size > 127) {
            throw ObjectMaterialException("设定使用的标签数量不能超过127个")
        }
        list.add(templates.size.toByte())
        for (template in templates) {
            list.putShortString(template)
        }
        val tags = head.tags
        if (tags.size > 127) {
            throw ObjectMaterialException("设定使用的标签数量不能超过127个")
        }
        list.add(tags.size.toByte())
        for (tag in tags) {
            list.putShortString(tag)
        }
        return list.toByteArray()
    }

    @Throws(ObjectMaterialException::class)
    fun serializeProperty(property: ObjectProperty): ByteArray {
        val list = ByteList()
        ByteBuffer.allocate(12)
        val idBytes = property.id.toByteArray()
        if (idBytes.size != 8) throw ObjectMaterialException("属性id必须为8字节大小")
        list.putByteArray(idBytes)
        list.putInt(property.modifiers)
        list.putShortString(property.name)
        list.putMiddleString(property.desc)
        // Types are stored by ordinal, so reordering ObjectType's constants changes the meaning of
        // data already stored.
        list.add(property.metaType.ordinal.toByte())
        list.putShortString(property.typeObjectId)
        val values = property.values
        list.putShort(values.size.toShort())
        for (value in values) {
            list.putMiddleByteArray(serializePropertyValue(value))
        }
        return list.toByteArray()
    }

    /**
     * Writes the value, count and type ordinal. Then it writes valueMap as a short key count and,
     * for each key, a short list size and one recursively serialized block per item.
     */
    fun serializePropertyValue(propertyValue: ObjectPropertyValue): ByteArray {
        val list = ByteList()
        list.putMiddleString(propertyValue.value)
        list.putInt(propertyValue.count)
        list.add(propertyValue.type.ordinal.toByte())

        list.putShort(propertyValue.valueMap.size.toShort())
        for (entry in propertyValue.valueMap.entries) {
            list.putShortString(entry.key)
            val entryValues = entry.value
            val valueList = entryValues
            list.putShort(valueList.size.toShort())
            for (v1 in valueList) {
                list.putMiddleByteArray(serializePropertyValue(v1))
            }
        }
        return list.toByteArray()
    }

    fun deserializeContent(obj: ObjectMaterial, bytes: ByteArray): ObjectContent {
        val content = ObjectContent(obj, obj.objectLoader)
        val reader = BytesReader(bytes)
        // Order List
        repeat(reader.short.toInt()) {
            val orderId = reader.getShortString()
            if (orderId.isNotEmpty()) {
                content.orderList.add(orderId)
            }
        }
        // Property List
        repeat(reader.short.toInt()) {
            content.propertyList.add(deserializeProperty(obj, reader.getMiddleBytes()))
        }
        // Overwrite List
        repeat(reader.short.toInt()) {
            val key = reader.getShortString()
            val overwriteValue = ObjectOverwriteValue().apply {
                modifiers = reader.int
            }
            // The short read into oldObjId is the number of value blocks that follow for this key.
            val oldObjId = reader.short
            // Keys hold the object id and the property id joined by @. For "ab@cd", objId is "ab"
            // and propertyId is "cd". A key without @ makes this destructuring throw
            // IndexOutOfBoundsException.
            val (objId, propertyId) = key.split("@")
            // A missing object yields null here, which sends the entry to the skipping branch
            // below.
            val property = try {
                obj.objectLoader.loadObjectById(objId).getPropertyById(propertyId)
            } catch (e: ObjectNotFoundException) {
                // 对应ObjectId并不存在，即意味着并不需要 OverwriteValue
                // 因为不存在的对象，其实是无法重写的
                null
            }
            // Values are parsed against the looked-up property, so they can be kept only when that
            // property exists.
            if (property != null) {
                repeat(oldObjId.toInt()) {
                    overwriteValue.valueList.add(deserializePropertyValue(property, reader.getMiddleBytes()))
                }
                content.overwriteValueMap[key] = overwriteValue
            } else {
                // 跳过无法对应的值数据，保持后续读取位置正确
                repeat(oldObjId.toInt()) {
                    reader.getMiddleBytes()
                }
            }
        }

        return content
    }

    /**
     * Mirrors serializeHead: an 8-byte id, int modifiers, name, description, then the byte-counted
     * templates and tags.
     */
    fun deserializeHead(bytes: ByteArray): ObjectHead {
        val reader = BytesReader(bytes)
        val head = ObjectHead()
        head.id = reader.getString(8)
        head.modifiers = reader.int
        head.name = reader.getShortString()
        head.desc = reader.getMiddleString()
        repeat(reader.get().toInt()) {
            head.templates.add(reader.getShortString())
        }
        repeat(reader.get().toInt()) {
            head.tags.add(reader.getShortString())
        }
        return head
    }

    fun deserializeProperty(obj: ObjectMaterial, bytes: ByteArray): ObjectProperty {
        val reader = BytesReader(bytes)
        val idBytes = reader.getString(8)
        val modifiers = reader.int
        val name = reader.getShortString()
        val desc = reader.getMiddleString()
        val metaType = ObjectType.fromOrdinal(reader.get())
        val typeObjId = reader.getShortString()
        // The owner is obj.id and the loader is obj's, so a property must be read together with
        // the material it belongs to.
        val property = ObjectProperty(idBytes, name, metaType, obj.id, obj.objectLoader).apply {
            this.typeObjectId = typeObjId
            this.modifiers = modifiers
            this.desc = desc
        }

        repeat(reader.short.toInt()) {
            property.values.add(deserializePropertyValue(property, reader.getMiddleBytes()))
        }
        return property
    }

    fun deserializePropertyValue(property: ObjectProperty, bytes: ByteArray): ObjectPropertyValue {
        val reader = BytesReader(bytes)
        // 先暂存，再放回
        val propValue = reader.getMiddleString()
        val propCount = reader.int
        val propType = ObjectType.fromOrdinal(reader.get())
        val value = ObjectPropertyValue(propValue, propCount, property).apply {
            this.type = propType
        }

        // A key is added to valueMap only when its first item is read, so a key written with an
        // empty list does not reappear after reading.
        repeat(reader.short.toInt()) {
            val key = reader.getShortString()
            val size = reader.short.toInt()
            repeat(size) {
                val v1 = deserializePropertyValue(property, reader.getMiddleBytes())
                value.valueMap.getOrPut(key) { arrayListOf() }.add(v1)
            }
        }

        return value
    }
}
