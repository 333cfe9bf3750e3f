/*
 * The base model of one row in a settings list: title, summary, icons, click handler and a text
 * value. Setting the value notifies each registered listener in turn. Setting the title or summary
 * reassigns the value, which triggers the same listeners, so one listener list covers every change
 * to the row. Subclasses choose the row kind by overriding type.
 */
package com.velreno.write.common.modal.setting

import android.graphics.drawable.Drawable
import android.view.View

open class TextSettingEntity(
    title: String,
    summary: CharSequence? = ""
) {
    // a changed title or summary reruns the value's listeners, so the row redraws
    var title = title
        set(v) { field = v; value = value }
    var summary = summary
        set(v) { field = v; value = value }

    enum class SettingType {
        TEXT, SWITCH, CHECKBOX, IMAGE, LIST, MULTI_SELECT, GROUP, DIVIDE_BLOCK
    }

    open var type = SettingType.TEXT
    var position = 0
    var leftIcon: Drawable? = null
    var rightIcon: Drawable? = null
    var inputTip = ""
    var onClick: ((view: View) -> Unit)? = null

    private val valueChangeListeners = ArrayList<(CharSequence) -> Unit>()

    var value: CharSequence? = ""
        set(value) {
            field = value
            // Iterates over a copy so a listener can add or remove listeners while being notified;
            // a null value reaches listeners as an empty string.
            for (listener in ArrayList(valueChangeListeners)) {
                listener(value ?: "")
            }
        }

    fun onClick(block: (view: View) -> Unit) {
        onClick = block
    }

    fun onValueChanged(listener: (CharSequence) -> Unit) {
        // Adding the same listener twice makes it run twice; removal with -= drops one occurrence
        // and needs the same lambda instance.
        valueChangeListeners += listener
    }

    fun removeOnValueChangeListener(listener: (CharSequence) -> Unit) {
        valueChangeListeners -= listener
    }

    /**
     * Accepts any input here; subclasses can override this to reject input.
     */
    open fun checkValue(value: String): Boolean = true
}
