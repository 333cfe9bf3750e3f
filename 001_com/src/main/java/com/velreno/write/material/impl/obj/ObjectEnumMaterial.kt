/*
 * Wraps an object material of enum type, whose first property holds the order rule as an ordinal
 * and whose later properties are the enum elements. Reading elementList walks those later
 * properties in ascending or, for DES, descending index order and skips repeated ids. The lookup
 * methods scan the whole content.propertyList and return elements tagged with their list index.
 * Adding and removing elements updates content.propertyList and content.orderList together by
 * property id. fromObject copies head and content from an enum object and keeps it as realObject,
 * so later head or content assignments are passed on to it.
 */
package com.velreno.write.material.impl.obj

import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.utils.ObjectMaterialUtils
import kotlin.math.min

class ObjectEnumMaterial(
    path: String,
    objectLoader: ObjectLoader,
) : ObjectMaterial(path, objectLoader) {

    /**
     * Set only by fromObject; while it is null, the head and content overrides update just this
     * instance.
     */
    private var realObject: ObjectMaterial? = null

    enum class OrderRule {
        ASC,
        DES,
        DISORDERED
    }

    // 排序规则保存在第一个属性中
    var orderRule: OrderRule
        get() {
            // A missing first property or a null value falls back to ordinal 0, which is ASC; for
            // example, a stored "1" gives DES.
            val obj = individualProperties.getOrNull(0)
                ?.value
                ?.value
                ?.toInt() ?: 0
            return OrderRule.values()[obj]
        }
        set(value) {
            // With no properties yet, the rule is appended so that it becomes property 0;
            // otherwise property 0 is overwritten with the ordinal string.
            if (individualProperties.isEmpty()) {
                addProperty("排序规则", ObjectType.Number, value.ordinal.toString())
            } else {
                individualProperties[0].setValue(
                    value.ordinal.toString(), objectLoader = objectLoader
                )
            }
        }


    var elementList: List<ObjectEnumElement>
        get() {
            val result = mutableListOf<ObjectEnumElement>()
            // With only the rule property, or with none, the result is empty.
            if (individualProperties.size > 1) {
                // 第0个属性是排序规则，从1开始
                val loop = if (orderRule == OrderRule.DES) {
                    // With lastIndex 3, DES visits 3, 2, 1 and any other rule visits 1, 2, 3; each
                    // element keeps its original list index, not its position in the result.
                    individualProperties.lastIndex downTo 1
                } else {
                    1..individualProperties.lastIndex
                }
                // 不应该出现相同的key，屏蔽一下
                val tempIds = HashSet<String>()
                loop.forEach { index ->
                    val current = individualProperties[index]
                    // The first id seen in visit order wins, so under DES a repeated id keeps its
                    // later property.
                    if (!tempIds.contains(current.id)) {
                        result += ObjectEnumElement(individualProperties[index], index)
                        tempIds += current.id
                    }
                }
            }
            return result
        }
        set(value) {
            // Property 0 is kept through the rebuild; on an empty list, setting orderRule first
            // creates that property so index 0 exists.
            val first = if (content.propertyList.isNotEmpty()) {
                content.propertyList[0]
            } else {
                orderRule = OrderRule.ASC
                content.propertyList[0]
            }
            content.propertyList.clear()
            val newProps = mutableListOf<ObjectProperty>()
            value.forEach { e -> newProps += e.property }
            content.propertyList.addAll(newProps)
            content.propertyList.add(0, first)
        }

    override var content: ObjectContent
        get() = super.content
        set(value) {
            super.content = value
            realObject?.content = value
        }

    override var head: ObjectHead
        get() = super.head
        set(value) {
            super.head = value
            realObject?.head = value
        }

    /**
     * Matches the property's value against the string or the material's id; unlike elementList,
     * index 0 is also scanned. Any other argument type gives null.
     */
    fun valueOf(value: Any): ObjectEnumElement? {
        val id = when (value) {
            is String -> value
            is ObjectMaterial -> value.id
            else -> return null
        }
        content.propertyList.forEachIndexed { index, property ->
            if (property.value?.value == id) {
                return ObjectEnumElement(property, index)
            }
        }
        return null
    }

    /**
     * Matches on property id; getElementById below does the same.
     */
    fun idOf(id: String): ObjectEnumElement? {
        content.propertyList.forEachIndexed { index, property ->
            if (property.id == id) {
                return ObjectEnumElement(property, index)
            }
        }
        return null
    }

    fun getElementById(id: String): ObjectEnumElement? {
        content.propertyList.forEachIndexed { index, property ->
            if (property.id == id) {
                return ObjectEnumElement(property, index)
            }
        }
        return null
    }

    fun addElement(metaType: ObjectType, value: String, index: Int = Int.MAX_VALUE) =
        addElement(metaType.name, value, index)

    /**
     * 向枚举类对象中添加属性
     * @param type 元数据类型
     * @param index 如果索引超过了就直接添加
     */
    fun addElement(type: String, value: String, index: Int = Int.MAX_VALUE): ObjectEnumElement {
        // An existing element with the same type and value, outside index 0, is returned instead
        // of a new one being added.
        individualProperties.forEachIndexed { index1, p ->
            if (index1 > 0 && p.type == type && p.value?.value == value) {
                return ObjectEnumElement(p, index1)
            }
        }
        // Creating the rule first means a new element cannot take index 0.
        if (content.propertyList.isEmpty()) {
            orderRule = OrderRule.ASC
        }
        val newProperty = ObjectProperty(
            id = ObjectMaterialUtils.generateId(),
            name = "",
            objectLoader = objectLoader,
            metaType = ObjectType.Unspecified,
            objectId = id,
        ).apply {
            this.type = type
            setValue(value, objectLoader = this@ObjectEnumMaterial.objectLoader)
        }
        // The default index clamps to the end: with size 3, an index of 10 inserts at 3. orderList
        // is clamped separately against its own size.
        val insertIndex = min(index, content.propertyList.size)
        content.propertyList.add(
            insertIndex,
            newProperty
        )
        content.orderList.add(
            min(index, content.orderList.size),
            newProperty.id
        )

        return ObjectEnumElement(
            newProperty,
            insertIndex
        )
    }

    fun removeElement(element: ObjectEnumElement) {
        // An element whose property is not in the list is ignored.
        val index = content.propertyList.indexOf(element.property)
        if (index >= 0) {
            content.propertyList.removeAt(index)
            content.orderList.remove(element.property.id)
        }
    }

    fun removeElementAt(index: Int) {
        // removeAt throws for an out-of-range index, and index 0 is the order rule property.
        content.orderList.remove(content.propertyList.removeAt(index).id)
    }

    companion object {
        /**
         * 从ObjectMaterial转换ObjectEnumMaterial
         */
        fun fromObject(obj: ObjectMaterial): ObjectEnumMaterial {
            if (!obj.isAssignableFrom(ObjectType.Enum)) {
                throw IllegalArgumentException("对象设定必须是enum类型的")
            }
            return ObjectEnumMaterial(
                obj.path,
                obj.objectLoader
            ).apply {
                packageName = obj.packageName
                readOnly = obj.readOnly
                // head and content are set while realObject is still null, so these assignments do
                // not write back to obj.
                head = obj.head
                content = obj.content
                realObject = obj
            }
        }
    }
}
