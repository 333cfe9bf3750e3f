/*
 * Kotlin extension functions that forward to static helpers for text-change and checked-change
 * listeners.
 */
package ui.widget

import android.text.Editable
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

// Kotlin extension forms of the TextViewKt / CompoundButtonKt statics.

fun TextView.afterTextChanged(code: (Editable?) -> Unit) = TextViewKt.afterTextChanged(this, code)

fun CompoundButton.setOnCheckedChange(onCheckedChanged: (View, Boolean) -> Unit) =
    CompoundButtonKt.setOnCheckedChange(this, onCheckedChanged)

/**
 * Drops the view argument for callers that need only the checked state.
 */
fun CompoundButton.setOnCheckedChange(onCheckedChanged: (Boolean) -> Unit) =
    CompoundButtonKt.setOnCheckedChange(this) { _, isChecked -> onCheckedChanged(isChecked) }
