/*
 * Menu item of type Custom whose view comes from the getView factory. The factory is kept as
 * getCustomView and is called with a context and this item.
 */
package com.velreno.write.common.modal.menu

import android.content.Context
import android.view.View

class MenuItemCustom(
    title: String = "",
    getView: (context: Context, item: MenuItemCustom) -> View
) : MenuItem(title, type = MenuItemType.Custom) {
    val getCustomView: (context: Context, item: MenuItemCustom) -> View = getView
}
