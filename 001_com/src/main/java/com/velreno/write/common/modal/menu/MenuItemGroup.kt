/*
 * Menu item of type Group that forwards every MenuItem setting to its base and adds an expanded
 * flag and a child list.
 */
package com.velreno.write.common.modal.menu

import android.graphics.drawable.Drawable
import android.view.View

class MenuItemGroup(
    title: String,
    var isExpanded: Boolean = false,
    normalIcon: Drawable? = null,
    activeIcon: Drawable? = null,
    isActive: Boolean = false,
    iconTint: Int? = null,
    activeIconTint: Int? = null,
    isDisabled: Boolean = false,
    onClick: (view: View) -> Unit = {}
) : MenuItem(
    title,
    normalIcon,
    activeIcon,
    isActive,
    MenuItemType.Group,
    iconTint,
    activeIconTint,
    isDisabled,
    onClick
) {
    // Starts as an empty list, and callers may replace it wholesale.
    var children: List<MenuItem> = ArrayList()
}
