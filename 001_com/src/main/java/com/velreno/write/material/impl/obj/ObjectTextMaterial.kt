/*
 * Stores long text as Text properties named text, text1, text2 and so on, each holding at most
 * MAX_TEXT_COUNT characters. The getter joins these values back in order. An instance built from
 * an existing ObjectMaterial forwards later head and content assignments to it.
 */
package com.velreno.write.material.impl.obj

import com.velreno.write.material.BaseMaterial
import com.velreno.write.material.core.ObjectLoader
import kotlin.math.min

/**
 * 对象文本：
 * 将文本按 MAX_TEXT_COUNT 分为多段，每段保存为一个文本属性
 */
class ObjectTextMaterial(path: String, objectLoader: ObjectLoader) : ObjectMaterial(path, objectLoader) {
    /**
     * Set only by fromObjectMaterial; when null, the setters forward nothing.
     */
    private var realObject: ObjectMaterial? = null

    companion object {
        const val MAX_TEXT_COUNT = 8000

        fun fromObjectMaterial(obj: ObjectMaterial): ObjectTextMaterial {
            return ObjectTextMaterial(obj.path, obj.objectLoader).apply {
                head = obj.head
                content = obj.content
                realObject = obj
            }
        }
    }

    var text: String
        get() = individualProperties.joinToString("") { it.value?.value ?: "" }
        @Synchronized
        set(value) {
            // Clearing first removes stale trailing segments left by a longer previous text.
            content.propertyList.clear()
            var maxIndex = 0
            var offset = 0
            // For 17000 characters this gives text=[0,8000), text1=[8000,16000) and
            // text2=[16000,17000). An empty string leaves no properties.
            while (offset < value.length) {
                val name = if (maxIndex == 0) "text" else "text$maxIndex"
                val property = findPropertyByName(name) ?: addProperty(name, ObjectType.Text, value, false)
                property.clearValue()
                val end = offset + min(value.length - offset, MAX_TEXT_COUNT)
                val sub = value.substring(offset, end)
                property.setValue(sub)
                maxIndex++
                offset = end
            }
        }

    override var head: ObjectHead
        get() = super.head
        set(value) {
            super.head = value
            realObject?.head = value
        }

    override var content: ObjectContent
        get() = super.content
        set(value) {
            super.content = value
            realObject?.content = value
        }
}
