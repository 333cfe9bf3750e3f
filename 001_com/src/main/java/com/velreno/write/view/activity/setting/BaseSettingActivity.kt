/*
 * Base settings screen. onCreate sets the shared layout, makes the toolbar's navigate button
 * finish the activity and fills the list once from getSettingList.
 */
package com.velreno.write.view.activity.setting

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.modal.setting.TextSettingEntity
import kotlinx.android.synthetic.main.activity_base_setting.*
import org.jetbrains.anko.dimen

/**
 * A settings screen: a toolbar over the list that [getSettingList] builds.
 */
abstract class BaseSettingActivity : BaseActivity() {
    /**
     * Set in onCreate; reading it earlier throws.
     */
    lateinit var adapterSetting: AdapterSetting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_setting)
        toolbar.onNavigateButtonClick { finish() }
        adapterSetting = AdapterSetting(this)
        // Row padding comes from the horizontalPadding dimension resource.
        adapterSetting.horizontalPadding = dimen(R.dimen.horizontalPadding)
        settingList.layoutManager = LinearLayoutManager(this)
        settingList.adapter = adapterSetting
        // getSettingList runs inside super.onCreate, so subclasses must not rely on state they set
        // after that call.
        adapterSetting.setItems(getSettingList())
    }

    fun setSettingTitle(title: String) {
        // Works only after onCreate has set the layout.
        toolbar.setTitle(title)
    }

    abstract fun getSettingList(): List<TextSettingEntity>
}
