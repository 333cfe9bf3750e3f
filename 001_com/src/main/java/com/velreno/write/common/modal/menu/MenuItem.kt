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
    /** Title colour; null keeps the menu's own. */
    var textColor: Int? = null

    constructor(title: String, normalIcon: Drawable?, textColor: Int?, onClick: (view: View) -> Unit) :
            this(title, normalIcon, onClick = onClick) {
        this.textColor = textColor
    }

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
