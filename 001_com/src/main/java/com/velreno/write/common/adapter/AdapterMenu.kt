/*
 * Renders a menu as a RecyclerView list. It picks a layout per item type and fills each row as a
 * description, divider, custom view or common row, where a common row can be plain, switch,
 * checkable or group. A group row hosts a nested AdapterMenu for its children one level deeper. A
 * collapsed group measures its children list once, shortly after inflation, and stores the height
 * in childrenHeightMap. showExpandAnimation reads that height to grow the row, or writes the
 * current list height when it shrinks the row. The remove overrides drop map entries for removed
 * items so stale heights are not kept.
 */
package com.velreno.write.common.adapter

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filter.ViewUtils2.runAfter
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.modal.menu.MenuItemCheckable
import com.velreno.write.common.modal.menu.MenuItemCustom
import com.velreno.write.common.modal.menu.MenuItemGroup
import com.velreno.write.common.modal.menu.MenuItemSwitch
import com.velreno.write.common.modal.menu.MenuItemType
import org.jetbrains.anko.dimen
import ui.constraint.connectSides
import ui.constraint.parentLeft
import ui.constraint.sideLeft
import ui.constraint.sideRight
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import ui.widget.setOnCheckedChange

class AdapterMenu(context: Context) : DLRecyclerAdapter<MenuItem>(context) {

    /**
     * Colour int passed to setColorFilter on the icon of every common row, whether or not the icon
     * is shown.
     */
    var menuIconFilter = 0
    /**
     * Nesting depth; left indent is menuLevel * subMenuPadding, so level 2 with a 24 px padding
     * indents 48 px.
     */
    var menuLevel = 0
    var subMenuPadding = context.dimen(R.dimen.horizontalPadding)
    /**
     * When true, Custom rows clear the level indent set just before, so custom views span the full
     * row width.
     */
    var isCustomViewNoPadding = true

    /**
     * Shared by the arrow rotation and the height animator so both finish together.
     */
    var animationDuration = 300L
    var animationInterpolator: Interpolator = DecelerateInterpolator()

    /**
     * The enum ordinal is the view type, so getView must compare against ordinals; every type
     * other than Description, Divider and Custom falls to the common layout.
     */
    override fun getItemViewType(position: Int): Int {
        return get(position).type.ordinal
    }

    override fun getView(viewType: Int): Any {
        return if (viewType == MenuItemType.Description.ordinal)
            R.layout.view_menu_description
        else if (viewType == MenuItemType.Divider.ordinal)
            R.layout.view_menu_divider
        else if (viewType == MenuItemType.Custom.ordinal)
            R.layout.view_menu_custom
        else
            R.layout.view_menu_common
    }

    /**
     * The cache entry is removed before calling super because get(position) must still resolve to
     * the item being removed.
     */
    override fun removeItemAt(position: Int) {
        childrenHeightMap.remove(get(position))
        super.removeItemAt(position)
    }

    /**
     * Removes through the iterator so cache entries are cleared in the same pass. The full data
     * set is notified even when nothing matched.
     */
    override fun removeItemIf(condition: (MenuItem) -> Boolean): Boolean {
        var removed = false
        val iter = list.iterator()
        while (iter.hasNext()) {
            val ev = iter.next()
            if (condition(ev)) {
                childrenHeightMap.remove(ev)
                iter.remove()
                removed = true
            }
        }
        notifyDataSetChanged()
        return removed
    }

    override fun removeItems(items: Collection<MenuItem>) {
        super.removeItems(items)
        for (ev in items) {
            childrenHeightMap.remove(ev)
        }
    }

    override fun removeItem(item: MenuItem) {
        super.removeItem(item)
        childrenHeightMap.remove(item)
    }

    /**
     * The holder is marked not recyclable, so the nested adapters, listeners and added custom
     * views built here stay with this row instead of being rebound to another item.
     */
    override fun View.onItemInflate(position: Int, item: MenuItem, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        viewHolder.setIsRecyclable(false)
        setPadding(menuLevel * subMenuPadding, 0, 0, 0)//对其二级/多级菜单
        when (item.type) {
            MenuItemType.Divider -> {

            }
            MenuItemType.Description -> {
                val tvDescription = findViewById<TextView>(R.id.menuDescription)
                tvDescription.text = item.title
            }
            MenuItemType.Custom -> {
                if (isCustomViewNoPadding) {
                    setPadding(0, 0, 0, 0)
                }
                // The factory is invoked with the context and the item, and its result is added to
                // the frame on each call of onItemInflate.
                findViewById<FrameLayout>(R.id.menuCustomGroup)
                        .addView((item as MenuItemCustom).getCustomView.invoke(context, item))
            }
            else -> {
                findViewById<TextView>(R.id.menuTitle)
                        .text = item.title
                findViewById<ImageView>(R.id.menuIcon)
                        .setColorFilter(menuIconFilter)
                val icon = item.icon
                if (icon != null) {
                    findViewById<ImageView>(R.id.menuIcon)
                            .setImageDrawable(icon)
                    findViewById<ImageView>(R.id.menuIcon).setVisible()
                    // With an icon, the title's left side is constrained to the icon's right and
                    // gets contentMargin of left padding. Without one, the title is anchored to
                    // the parent's left with no left padding.
                    findViewById<ConstraintLayout>(R.id.menuConstraintRoot)
                            .connectSides(
                                    findViewById<TextView>(R.id.menuTitle).sideLeft(),
                                    findViewById<ImageView>(R.id.menuIcon).sideRight()
                            )
                    findViewById<TextView>(R.id.menuTitle).setPadding(
                            dimen(R.dimen.contentMargin),
                            dimen(R.dimen.verticalPadding),
                            0,
                            dimen(R.dimen.verticalPadding))
                } else {
                    findViewById<ImageView>(R.id.menuIcon).setGone()
                    findViewById<ConstraintLayout>(R.id.menuConstraintRoot)
                            .connectSides(
                                    findViewById<TextView>(R.id.menuTitle).sideLeft(),
                                    parentLeft()
                            )
                    findViewById<TextView>(R.id.menuTitle).setPadding(
                            0,
                            dimen(R.dimen.verticalPadding),
                            0,
                            dimen(R.dimen.verticalPadding))
                }
                //右侧容器，用于添加按钮
                findViewById<FrameLayout>(R.id.menuRightContainer).setVisible()
                // Group rows show only the indicator. A click flips isExpanded first, so
                // showExpandAnimation receives the new state.
                if (item is MenuItemGroup) {
                    findViewById<CheckBox>(R.id.menuCheckBox).setGone()
                    findViewById<Switch>(R.id.menuSwitch).setGone()
                    findViewById<ImageView>(R.id.menuGroupIndicator).setVisible()
                    findViewById<View>(R.id.menuBackground)
                            .setOnClickHandler {
                                item.isExpanded = !item.isExpanded
                                showExpandAnimation(this, item.isExpanded, item, position)
                            }
                    findViewById<RecyclerView>(R.id.menuChildrenList)
                            .layoutManager = LinearLayoutManager(context)
                    // Only menuLevel and subMenuPadding are carried into the child adapter. Icon
                    // filter, custom padding flag and animation settings stay at their defaults
                    // there.
                    findViewById<RecyclerView>(R.id.menuChildrenList).adapter = AdapterMenu(context).apply {
                        menuLevel = this@AdapterMenu.menuLevel + 1
                        subMenuPadding = this@AdapterMenu.subMenuPadding
                        addItems(item.children)
                    }
                    //嵌套滑动必须要禁用
                    findViewById<RecyclerView>(R.id.menuChildrenList).isNestedScrollingEnabled = false
                    //根据展开状态设置不同的UI
                    if (item.isExpanded) {
                        findViewById<ImageView>(R.id.menuGroupIndicator).rotation = 90F
                        val list = findViewById<RecyclerView>(R.id.menuChildrenList)
                        findViewById<ScrollView>(R.id.childrenMeasureContainer).removeAllViews()
                        findViewById<FrameLayout>(R.id.menuChildrenListContainer).removeAllViews()
                        findViewById<FrameLayout>(R.id.menuChildrenListContainer).addView(list)
                        findViewById<RecyclerView>(R.id.menuChildrenList).setVisible()
                    } else {
                        findViewById<ImageView>(R.id.menuGroupIndicator).rotation = 270F
                        // The height is already cached, so the list only needs moving into its
                        // container and hiding.
                        if (childrenHeightMap.containsKey(item)) {//已经测量过
                            val list = findViewById<RecyclerView>(R.id.menuChildrenList)
                            findViewById<ScrollView>(R.id.childrenMeasureContainer).removeAllViews()
                            findViewById<FrameLayout>(R.id.menuChildrenListContainer).removeAllViews()
                            findViewById<FrameLayout>(R.id.menuChildrenListContainer).addView(list)
                            findViewById<RecyclerView>(R.id.menuChildrenList).setGone()
                        } else {//尚未测量时，临时添加进来进行测量
                            val list = findViewById<RecyclerView>(R.id.menuChildrenList)
                            findViewById<RecyclerView>(R.id.menuChildrenList).setVisible()
                            runAfter(10) {
                                // (1 shl 30) - 1 is the largest size a MeasureSpec can carry,
                                // because its top two bits hold the mode. AT_MOST with it lets the
                                // list take its natural height.
                                val wms = View.MeasureSpec.makeMeasureSpec(
                                        (1 shl 30) - 1,
                                        View.MeasureSpec.AT_MOST
                                )
                                val hms = View.MeasureSpec.makeMeasureSpec(
                                        (1 shl 30) - 1,
                                        View.MeasureSpec.AT_MOST
                                )
                                list.measure(wms, hms)
                                childrenHeightMap[item] = list.measuredHeight
                                findViewById<ScrollView>(R.id.childrenMeasureContainer).removeAllViews()
                                findViewById<FrameLayout>(R.id.menuChildrenListContainer).removeAllViews()
                                findViewById<FrameLayout>(R.id.menuChildrenListContainer).addView(list)
                                list.setGone()
                            }
                        }
                    }
                } else if (item is MenuItemSwitch) {
                    findViewById<CheckBox>(R.id.menuCheckBox).setGone()
                    findViewById<Switch>(R.id.menuSwitch).setVisible()
                    findViewById<ImageView>(R.id.menuGroupIndicator).setGone()
                    findViewById<View>(R.id.menuBackground)
                            .setOnClickHandler {
                                findViewById<Switch>(R.id.menuSwitch).performClick()
                            }
                    findViewById<Switch>(R.id.menuSwitch)
                            .setOnCheckedChange { isChecked ->
                                item.onCheckedChanged(isChecked)
                            }
                } else if (item is MenuItemCheckable) {
                    findViewById<CheckBox>(R.id.menuCheckBox).setVisible()
                    findViewById<Switch>(R.id.menuSwitch).setGone()
                    findViewById<ImageView>(R.id.menuGroupIndicator).setGone()
                    findViewById<View>(R.id.menuBackground)
                            .setOnClickHandler {
                                findViewById<CheckBox>(R.id.menuCheckBox).performClick()
                            }
                    findViewById<CheckBox>(R.id.menuCheckBox).setOnCheckedChange { isChecked ->
                        item.onCheckedChanged(isChecked)
                    }
                } else {
                    findViewById<FrameLayout>(R.id.menuRightContainer).setGone()
                    findViewById<View>(R.id.menuBackground)
                            .setOnClickHandler(item.onClick)
                }
            }
        }
    }

    /**
     * Child list heights in pixels, keyed by the group item and so relying on MenuItem equality.
     * Written on first measure and on every collapse.
     */
    private val childrenHeightMap = hashMapOf<MenuItem, Int>()

    /**
     * containerHeight is the row's current measured height: collapsed height when expanding,
     * expanded height when collapsing. Without a cached height, expanding returns early and
     * retries every 100 ms until the measure step stores one.
     */
    private fun showExpandAnimation(container: View, isExpand: Boolean, item: MenuItem, position: Int) {
        val containerHeight = container.measuredHeight
        val sizeTo: Int
        if (isExpand) {
            val measured = childrenHeightMap[item] ?: run {
                println("视图高度未测量完，等待测量完成后执行动作")
                runAfter(100) {
                    showExpandAnimation(container, isExpand, item, position)
                }
                return
            }
            sizeTo = measured
        } else {
            //对于正在收起动作来说，sizeTo是未知值，需要后续主动获取
            val list = container.findViewById<RecyclerView>(R.id.menuChildrenList)
            sizeTo = list.height
            childrenHeightMap[item] = sizeTo
        }
        val arrow = container.findViewById<ImageView>(R.id.menuGroupIndicator)
        arrow.animate()
                .rotation(if (isExpand) 90f else 270f)
                .setDuration(animationDuration)
                .setInterpolator(animationInterpolator)
                .start()
        // Row height moves linearly in offset. A 48 px row with 200 px of children reaches 148 px
        // at 0.5 and 248 px at the end when expanding. When collapsing from 248 px it reaches 148
        // px at 0.5 and 48 px at the end.
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val percent = it.animatedValue as Float
                val offset = (sizeTo * percent).toInt()
                val height = if (isExpand) containerHeight + offset else containerHeight - offset
                // A row without layout params is left unchanged for this frame.
                val params = container.layoutParams ?: return@addUpdateListener
                params.height = height
                container.layoutParams = params
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                // Collapse hides the list only after the shrink finishes. The height then returns
                // to WRAP_CONTENT so the row follows its content again instead of keeping the
                // animated fixed value.
                override fun onAnimationEnd(animation: Animator?) {
                    if (!isExpand) {
                        container.findViewById<RecyclerView>(R.id.menuChildrenList).setGone()
                    }
                    val params = container.layoutParams ?: return
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    container.layoutParams = params
                }

                override fun onAnimationCancel(animation: Animator?) {}
                // Expand shows the list before the first frame so its children are present while
                // the row grows.
                override fun onAnimationStart(animation: Animator?) {
                    if (isExpand) {
                        container.findViewById<RecyclerView>(R.id.menuChildrenList).setVisible()
                    }
                }
            })
            duration = animationDuration
            interpolator = animationInterpolator
            start()
        }
    }
}
