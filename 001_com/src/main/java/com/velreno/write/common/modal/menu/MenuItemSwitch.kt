/*
 * Switch menu item that keeps its own isChecked, separate from isActive.
 */
package com.velreno.write.common.modal.menu

import android.graphics.drawable.Drawable

class MenuItemSwitch(
    title: String,
    isChecked: Boolean = false,
    normalIcon: Drawable? = null,
    activeIcon: Drawable? = null,
    isActive: Boolean = false,
    var onCheckedChanged: (isChecked: Boolean) -> Unit
) : MenuItem(title, normalIcon, activeIcon, isActive, MenuItemType.Switch) {

    var isChecked: Boolean = isChecked
        set(value) {
            if (value != field) {
                // The callback runs only when the value actually changes, and before the field is
                // updated, so reading isChecked inside it still gives the old value. The
                // constructor's initial value never triggers it.
                onCheckedChanged(value)
            }
            field = value
        }
}
