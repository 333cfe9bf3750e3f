/*
 * Number entry for a property whose meta type is Number, using an on-screen number pad instead of
 * the system keyboard. Pad taps and typing change the EditText, and its text listener copies the
 * text into curNum and calls setData. setData writes to the property only when curNum matches
 * NUMBER_REGEX, then refreshData syncs the field back from the property. init must inflate the
 * layout before refreshData and bindEvents look up views.
 */
package com.velreno.write.view.material.property_value_edit

import android.annotation.SuppressLint
import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.view.findAllTextViews
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectPropertyValue
import com.velreno.write.material.impl.obj.ObjectType
import ui.widget.afterTextChanged

@SuppressLint("ViewConstructor")
class PropertyNumberValueEditView(
    context: Context,
    property: ObjectProperty,
    objectLoader: ObjectLoader,
    isCreate: Boolean,
    obj: ObjectMaterial
) : IPropertyValueEditView(
    context, property, objectLoader, isCreate, obj
) {
    /**
     * Last field text, possibly not a valid number; hasValue only checks that it is non-empty.
     */
    var curNum = ""

    override val valueList: List<ObjectPropertyValue>
        get() = TODO("not implemented")
    override val hasValue: Boolean
        get() = curNum.isNotEmpty()

    fun bindEvents() {
        findViewById<EditText>(R.id.propValueEt).afterTextChanged {
            // Shows the text length against 10, e.g. "-1.5" gives "4/10"; null text counts as 0.
            findViewById<TextView>(R.id.valueCountTv).text = "${it?.length ?: 0}/10"
            curNum = it?.toString() ?: ""
            setData()
        }
        // Every TextView on the number pad inserts its own text, "-" toggles the sign
        findViewById<LinearLayout>(R.id.numPadRoot).findAllTextViews { it.run {
            setOnClickHandler {
                val numString = text.toString()
                // The regex must match the whole label, so only single-digit and "." keys insert.
                if (Regex("[0-9.]").matches(numString)) insert(numString)
                else if (numString == "-") {
                    val et = this@PropertyNumberValueEditView.findViewById<EditText>(R.id.propValueEt)
                    // Assumes any minus sits at index 0, so it removes the first character.
                    if (et.text.toString().contains("-")) {
                        et.text.delete(0, 1)
                    } else {
                        et.text.insert(0, "-")
                    }
                }
            }
        } }
        findViewById<ImageView>(R.id.backspaceIv).setOnClickHandler {
            delete()
        }
    }

    override fun canHandle(property: ObjectProperty, objectLoader: ObjectLoader): Boolean =
        property.metaType == ObjectType.Number

    fun delete() {
        var start = findViewById<EditText>(R.id.propValueEt).selectionStart
        var end = findViewById<EditText>(R.id.propValueEt).selectionEnd
        // Does nothing when the caret is at position 0 with no selection.
        if (start > 0 || end > 0) {
            // With no selection, removes the character before the caret, e.g. caret 3 deletes
            // range 2 to 3.
            if (start == end) start = end - 1
            findViewById<EditText>(R.id.propValueEt).text.delete(start, end)
        }
    }

    fun insert(text: String) {
        var start = findViewById<EditText>(R.id.propValueEt).selectionStart
        var end = findViewById<EditText>(R.id.propValueEt).selectionEnd
        // Selection is -1 when the field has no cursor, so nothing is inserted.
        if (start >= 0 && end >= 0) {
            findViewById<EditText>(R.id.propValueEt).text.replace(start, end, text)
        }
    }

    override fun onShow() {
        setData()
    }

    init {
        setContentLayout(this, R.layout.view_property_number_value_edit)
        findViewById<EditText>(R.id.propValueEt).apply {
            // Keeps the system keyboard hidden so the pad is the only input.
            showSoftInputOnFocus = false
        }
        refreshData()
        bindEvents()
    }

    fun refreshData() {
        if (property.value?.value?.matches(ObjectProperty.NUMBER_REGEX) == true) {
            curNum = property.value?.value ?: ""
            // setText would fire the text listener again, which calls setData and refreshData, so
            // it is skipped when the text already matches.
            if (findViewById<EditText>(R.id.propValueEt).text.toString() != curNum) {
                findViewById<EditText>(R.id.propValueEt).setText(curNum)
            }
        }
    }

    fun setData() {
        // The meta type is set even when curNum is not a valid number.
        property.metaType = ObjectType.Number
        if (curNum.matches(ObjectProperty.NUMBER_REGEX)) {
            property.setValue(curNum, objectLoader = objectLoader)
            refreshData()
            // While creating, the object is not saved here.
            if (!isCreate) obj.save()
        }
    }
}
