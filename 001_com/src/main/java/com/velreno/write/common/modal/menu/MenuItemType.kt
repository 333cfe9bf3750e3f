/*
 * Lists the kinds of row a menu item can be shown as.
 */
package com.velreno.write.common.modal.menu

enum class MenuItemType {
    Text,
    Checkable,
    Switch,
    Group,
    Divider,
    Description,
    Custom
}
