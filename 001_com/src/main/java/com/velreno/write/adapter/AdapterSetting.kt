/*
 * Binds a list of setting entries to RecyclerView rows and picks one of three layouts by entry
 * type: divider blocks, group headers, and regular rows. A regular row's trailing area holds a
 * text value, a switch, a checkbox or an image. Each bind registers a value-change listener on the
 * entry that re-runs the bind, and keeps the entry and listener in the row's tag so the next bind
 * of that holder detaches it first. A row click runs the entry's own handler when one is set,
 * otherwise a default action per type that edits the value and writes it back to the entry.
 */
package com.velreno.write.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.modal.setting.DivideBlockSettingEntity
import com.velreno.write.common.modal.setting.Group
import com.velreno.write.common.modal.setting.ImageSettingEntity
import com.velreno.write.common.modal.setting.SwitchSettingEntity
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.modal.setting.TextSettingEntity.SettingType
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog
import com.suke.widget.SwitchButton
import app.view.showToastMessage
import app.context.showToastMessage
import app.view.setContentView
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showOnlyView
import ui.widget.setOnCheckedChange
import app.colorpicker.util.DimensionUtils.dpToPx

class AdapterSetting(context: Context) : DLRecyclerAdapter<TextSettingEntity>(context) {
    /**
     * Applied as the left and right padding of each regular row at bind time; changing it does not
     * refresh rows already shown.
     */
    var horizontalPadding = 0

    /**
     * Tint for the left icons; setting it rebinds every row so the visible icons pick up the new
     * color.
     */
    var leftIconColorFilter = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Codes 2 and 1 mark divider blocks and group headers; all other setting types share code 0
     * and the regular row layout.
     */
    override fun getItemViewType(position: Int) = when (get(position).type) {
        SettingType.DIVIDE_BLOCK -> 2
        SettingType.GROUP -> 1
        else -> 0
    }

    /**
     * The values 1 and 2 match the codes from getItemViewType; any other value falls to the
     * regular row layout.
     */
    override fun getView(position: Int): Any = if (position == 1) R.layout.item_settings_group else if (position == 2) R.layout.item_setting_divide_block else R.layout.item_settings

    override fun View.onItemInflate(position: Int, item: TextSettingEntity, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        // Detach the listener registered when this holder was bound before
        (viewHolder.itemView.tag as? Pair<*, *>)?.let {
            (it.first as? TextSettingEntity)?.removeOnValueChangeListener((it.second as? (CharSequence) -> Unit) ?: return@let)
        }
        // The rebind is posted to the view's message queue, so a value change made while this row
        // is bound or clicked redraws it afterwards instead of re-entering this method.
        val onValueChanged: (CharSequence) -> Unit = { post { onItemInflate(position, item, viewHolder) } }
        viewHolder.itemView.tag = item to onValueChanged
        item.onValueChanged(onValueChanged)
        // Divider and group rows still get the listener above, but they have no further views to
        // fill.
        if (item is DivideBlockSettingEntity) return
        if (item is Group) {
            findViewById<TextView>(R.id.itemSettingsGroupName).text = item.title
            return
        }
        // Only the left and right padding are replaced; top and bottom are read back from the
        // layout and kept.
        findViewById<LinearLayout>(R.id.itemSettingRoot)
            .setPadding(
                horizontalPadding,
                findViewById<LinearLayout>(R.id.itemSettingRoot).paddingTop,
                horizontalPadding,
                findViewById<LinearLayout>(R.id.itemSettingRoot).paddingBottom
            )
        if (item.leftIcon == null) {
            findViewById<ImageView>(R.id.itemSettingsLeftIcon).setGone()
        } else {
            findViewById<ImageView>(R.id.itemSettingsLeftIcon).setVisible()
            findViewById<ImageView>(R.id.itemSettingsLeftIcon)
                .setImageDrawable(item.leftIcon)
            findViewById<ImageView>(R.id.itemSettingsLeftIcon)
                .setColorFilter(leftIconColorFilter)
        }
        if (item.rightIcon == null) {
            findViewById<ImageView>(R.id.itemSettingsRightIcon).setGone()
        } else {
            findViewById<ImageView>(R.id.itemSettingsRightIcon).setVisible()
            findViewById<ImageView>(R.id.itemSettingsRightIcon)
                .setImageDrawable(item.rightIcon)
        }
        findViewById<TextView>(R.id.itemSettingsTitle).text = item.title
        if (item.summary.isNullOrEmpty()) {
            findViewById<TextView>(R.id.itemSettingsSummary).setGone()
        } else {
            findViewById<TextView>(R.id.itemSettingsSummary).setVisible()
            findViewById<TextView>(R.id.itemSettingsSummary).text = item.summary
        }
        when (item.type) {
            SettingType.TEXT -> {
                findViewById<TextView>(R.id.itemSettingsValue).text = item.value
                findViewById<FrameLayout>(R.id.itemSettingsExtraRoot).removeAllViews()
            }
            SettingType.SWITCH -> {
                // a row last bound as text has had its switch removed
                val switch = findViewById<FrameLayout>(R.id.itemSettingsExtraRoot).getChildAt(0) as? SwitchButton
                    ?: SwitchButton(context).apply { id = R.id.itemSettingSwitch }
                // The old listener is cleared before the checked state is set, so restoring the
                // state on a recycled switch does not write into this entry's value or the
                // previous entry's value.
                switch.setOnCheckedChangeListener(null)
                // Only a value whose text is "true", in any letter case, checks the switch; null
                // becomes "null" and leaves it off.
                switch.isChecked = item.value.toString().toBoolean()
                switch.tag = "switch"
                // The switch keeps the id itemSettingSwitch so the click handler below can find it
                // and toggle it.
                findViewById<FrameLayout>(R.id.itemSettingsExtraRoot).showOnlyView(switch)
                findViewById<FrameLayout>(R.id.itemSettingsExtraRoot).setContentView(switch)
                if (item is SwitchSettingEntity) switch.setOnCheckedChangeListener { _, isChecked ->
                    item.value = isChecked.toString()
                }
            }
            SettingType.CHECKBOX -> {
                // A new checkbox is built on every bind, so its checked state always comes from
                // the entry's value.
                val checkbox = CheckBox(context)
                checkbox.isChecked = item.value.toString().toBoolean()
                findViewById<FrameLayout>(R.id.itemSettingsExtraRoot).setContentView(checkbox)
                // Only switch-type entries get a listener; for them, checking writes "true" or
                // "false" back and shows onText or offText.
                if (item is SwitchSettingEntity) checkbox.setOnCheckedChange { _, isChecked ->
                    item.value = isChecked.toString()
                    checkbox.text = if (isChecked) item.onText else item.offText
                }
            }
            SettingType.IMAGE -> {
                item as ImageSettingEntity
                findViewById<FrameLayout>(R.id.itemSettingsExtraRoot).removeAllViews()
                findViewById<ImageView>(R.id.itemSettingsRightIcon).setVisible()
                // An imageTint of -1 falls back to the skin's sub-text color.
                if (item.imageTint != -1) findViewById<ImageView>(R.id.itemSettingsRightIcon).setColorFilter(item.imageTint) else
                    findViewById<ImageView>(R.id.itemSettingsRightIcon).setColorFilter(colorSkinCompat(R.color.subTextColor))
                // The existing layout params are copied so only the width and height change,
                // converted from the entry's dp sizes to pixels.
                findViewById<ImageView>(R.id.itemSettingsRightIcon).layoutParams = LinearLayout.LayoutParams(findViewById<ImageView>(R.id.itemSettingsRightIcon).layoutParams).also {
                    it.width = dpToPx(context, item.imageWidth.toFloat())
                    it.height = dpToPx(context, item.imageHeight.toFloat())
                }
                fun refreshImage() {
                    // The entry's value is parsed as a URI and loaded into the right icon with the
                    // entry's placeholder and transformations.
                    Glide.with(this@onItemInflate).load(Uri.parse(item.value.toString()))
                        .placeholder(item.placeholder)
                        .transform(*item.loadTransformations())
                        .into(findViewById<ImageView>(R.id.itemSettingsRightIcon))
                }
                refreshImage()
                // This listener reloads the image on each value change, in addition to the rebind
                // listener registered above.
                item.onValueChanged { refreshImage() }

            }
            SettingType.LIST -> TODO()
            SettingType.MULTI_SELECT -> TODO()
            SettingType.GROUP -> TODO()
            else -> {
            }
        }
        findViewById<LinearLayout>(R.id.itemSettingRoot).setOnClickHandler {
            // The default action runs only when onClick is null or when its call yields null.
            item.onClick?.invoke(this) ?: when (item.type) {
                SettingType.TEXT -> {
                    // The dialog's first input is checked with checkValue; a valid value updates
                    // the label and the entry and closes the dialog, while an invalid one shows a
                    // toast and leaves the dialog open.
                    NooyDialog.showInput(context, item.title.toString(), tip = item.inputTip, defaultContent = item.value ?: "", onOkClick = { dialog, s ->
                        if (item.checkValue(s[0])) {
                            findViewById<TextView>(R.id.itemSettingsValue).text = s[0]
                            item.value = s[0]
                            dialog.dismiss()
                        } else {
                            context.showToastMessage("输入的数据不合法，请重新输入！")
                        }
                    })
                }
                SettingType.SWITCH -> {
                    // Toggling fires the checked listener set during bind, which stores the new
                    // state for switch entries.
                    findViewById<SwitchButton>(R.id.itemSettingSwitch).toggle(true)
                }
                SettingType.CHECKBOX -> {
                    // The bound checkbox is reused and its listener is set again before toggling,
                    // so a row click stores the new state the same way a direct tap does.
                    val checkbox = findViewById<FrameLayout>(R.id.itemSettingsExtraRoot).getChildAt(0) as? CheckBox
                        ?: CheckBox(context)
                    findViewById<FrameLayout>(R.id.itemSettingsExtraRoot).setContentView(checkbox)
                    if (item is SwitchSettingEntity) checkbox.setOnCheckedChange { _, isChecked ->
                        item.value = isChecked.toString()
                        checkbox.text = if (isChecked) item.onText else item.offText
                    }
                    checkbox.toggle()
                }
                SettingType.LIST -> TODO()
                SettingType.MULTI_SELECT -> TODO()
                else -> {
                }
            }
        }
    }
}
