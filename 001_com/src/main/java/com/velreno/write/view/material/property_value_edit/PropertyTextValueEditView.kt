/*
 * Lets the user edit the value of a Text-type property through one EditText and writes each change
 * back into the property. Init inflates the layout, loads the stored value with refreshData, then
 * attaches the text listener. Each real edit goes through setData, which stores curText, reads it
 * back and saves the owning object when it is not being created. curText is the state shared by
 * the listener, refreshData, hasValue and valueList.
 */
package com.velreno.write.view.material.property_value_edit

import android.annotation.SuppressLint
import android.content.Context
import android.widget.EditText
import app.view.setContentLayout
import com.velreno.write.R
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectPropertyValue
import com.velreno.write.material.impl.obj.ObjectType
import ui.widget.TextViewKt.afterTextChanged

@SuppressLint("ViewConstructor")
class PropertyTextValueEditView(context: Context, property: ObjectProperty, objectLoader: ObjectLoader, isCreate: Boolean, obj: ObjectMaterial) : IPropertyValueEditView(context, property, objectLoader, isCreate, obj) {

    /**
     * Mirrors the field's text, so the listener can tell user edits from text set by refreshData.
     */
    var curText = ""

    init {
        setContentLayout(this, R.layout.view_property_text_value_edit)
        // Runs before bindEvents, so setting the initial text fires no listener and writes
        // nothing.
        refreshData()
        bindEvents()
    }

    fun bindEvents() {
        afterTextChanged(findViewById<EditText>(R.id.propertyTextValueEt)) {
            // Ignore changes that only mirror the current value
            if ((it?.toString() ?: "") == curText) return@afterTextChanged
            curText = it?.toString() ?: ""
            setData()
        }
    }

    override fun canHandle(property: ObjectProperty, objectLoader: ObjectLoader): Boolean {
        return property.metaType == ObjectType.Text
    }

    override val hasValue: Boolean
        get() = curText.isNotEmpty()

    override val valueList: List<ObjectPropertyValue>
        get() = listOf(ObjectPropertyValue(curText, property = property))

    override fun onShow() {
        setData()
    }

    fun refreshData() {
        // A property of another type shows an empty field and reports no value.
        if (property.metaType != ObjectType.Text) {
            findViewById<EditText>(R.id.propertyTextValueEt).setText("")
            curText = ""
        } else {
            curText = property.value?.value ?: ""
            // Skips setText when the field already matches, so an echo of the user's own edit does
            // not reset the text.
            if (findViewById<EditText>(R.id.propertyTextValueEt).text.toString() == curText) return
            findViewById<EditText>(R.id.propertyTextValueEt).setText(curText)
        }
    }

    fun setData() {
        // Forces the type to Text, so the first edit turns a property of another type into Text.
        property.metaType = ObjectType.Text
        property.setValue(curText, objectLoader = objectLoader)
        refreshData()
        // While creating, nothing is saved here.
        if (!isCreate) obj.save()
    }

}
