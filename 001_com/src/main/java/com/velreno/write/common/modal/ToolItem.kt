/*
 * Toolbar button model whose displayed state is observed. The title, normal icon, active, disabled
 * and badge setters store the value and then invoke onContentChanged. The other fields change
 * silently.
 */
package com.velreno.write.common.modal

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A button of a toolbar or tool group. Changing what it shows calls onContentChanged, so the view
 * that binds it can refresh.
 */
class ToolItem(
    title: String = "",
    icon: Drawable? = null,
    var activeIcon: Drawable? = null,
    var disabledIcon: Drawable? = null,
    isActive: Boolean = false,
    badgeNum: Int = 0,
    var iconTint: Int? = null,
    var activeIconTint: Int? = null,
    isDisabled: Boolean = false,
    var index: Int = 0,
    var isHidden: Boolean = false,
    var onClick: (view: View) -> Unit = {}
) {
    // Short form for a plain button: a title, an icon and a click handler, with everything else at
    // its defaults.
    constructor(name: String, icon: Drawable?, callback: (view: View) -> Unit) :
            this(title = name, icon = icon, onClick = callback)

    // Starts as a no-op, so changes made before a view binds refresh nothing. Constructor values
    // are assigned to backing fields directly and never trigger it.
    var onContentChanged: () -> Unit = {}

    var title: String = title
        set(value) {
            field = value
            // Fires on every assignment, even when the new value equals the old one.
            onContentChanged()
        }

    var normalIcon: Drawable? = icon
        set(value) {
            field = value
            onContentChanged()
        }

    var isActive: Boolean = isActive
        set(value) {
            field = value
            onContentChanged()
        }

    var isDisabled: Boolean = isDisabled
        set(value) {
            field = value
            onContentChanged()
        }

    var badgeNum: Int = badgeNum
        set(value) {
            field = value
            onContentChanged()
        }
}
