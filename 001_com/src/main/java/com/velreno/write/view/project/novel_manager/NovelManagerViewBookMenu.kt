/*
 * Builds an "export this book" group for a book's menu. The group starts collapsed, shows an
 * export icon, and has one custom child: a grid of four export choices. Tapping a tile closes the
 * bottom dialog and then passes the tapped position and the book wrapper to
 * novelManagerView.outputBook. Because of this, the order of the addItem calls decides which
 * export each tile runs.
 */
package com.velreno.write.view.project.novel_manager

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.view.loadDrawableRes
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.modal.menu.MenuItemCustom
import com.velreno.write.common.modal.menu.MenuListBuilder
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.GridMenuView
import com.velreno.write.common.view.NooyMenuView
import com.velreno.write.common.view.dialog.BottomDialog
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip

class NovelManagerViewBookMenu(
    private val `$anchorView`: NooyMenuView,
    private val novelManagerView: NovelManagerView,
    private val `$bottomDialog`: BottomDialog,
    private val `$bookWrapper`: BookWrapper
) : Lambda<Unit>(1), (MenuListBuilder) -> Unit {
    override fun invoke(menu: MenuListBuilder) {
        menu.group("导出本书") {
            isExpanded = false
            normalIcon = `$anchorView`.loadDrawableRes(R.drawable.ic_export)
            with(menu) { children {
                customView { context: Context, item: MenuItemCustom ->
                    val menu: GridMenuView = GridMenuView(context)
                    // The grid fills the parent's width and has a fixed height of 96dp.
                    menu.setLayoutParams(
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            menu.dip(96)
                        )
                    )
                    menu.iconSize = menu.dip(36)
                    menu.iconPadding = menu.dip(4)
                    menu.textSize = 10
                    menu.fitToViewWidth = true
                    menu.backgroundColor = menu.colorSkinCompat(R.color.activityBackground)
                    // Positions 0 to 3 follow these calls in order and reach outputBook as pos, so
                    // reordering them changes what each tile exports.
                    menu.addItem("导出单个TXT文件", R.drawable.ic_singletxt)
                    menu.addItem("导出多个TXT文件", R.drawable.ic_multitxt)
                    menu.addItem("导出单个Word文档", R.drawable.ic_singleword)
                    menu.addItem("导出多个Word文档", R.drawable.ic_multiword)
                    // The dialog is dismissed before outputBook runs. The clicked entity and the
                    // RecyclerView are not used.
                    menu.setOnItemClickListener { recyclerView: RecyclerView, entity: GridMenuView.Entity, pos: Int ->
                        `$bottomDialog`.dismiss()
                        novelManagerView.outputBook(pos, `$bookWrapper`)
                    }
                    menu
                }
            } }
        }
    }
}
