package com.velreno.write.common.modal.menu

import android.graphics.drawable.Drawable
import android.view.View

open class MenuItem(
    var title: String,
    var normalIcon: Drawable? = null,
    var activeIcon: Drawable? = null,
    var isActive: Boolean = false,
    var type: MenuItemType = MenuItemType.Text,
    var iconTint: Int? = null,
    var activeIconTint: Int? = null,
    var isDisabled: Boolean = false,
    var onClick: (view: View) -> Unit = {}
) {
    /**
     * Called after a Checkable item's isActive is toggled by the menu.
     */
    var onContentChanged: () -> Unit = {}

    /**
     * The icon to show: the active icon while active (the normal one when it has none).
     */
    val icon: Drawable?
        get() = if (isActive) activeIcon ?: normalIcon else normalIcon
}
