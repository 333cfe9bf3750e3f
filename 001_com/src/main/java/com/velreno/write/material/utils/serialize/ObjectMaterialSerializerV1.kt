/*
 * Converts object heads, contents, properties and property values to and from byte arrays, and
 * each serialize method writes fields in exactly the order its deserialize counterpart reads them,
 * so the two sides must change together. Nested items are written as separate blobs with
 * putMiddleByteArray and read back with getMiddleBytes, then decoded by a fresh BytesReader, so a
 * nested decoder stays inside its own item. Every list is preceded by its count: a short for
 * content lists, property values and value maps, and a single byte for the head's alias, template
 * and tag lists. Head and content are separate byte arrays, and decoding content needs the owning
 * ObjectMaterial and its loader.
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

object ObjectMaterialSerializerV1 {

    /**
     * Reads three count-prefixed sections in fixed order: order ids, properties, then overwrite
     * values. Each section must be consumed completely, because the next one starts where the
     * previous one stops.
     */
    fun deserializeContent(obj: ObjectMaterial, bytes: ByteArray): ObjectContent {
        val objectContent = ObjectContent(obj, obj.objectLoader)
        val reader = BytesReader(bytes)
        // order list
        val orderCount = reader.short
        repeat(orderCount.toInt()) {
            val id = reader.getShortString()
            // Empty ids are dropped here, and serializeContent never writes them either.
            if (id.isNotEmpty()) {
                objectContent.orderList.add(id)
            }
        }
        // property list
        val propertyCount = reader.short
        repeat(propertyCount.toInt()) {
            // Each property is its own length-prefixed blob, and deserializeProperty decodes it
            // with a separate reader.
            val prop = ObjectMaterialSerializerV1.deserializeProperty(obj, reader.getMiddleBytes())
            objectContent.propertyList.add(prop)
        }
        // overwrite value list
        val overwriteCount = reader.short
        repeat(overwriteCount.toInt()) {
            val name = reader.getShortString()
            val value = ObjectOverwriteValue()
            value.modifiers = reader.int
            val count = reader.short
            // name is objId@propId
            val objPropId: List<String> = name.split("@")
            val objId = objPropId[0]
            // Splitting "a@b" gives objId "a" and propId "b". A key without "@" gives propId "",
            // and "a@b@c" still gives propId "b".
            val propId = if (objPropId.size < 2) "" else objPropId[1]
            var objProp: ObjectProperty? = null
            // Only ObjectNotFoundException is caught here, so any other failure while loading
            // stops the whole content decode.
            try {
                objProp = obj.objectLoader.loadObjectById(objId).getPropertyById(propId)
            } catch (ex: ObjectNotFoundException) {
                // object not found, its values are skipped below
            }
            if (objProp == null) {
                // The value blobs are still read and discarded when the target is unresolved, so
                // the reader stays aligned with the next overwrite entry. The entry itself is
                // dropped from the result.
                repeat(count.toInt()) {
                    // skip
                    reader.getMiddleBytes()
                }
            } else {
                repeat(count.toInt()) {
                    val obValue = ObjectMaterialSerializerV1.deserializePropertyValue(objProp, reader.getMiddleBytes())
                    value.valueList.add(obValue)
                }
                // property found, keep the overwrite value
                objectContent.overwriteValueMap[name] = value
            }
        }
        return objectContent
    }

    /**
     * Decodes the layout written by serializeHead: an id of exactly 8 bytes, an int of modifiers,
     * the name and description, then three lists that each carry a one-byte count.
     */
    fun deserializeHead(bytes: ByteArray): ObjectHead {
        /**
         * id
         * modifiers
         * name,shortStr
         * desc,middleStr
         * taglist,shortStr
         */
        val reader = BytesReader(bytes)
        val objectHead = ObjectHead()
        objectHead.id = reader.getString(8)
        objectHead.modifiers = reader.int
        objectHead.name = reader.getShortString()
        objectHead.desc = reader.getMiddleString()
        // alias
        val aliasNum = reader.get()
        // The count is a signed byte. serializeHead caps each list at 127 so the count is never
        // negative; a negative count would make repeat run zero times.
        repeat(aliasNum.toInt()) {
            val alias = reader.getShortString()
            objectHead.alias.add(alias)
        }
        // templates
        val templateNum = reader.get()
        repeat(templateNum.toInt()) {
            val template = reader.getShortString()
            objectHead.templates.add(template)
        }
        // tags
        val tagNum = reader.get()
        repeat(tagNum.toInt()) {
            val tag = reader.getShortString()
            objectHead.tags.add(tag)
        }
        return objectHead
    }

    /**
     * Builds the property with its owner's id and loader, then fills in the fields that the
     * constructor does not take. Values follow as a short count of nested blobs.
     */
    fun deserializeProperty(obj: ObjectMaterial, bytes: ByteArray): ObjectProperty {
        /**
         * id
         * modifiers
         * name,shortStr
         * desc,middleStr
         * type,number
         * typeStr
         */
        val reader = BytesReader(bytes)
        val id = reader.getString(8)
        val modifiers = reader.int
        val name = reader.getShortString()
        val desc = reader.getMiddleString()
        val typeNum = reader.get().toInt()
        // This byte is the ordinal that serializeProperty writes from metaType, so reordering
        // ObjectType changes how stored data is read.
        val type = ObjectType.fromOrdinal(typeNum)
        val typeStr = reader.getShortString()
        val prop = ObjectProperty(
            id, name, type,
            obj.id, obj.objectLoader
        )
        prop.typeObjectId = typeStr
        prop.modifiers = modifiers
        prop.desc = desc
        val count = reader.short
        repeat(count.toInt()) {
            val prValue = ObjectMaterialSerializerV1.deserializePropertyValue(prop, reader.getMiddleBytes())
            prop.values.add(prValue)
        }
        return prop
    }

    /**
     * Recursive: every entry in valueMap is itself a full property value blob, decoded by calling
     * this method again with the same owning property.
     */
    fun deserializePropertyValue(property: ObjectProperty, bytes: ByteArray): ObjectPropertyValue {
        /**
         * value.middleStr
         * count.i32
         * type.number
         * valueMapCount.shortInt
         *  each
         *  name.shortStr
         *  count.shortInt
         *  value.middleBytes
         */
        val reader = BytesReader(bytes)
        // Kotlin evaluates arguments left to right, so the string is read before the int, which
        // matches the order serializePropertyValue writes them.
        val propertyValue = ObjectPropertyValue(reader.getMiddleString(), reader.int, property)
        propertyValue.type = ObjectType.fromOrdinal(reader.get().toInt())
        val valueMapCount = reader.short
        repeat(valueMapCount.toInt()) {
            val key = reader.getShortString()
            val count = reader.short
            repeat(count.toInt()) {
                val subValue = ObjectMaterialSerializerV1.deserializePropertyValue(property, reader.getMiddleBytes())
                // A key that appears more than once appends to the same list instead of replacing
                // it.
                propertyValue.valueMap.getOrPut(key) { ArrayList<ObjectPropertyValue>() }.add(subValue)
            }
        }
        return propertyValue
    }

    @Throws(ObjectMaterialException::class)
    fun serializeContent(content: ObjectContent?): ByteArray {
        // Null content becomes an empty array rather than a three-section payload with zero
        // counts.
        content ?: return ByteArray(0)
        val byteList = ByteList()
        // order list
        val orderList = ArrayList(content.orderList)
        // The copy is iterated instead of content.orderList directly, and empty ids are filtered
        // out before the count is written, so the count matches the ids that follow.
        val finalOrderList = orderList.filter { it.isNotEmpty() }
        byteList.putShort(finalOrderList.size.toShort())
        finalOrderList.forEach {
            byteList.putShortString(it)
        }
        // property list
        val propList = ArrayList(content.propertyList)
        byteList.putShort(propList.size.toShort())
        propList.forEach {
            byteList.putMiddleByteArray(ObjectMaterialSerializerV1.serializeProperty(it))
        }
        // overwrite list, keep only keys of the form objId@propId
        val overwriteMap = HashMap(content.overwriteValueMap)
        // filter name
        val finalOverwriteMap = LinkedHashMap<String, ObjectOverwriteValue>()
        // The entries are copied into a HashMap first, so the order they are written in follows
        // HashMap iteration, not the content's own insertion order.
        overwriteMap.forEach { (key, value) ->
            if (key.isNotEmpty() && key.contains("@")) {
                finalOverwriteMap[key] = value
            }
        }
        // Per entry, this writes the key, an int of modifiers, a short count and the value blobs,
        // which is the same order the overwrite loop in deserializeContent reads them.
        byteList.putShort(finalOverwriteMap.size.toShort())
        finalOverwriteMap.forEach { key, value ->
            byteList.putShortString(key)
            byteList.putInt(value.modifiers)
            val valueList = ArrayList<ObjectPropertyValue>(value.valueList)
            byteList.putShort(valueList.size.toShort())
            valueList.forEach {
                byteList.putMiddleByteArray(ObjectMaterialSerializerV1.serializePropertyValue(it))
            }
        }
        return byteList.toByteArray()
    }

    @Throws(ObjectMaterialException::class)
    fun serializeHead(head: ObjectHead?): ByteArray {
        // Null head becomes an empty array.
        head ?: return ByteArray(0)
        val byteList = ByteList()
        // 8
        val objIdBytes = head.id.toByteArray()
        // Kotlin's toByteArray encodes as UTF-8, so the id must be exactly 8 UTF-8 bytes, which
        // the reader later consumes with getString(8). For example, 8 ASCII characters pass, but 8
        // characters that each take two or more bytes fail.
        if (objIdBytes.size != 8) throw ObjectMaterialException("设定ID必须为8字节的字符串")
        byteList.putByteArray(objIdBytes)
        // 4
        byteList.putInt(head.modifiers)
        byteList.putShortString(head.name)
        byteList.putMiddleString(head.desc)
        // alias
        val aliasList = ArrayList<String>(head.alias)
        // The 127 limit keeps the count within a positive signed byte, which deserializeHead reads
        // back with get().
        if (aliasList.size > 127) {
            throw ObjectMaterialException("设定使用的标签数量不能超过127个")
        } else {
            byteList.add(aliasList.size.toByte())
        }
        aliasList.forEach {
            byteList.putShortString(it)
        }
        // templates
        val templateList = ArrayList<String>(head.templates)
        if (templateList.size > 127) {
            throw ObjectMaterialException("设定使用的标签数量不能超过127个")
        } else {
            byteList.add(templateList.size.toByte())
        }
        templateList.forEach {
            byteList.putShortString(it)
        }
        // tags
        val tagslist = ArrayList<String>(head.tags)
        if (tagslist.size > 127) {
            throw ObjectMaterialException("设定使用的标签数量不能超过127个")
        } else {
            byteList.add(tagslist.size.toByte())
        }
        tagslist.forEach {
            byteList.putShortString(it)
        }
        return byteList.toByteArray()
    }

    /**
     * Writes the layout that deserializeProperty reads, with values as nested blobs. It throws
     * ObjectMaterialException when the id is not exactly 8 UTF-8 bytes.
     */
    @Throws(ObjectMaterialException::class)
    fun serializeProperty(property: ObjectProperty): ByteArray {
        /**
         * id
         * modifiers
         * name,shortStr
         * desc,middleStr
         * type,number
         * typeStr
         * count.shortInt
         *  value.middleBytes
         */
        val byteList = ByteList()
        ByteBuffer.allocate(12)
        // 8
        val propIdBytes = property.id.toByteArray()
        if (propIdBytes.size != 8) throw ObjectMaterialException("属性id必须为8字节大小")
        byteList.putByteArray(propIdBytes)
        // 4
        byteList.putInt(property.modifiers)
        byteList.putShortString(property.name)
        byteList.putMiddleString(property.desc)
        // metaType is written as its ordinal in a single byte. deserializeProperty turns that byte
        // back into the type passed to the constructor.
        byteList.add(property.metaType.ordinal.toByte())
        byteList.putShortString(property.typeObjectId)
        byteList.putShort(property.values.size.toShort())
        property.values.forEach {
            byteList.putMiddleByteArray(ObjectMaterialSerializerV1.serializePropertyValue(it))
        }
        return byteList.toByteArray()
    }

    /**
     * Mirror of deserializePropertyValue, and it recurses through valueMap so that each sub-value
     * becomes its own length-prefixed blob.
     */
    fun serializePropertyValue(propertyValue: ObjectPropertyValue): ByteArray {
        /**
         * value.middleStr
         * count.i32
         * type.number
         * valueMapCount.shortInt
         *  each
         *  name.shortStr
         *  count.shortInt
         *  value.middleBytes
         */
        val byteList = ByteList()
        byteList.putMiddleString(propertyValue.value)
        byteList.putInt(propertyValue.count)
        byteList.add(propertyValue.type.ordinal.toByte())
        byteList.putShort(propertyValue.valueMap.size.toShort())
        // Each map entry writes its name, a short count and one blob per value. The reader groups
        // repeated names under a single key.
        propertyValue.valueMap.forEach { name, obList ->
            byteList.putShortString(name)
            byteList.putShort(obList.size.toShort())
            obList.forEach {
                byteList.putMiddleByteArray(ObjectMaterialSerializerV1.serializePropertyValue(it))
            }
        }
        return byteList.toByteArray()
    }
}
