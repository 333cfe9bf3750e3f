/*
 * Builds a settings page that inflates its layout and fills two vertical lists, each from its own
 * settings builder. It also offers showBottomDialog, which shows no dim behind a bottom dialog and
 * fades a mask view over the page instead. Each constructor inflates the layout first, then fills
 * the lists. The quill field and the onShow/onHide hooks meet IEditorSettingPage and do nothing
 * here.
 */
package com.velreno.write.view.project.write.settingview.page.other_setting

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import app.view.alphaToInvisible
import app.view.alphaToVisible
import app.view.setContentLayout

import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.view.dialog.BottomDialog
import com.velreno.write.view.project.write.settingview.IEditorSettingPage

import kotlinx.android.synthetic.main.view_pager_editor_other_setting.view.*

import org.jetbrains.anko.dimen

class EditorOtherSettingView : FrameLayout, IEditorSettingPage {

    constructor(context: Context) : super(context) {
        // The layout must be inflated before initSettingView, which reads otherSettingList and
        // otherSettingList2 from it.
        setContentLayout(R.layout.view_pager_editor_other_setting)
        initSettingView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(R.layout.view_pager_editor_other_setting)
        initSettingView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setContentLayout(R.layout.view_pager_editor_other_setting)
        initSettingView()
    }

    override var quill: QuillEditText? = null

    override fun onShow() {
    }

    override fun onHide() {
    }

    /**
     * With no primary constructor, these initializers run right after the super call in each
     * constructor, so both adapters exist before initSettingView runs.
     */
    val adapterOtherSetting = AdapterSetting(context)
    val adapterOtherSetting2 = AdapterSetting(context)

    fun initSettingView() {
        otherSettingList.adapter = adapterOtherSetting
        otherSettingList.layoutManager = LinearLayoutManager(context)
        adapterOtherSetting.horizontalPadding = context.dimen(R.dimen.horizontalPaddingMiddle)
        otherSettingList2.adapter = adapterOtherSetting2
        otherSettingList2.layoutManager = LinearLayoutManager(context)
        adapterOtherSetting2.horizontalPadding = context.dimen(R.dimen.horizontalPaddingMiddle)
        // This view is passed to each builder; the setting classes here take it to reach its
        // context.
        buildSettings(
            buildOtherSettings(this)
        ).buildIn(adapterOtherSetting)
        buildSettings(
            buildOtherSettings2(this)
        ).buildIn(adapterOtherSetting2)
    }

    fun showBottomDialog(
        dialog: BottomDialog,
        showMask: Boolean = true,
        onDismiss: (BottomDialog) -> Unit = {}
    ) {
        // No dimming; the dialog takes over the hosting activity's window flags
        dialog.window?.setAttributes(
            dialog.window?.attributes?.apply {
                dimAmount = 0f
                // Casting context to Activity throws if the view was created with any other
                // context.
                flags = (context as Activity).window.attributes.flags
            }
        )
        // This only sets up the dialog, and the caller must show it; this listener replaces any
        // dismiss listener set earlier.
        dialog.setOnDismissListener {
            if (showMask) maskView.alphaToInvisible()
            onDismiss(dialog)
        }
        if (showMask) maskView.alphaToVisible()
    }

}
