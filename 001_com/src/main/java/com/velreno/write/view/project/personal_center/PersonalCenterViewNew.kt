/*
 * Builds the personal center page registered on the router: a toolbar with notice and settings
 * items, two tool groups, account, coin and tower rows, and two setting lists. The init block lays
 * out the content, wires the clicks, fills both setting lists and subscribes two observers to
 * UserState's tower data; onDestroy removes those same observers. Router events drive the
 * refreshes. on:show reloads the account, coin, tower, notice badge and switch states, while the
 * info and coin events refresh their own rows. Two permission flags let the fun-writing entry run
 * again after the user returns from a permission screen.
 */
package com.velreno.write.view.project.personal_center

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.easylivedata.observe
import com.velreno.easylivedata.removeObserver
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.data.Nooy
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.ucenter.Tower
import com.velreno.write.common.entity.ucenter.UserTower
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.modal.setting.SwitchSettingEntity
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.setting.appLockSetting
import com.velreno.write.common.utils.NooyThemeManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.state.user.UserState
import com.velreno.write.utils.NoticeManager
import com.velreno.write.view.activity.MyCoinActivity
import com.velreno.write.view.activity.UserInfoActivity
import com.velreno.write.view.activity.setting.SettingActivity
import com.velreno.write.view.toolbar.SimpleToolbar
import org.jetbrains.anko.dimen
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

/**
 * 我的：账号、糯米、码字塔、常用功能、快捷设置与其它设置。
 */
@Route(path = "content/personalCenter")
class PersonalCenterViewNew(context: Context) : FrameLayout(context) {

    /**
     * These switch entries are kept so that onResume can match them to the current theme and app
     * lock setting. onResume reads appLockSettingItem only after it has been initialized.
     */
    lateinit var appLockSettingItem: SwitchSettingEntity
    lateinit var darkModeSettingItem: SwitchSettingEntity
    /**
     * When a flag is true, the next matching callback (the overlay permission event or on:show)
     * clears it and runs FunnyWriteToolItemListener again. The flow therefore resumes once per
     * request.
     */
    var requestGameFloatPermission = false
    var requestBackgroundStartActivityPermission = false

    @Suppress("UNCHECKED_CAST")
    private val towerInfo: Tower by observe(TowerInfoProperty(UserState) as KMutableProperty0<Tower>)
    @Suppress("UNCHECKED_CAST")
    private val userTower: UserTower by observe(UserTowerProperty(UserState) as KMutableProperty0<UserTower>)
    /**
     * Held in fields so that onDestroy can remove the exact instances that init subscribed.
     */
    private val towerInfoObserver = TowerInfoObserver(this)
    private val towerUserObserver = TowerUserObserver(this)
    /**
     * Kept as a field so that refreshNoticeBadge can update the badge of the item the toolbar
     * shows.
     */
    private val noticeItem = ToolItem("通知", loadDrawableRes(R.drawable.ic_pc_notice), onClick = NoticeToolItemClick)
    /**
     * A single lambda instance, so removeRefreshedListener in onHide and onDestroy receives the
     * same object that onResume added.
     */
    private val onNoticeRefreshed: () -> Unit = { refreshNoticeBadge() }

    /**
     * setContentLayout must run before bindEvents and the setting lists, because they look up
     * views from this layout.
     */
    init {
        Router.register(this)
        setContentLayout(R.layout.view_personal_center)
        bindEvents()
        InitQuickSettingListener(this).invoke()
        val otherAdapter = AdapterSetting(context)
        otherAdapter.horizontalPadding = context.dimen(R.dimen.horizontalPadding)
        findViewById<RecyclerView>(R.id.otherSettingList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = otherAdapter
        }
        buildSettings(InitOtherSettingListener(this)).buildIn(otherAdapter)
        // Subscribes the tower observers; the matching removals are in onDestroy.
        @Suppress("UNCHECKED_CAST")
        (ObserveDataTowerInfo(UserState) as KProperty<Tower>).observe(towerInfoObserver)
        @Suppress("UNCHECKED_CAST")
        (ObserveDataUserTower(UserState) as KProperty<UserTower>).observe(towerUserObserver)
    }

    private fun bindEvents() {
        findViewById<SimpleToolbar>(R.id.toolbar).apply {
            setTitle("我的")
            navigateButton.visibility = View.GONE
            setToolItem(
                noticeItem,
                ToolItem("设置", loadDrawableRes(R.drawable.ic_pc_setting), onClick = SettingToolItemClick(this@PersonalCenterViewNew))
            )
        }
        // Both groups are switched to mixed and fill mode before their items are set.
        for (id in arrayOf(R.id.funcGroup, R.id.toolGroup)) findViewById<ToolGroup>(id).apply {
            setMixedMode(true)
            setFillMode(true)
        }
        findViewById<ToolGroup>(R.id.funcGroup).setItems(
            listOf(
                ToolItem("任务中心", loadDrawableRes(R.drawable.ic_pc_task), onClick = TaskToolItemClick(this)),
                ToolItem("码字数据", loadDrawableRes(R.drawable.ic_pc_statistics), onClick = StatisticsToolItemClick(this)),
                ToolItem("码字日历", loadDrawableRes(R.drawable.ic_pc_calendar), onClick = TypeCalendarToolItemClick),
                ToolItem("趣味码字", loadDrawableRes(R.drawable.ic_pc_game), onClick = FunnyWriteToolItemListener(this))
            )
        )
        findViewById<ToolGroup>(R.id.toolGroup).setItems(
            listOf(
                ToolItem("备份恢复", loadDrawableRes(R.drawable.ic_pc_backup), onClick = BackupToolItemListener(this)),
                ToolItem("回收站", loadDrawableRes(R.drawable.ic_pc_recycle_bin), onClick = OpenRecycleBin(this)),
                ToolItem("应用锁", loadDrawableRes(R.drawable.ic_pc_lock), onClick = AppLockToolItemListener(this)),
                ToolItem("会员", loadDrawableRes(R.drawable.ic_pc_vip), onClick = VipToolItemClick(this))
            )
        )
        // Opening account details or coins requires a login; without one, both rows route to
        // activity/login instead.
        findViewById<View>(R.id.userInfoRoot).setOnClickHandler {
            if (nooy.hasLogin()) startActivity(UserInfoActivity::class.java)
            else Router.to("activity/login").navigate()
        }
        findViewById<View>(R.id.coinRoot).setOnClickHandler {
            if (nooy.hasLogin()) startActivity(MyCoinActivity::class.java)
            else Router.to("activity/login").navigate()
        }
        findViewById<View>(R.id.towerTv).setOnClickHandler {
            // Tapping the tower row does nothing until a next-layer name is known. A null
            // description shows an empty message.
            if (towerInfo.name.isNullOrEmpty()) return@setOnClickHandler
            NooyDialog.showMessage(
                context, "下一层：${towerInfo.name}", towerInfo.description ?: "",
                "关闭", BindEvents3DialogDismiss
            )
        }
    }

    fun openSettingActivity() {
        startActivity(SettingActivity::class.java)
    }

    fun openWriteStaticsActivity() {
        Router.to("content/writingStatistics").navigate()
    }

    /**
     * Picks the tower text. It shows a login prompt when logged out, only the layer when no
     * next-layer name is known, and otherwise the layer plus the next layer's name. For example,
     * layer 3 with next name A gives 码字塔第3层 · 下一层：A.
     */
    fun refreshTowerInfo() {
        findViewById<TextView>(R.id.towerTv).text = when {
            !nooy.hasLogin() -> "登录后查看码字塔"
            towerInfo.name.isNullOrEmpty() -> "码字塔第${userTower.layer}层"
            else -> "码字塔第${userTower.layer}层 · 下一层：${towerInfo.name}"
        }
    }

    /**
     * The badge is 1 when a latest notice exists and has not been read, and 0 otherwise, including
     * when there is no notice. It never shows more than one.
     */
    private fun refreshNoticeBadge() {
        val latest = NoticeManager.latestNotice
        noticeItem.badgeNum = if (latest != null && !NoticeManager.hasRead(latest)) 1 else 0
    }

    @OnRouteEvent(eventName = "event/user/onInfoGot")
    fun refreshPersonalInfo() {
        // The rows are first filled from the data already held. Only a logged-in user then
        // triggers the online refresh inside asyncUi.
        val user = nooy.userInfo
        findViewById<TextView>(R.id.userNameTv).text =
            if (nooy.hasLogin()) user.nickname ?: user.name else "点击登录"
        onCoinRefreshed()
        refreshTowerInfo()
        if (!nooy.hasLogin()) return
        context.asyncUi {
            // An exception in any step is printed and skips the steps after it, so the rows keep
            // their earlier values.
            try {
                updateTowerInfo()
                refreshTowerInfoOnline(UserState.userTower)
                Nooy.refreshCoinInfo()
                Nooy.refreshWaitingGetCoins()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @OnRouteEvent(eventName = "event/refreshCoinCompleted")
    fun onCoinRefreshed() {
        findViewById<TextView>(R.id.coinTv).text =
            if (nooy.hasLogin()) nooy.userInfo.coin.toString() else "-"
    }

    @OnRouteEvent(eventName = "on:show")
    fun onResume() {
        // The account may have changed on another screen (login, logout)
        refreshPersonalInfo()
        // The listener is added on every show and removed in onHide, so notice refreshes update
        // the badge only while the page is visible. The badge is also set right away from current
        // data.
        NoticeManager.addRefreshedListener(onNoticeRefreshed)
        NoticeManager.tryRefreshNotice()
        refreshNoticeBadge()
        // These settings can change on other screens, so the switches are reset from the theme
        // manager and the app lock setting.
        darkModeSettingItem.isOn = NooyThemeManager.isNightMode
        if (::appLockSettingItem.isInitialized) appLockSettingItem.isOn = appLockSetting.enableAppLock
        // Back from the system page that grants starting screens from the background
        if (requestBackgroundStartActivityPermission) {
            // The flag is cleared before the retry, so a later on:show does not start the flow
            // again.
            requestBackgroundStartActivityPermission = false
            FunnyWriteToolItemListener(this).invoke(this)
        }
    }

    @OnRouteEvent(eventName = "on:hide")
    fun onHide() {
        // Both on:hide and on:destroy remove the notice listener, so it is removed whichever event
        // arrives.
        NoticeManager.removeRefreshedListener(onNoticeRefreshed)
    }

    @OnRouteEvent(eventName = "on:destroy")
    fun onDestroy() {
        NoticeManager.removeRefreshedListener(onNoticeRefreshed)
        @Suppress("UNCHECKED_CAST")
        (RemoveDataObserverTowerInfo(UserState) as KProperty<Tower>).removeObserver(towerInfoObserver)
        @Suppress("UNCHECKED_CAST")
        (RemoveDataObserverUserTower(UserState) as KProperty<UserTower>).removeObserver(towerUserObserver)
    }

    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean = false

    @OnRouteEvent(eventName = "event/permission/getSystemAlertWindowPermission")
    fun onPermissionGranted() {
        // Acts only when this page asked for the overlay permission, so the event is ignored when
        // another caller requested it.
        if (!requestGameFloatPermission) return
        requestGameFloatPermission = false
        FunnyWriteToolItemListener(this).invoke(this)
    }
}
