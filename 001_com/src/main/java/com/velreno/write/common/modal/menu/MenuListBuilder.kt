/*
 * Builds an ordered list of menu entries through a Kotlin DSL. Each builder call constructs one
 * item, runs the caller's configuration block on it, then appends it to menuItems, so items appear
 * in call order. buildMenuList creates a fresh builder, applies the caller's block and returns the
 * accumulated list. Nested groups get their own list through children, which calls buildMenuList
 * recursively.
 */
package com.velreno.write.common.modal.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

class MenuListBuilder {
    /**
     * Every builder method appends to this mutable list, and buildMenuList returns this same
     * instance rather than a copy.
     */
    val menuItems = ArrayList<MenuItem>()

    fun checkable(
        title: String,
        isChecked: Boolean = false,
        normalIcon: Drawable? = null,
        activeIcon: Drawable? = null,
        isActive: Boolean = false,
        onCheckedChanged: (isChecked: Boolean) -> Unit = {},
        block: MenuItemCheckable.() -> Unit
    ): MenuItemCheckable {
        val checkable = MenuItemCheckable(title, isChecked, normalIcon, activeIcon, isActive, onCheckedChanged)
        // The block runs before the append, so anything it sets on the item is already in place
        // when the item joins the list.
        checkable.block()
        menuItems += checkable
        return checkable
    }

    /**
     * This extension is usable only inside a builder block. It replaces the group's children with
     * a list built by a separate builder, so nested items never land in this outer list.
     */
    fun MenuItemGroup.children(block: MenuListBuilder.() -> Unit) {
        this.children = buildMenuList(block)
    }

    fun customView(
        getView: (context: Context, item: MenuItemCustom) -> View
    ) {
        MenuItemCustom(getView = getView).let {
            menuItems += it
        }
    }

    fun description(desc: String) {
        MenuItemDescription(desc).let {
            menuItems += it
        }
    }

    fun divider() {
        MenuItemDivider().let {
            menuItems += it
        }
    }

    fun group(
        title: String,
        isExpanded: Boolean = false,
        normalIcon: Drawable? = null,
        activeIcon: Drawable? = null,
        isActive: Boolean = false,
        iconTint: Int? = null,
        activeIconTint: Int? = null,
        isDisabled: Boolean = false,
        onClick: (view: View) -> Unit = {},
        block: MenuItemGroup.() -> Unit
    ): MenuItemGroup {
        val group = MenuItemGroup(
            title,
            isExpanded,
            normalIcon,
            activeIcon,
            isActive,
            iconTint,
            activeIconTint,
            isDisabled,
            onClick
        ).apply { block() }
        menuItems += group
        return group
    }

    fun switch(
        title: String,
        isChecked: Boolean = false,
        normalIcon: Drawable? = null,
        activeIcon: Drawable? = null,
        isActive: Boolean = false,
        onCheckedChanged: (isChecked: Boolean) -> Unit = {},
        block: MenuItemSwitch.() -> Unit
    ): MenuItemSwitch {
        val switch = MenuItemSwitch(title, isChecked, normalIcon, activeIcon, isActive, onCheckedChanged)
        switch.block()
        menuItems += switch
        return switch
    }

    /**
     * The type parameter defaults to MenuItemType.Text. Unlike checkable and switch, text and
     * group also take tints, a disabled flag and a click callback.
     */
    fun text(
        title: String,
        normalIcon: Drawable? = null,
        activeIcon: Drawable? = null,
        isActive: Boolean = false,
        type: MenuItemType = MenuItemType.Text,
        iconTint: Int? = null,
        activeIconTint: Int? = null,
        isDisabled: Boolean = false,
        onClick: (view: View) -> Unit = {},
        block: MenuItem.() -> Unit,
    ): MenuItem {
        val item = MenuItem(
            title,
            normalIcon,
            activeIcon,
            isActive,
            type,
            iconTint,
            activeIconTint,
            isDisabled,
            onClick
        )
        item.block()
        menuItems += item
        return item
    }
}

/**
 * Each call uses a new builder, so lists from separate calls share no state.
 */
fun buildMenuList(block: MenuListBuilder.() -> Unit): List<MenuItem> =
    MenuListBuilder().apply(block).menuItems
