/*
 * Base view for editing one kind of property value. Each subclass says through canHandle whether
 * it fits a property and its loader. It exposes its current values through hasValue and valueList
 * and writes them back in onShow. Constructor arguments stay public for subclasses. Subclasses add
 * toolbar tools by overriding toolItems, which adds none by default.
 */
package com.velreno.write.view.material.property_value_edit

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectPropertyValue

/**
 * 属性编辑页中按值类型编辑属性值的视图；新增属性（isCreate）时只改属性，不保存设定
 */
@SuppressLint("ViewConstructor")
abstract class IPropertyValueEditView(
    context: Context,
    val property: ObjectProperty,
    val objectLoader: ObjectLoader,
    val isCreate: Boolean,
    val obj: ObjectMaterial
) : FrameLayout(context) {

    abstract fun canHandle(property: ObjectProperty, objectLoader: ObjectLoader): Boolean

    abstract val hasValue: Boolean

    abstract val valueList: List<ObjectPropertyValue>

    /**
     * 显示时把视图中的值写入属性
     */
    abstract fun onShow()

    /**
     * 属性编辑页工具栏中该值类型的工具
     */
    open val toolItems: List<ToolItem>
        get() = emptyList()
}
