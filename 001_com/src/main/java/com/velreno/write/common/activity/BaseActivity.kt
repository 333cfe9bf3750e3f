/*
 * Provides a shared base activity that nests every subclass layout inside activity_base's content
 * container, keeps a bottom bar view sized to the navigation bar, and forwards keyboard,
 * window-inset, bottom-padding and skin changes to registered listeners. onCreate sets the base
 * layout, measures the real screen size, applies status bar flags, installs the decor-view insets
 * listener and the keyboard helper, registers for skin changes and may start an update check. The
 * insets listener stores navigationBarHeight in the companion, and refreshBottomPadding then uses
 * it as both content padding and bar height. Results from image picking, cropping and permission
 * screens return through onActivityResult and go to overridable callbacks or Router events.
 */
package com.velreno.write.common.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.SkinAppCompatDelegateImpl
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import com.velreno.quill.format.inline.BackgroundHighlightSpan
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.write.common.R
import com.velreno.write.common.entity.system.VersionInfo
import com.velreno.write.common.network.retrofit.systemService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.JumpPermissionManagement
import com.velreno.write.common.utils.KeyboardListenerHelper
import com.velreno.write.common.utils.PermissionUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.room.LightStatusBarUtil
import com.velreno.write.common.view.LockPage
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.dialog.NooyProgressDialog
import com.velreno.write.common.view.dialog.UpdateDialog
import com.yalantis.ucrop.UCrop
import java.io.File
import java.net.URI
import kotlinx.coroutines.launch
import skin.support.SkinCompatManager
import skin.support.content.res.SkinCompatResources
import skin.support.observe.SkinObservable
import skin.support.observe.SkinObserver
import app.view.setContentLayout
import app.view.setContentView
import app.view.setContentViewWithParams

/**
 * Subclasses must call setContentView only after super.onCreate, because the overrides below look
 * up the container inside activity_base.
 */
open class BaseActivity : AppCompatActivity(), SkinObserver {
    //region Fields
    lateinit var maskView: View

    /**
     * onKeyboardEvent calls these in insertion order with (isOpen, keyboardHeight). Adding the
     * same lambda twice makes it run twice, and -= removes only the first match.
     */
    var keyboardListeners = arrayListOf<(Boolean, Int) -> Unit>()
    /**
     * Created in onCreate; reading it before then throws because it is lateinit.
     */
    lateinit var keyboardHelper: KeyboardListenerHelper
    /**
     * Full physical display size from getRealSize, system bars included. Its y is the base of the
     * bottom-inset arithmetic.
     */
    val realPositionPoint = Point()
    /**
     * Only y is written: the real height minus the latest raw bottom inset, taken before clamping.
     */
    val contentSafePoint = Point(0, 0)
    /**
     * Being a set, a listener added twice is kept once. Each listener receives the original
     * insets, not the rewritten ones.
     */
    val onWindowInsetsChangedListeners = hashSetOf<View.OnApplyWindowInsetsListener>()
    /**
     * Fed by onPageBottomPaddingChanged with the padding computed in the insets listener.
     */
    private val onBottomPaddingChangedListeners = hashSetOf<(Int) -> Unit>()

    var autoPaddingToNavigationBar = true

    /**
     * When true, content reaches the screen bottom and the bar view collapses to zero height. The
     * setter relays out at once, so it needs activity_base to be set already.
     */
    var immerseBottomNavigationBar = false
        set(value) {
            field = value
            refreshBottomPadding()
        }

    /**
     * -1 selects the skinned panelBackground; any other value is painted as given. Color.WHITE is
     * also -1, so it selects the skin color.
     */
    var navigationBarColor = -1
        set(value) {
            field = value
            // Failures here, such as the bar view not existing yet, are ignored.
            try {
                if (value == -1) {
                    findViewById<View>(R.id.activityBaseNavigationBar).setBackgroundColor(
                        colorSkinCompat(this, R.color.panelBackground)
                    )
                } else {
                    findViewById<View>(R.id.activityBaseNavigationBar).setBackgroundColor(value)
                }
            } catch (e: Exception) {
            }
        }

    companion object {
        /**
         * Request code passed to startActivityForResult and matched in onActivityResult.
         */
        const val REQUEST_GRANT_ALERT_WINDOW_PERMISSION = 1010
        /**
         * Passed to requestInstallAppPermission; its result retries installUpdate.
         */
        const val REQUEST_GRANT_INSTALL_PACKAGE_PERMISSION = 1011
        /**
         * Request code used by pickPicture.
         */
        val ACTION_PICK_COVER = 291
        /**
         * Shared by all activities in the process, so activities created later skip the check
         * until checkUpdateDeltaTime passes.
         */
        var hasCheckedUpdate = false
        /**
         * Starts at class load time, so before any successful check only hasCheckedUpdate lets
         * onCreate run one.
         */
        var lastCheckUpdateTime = System.currentTimeMillis()
        var isClientLocked = false
        /**
         * 1000 * 60 * 60 * 12 = 43,200,000 ms, which still fits in Int before widening.
         */
        var checkUpdateDeltaTime: Long = 1000 * 60 * 60 * 12  //12小时

        /**
         * When false, checkUpdate returns before any request.
         */
        var isReleaseVersion = true  //是否是正式版本，用于检测新更新
        /**
         * Last accepted bottom inset. Because it lives in the companion, a new activity pads with
         * the previous value until its own first insets pass.
         */
        var navigationBarHeight = 0
        var lastBottom = 0
    }

    /**
     * Invoked by the default onImagePicked with the path read from MediaStore.
     */
    var onImageSelected: ((String) -> Unit)? = null
    /**
     * Invoked by the default onImageCropped method; the call onImageCropped(path) resolves to the
     * member function, not this nullable property.
     */
    var onImageCropped: ((String) -> Unit)? = null
    var lockPage: LockPage? = null
    /**
     * Read only once, in onCreate. A subclass must set it in its initializer to skip the automatic
     * update check.
     */
    var preventCheckUpdate = false
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.setContentView bypasses the override below, which would nest the layout inside the
        // container instead of making it the root.
        super.setContentView(R.layout.activity_base)
        Router.bind(this)
        // The mask starts transparent; updateSkin gives it the skinned mask color.
        maskView = View(this)
        maskView.setBackgroundColor(0)
        // Unlike displayMetrics.heightPixels, used later, getRealSize counts the system bars.
        windowManager.defaultDisplay.getRealSize(realPositionPoint)
        init()
        registerWindowInsetsListener()
        keyboardHelper = KeyboardListenerHelper(this)
        keyboardHelper.setKeyboardListener { isOpen, keyboardHeight ->
            onKeyboardEvent(isOpen, keyboardHeight)
        }
        registerSkinObserver()
        // Runs when this process has not checked yet, or the last check is older than 12 h. For
        // example, a check 13 h ago gives 13 h > 12 h, so a silent check starts.
        if ((!hasCheckedUpdate || System.currentTimeMillis() - lastCheckUpdateTime > checkUpdateDeltaTime) && !preventCheckUpdate) {
            checkUpdate(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the skin manager from calling updateSkin on a destroyed activity.
        unRegisterSkinObserver()
        RouteCore.destroyObject(this)

    }

    override fun finish() {
        // Dispatched before super.finish with the concrete class, so listeners can tell which
        // activity is closing.
        Router.dispatchEvent("event/onFinishActivity", args = *arrayOf(this.javaClass))
        super.finish()
    }

    fun init() {
        // Makes the status bar transparent and picks dark or light icons from the toolbar color.
        initStatusBar()
        autoSetStatusBarDarkMode()
    }

    /**
     * With showErrorMsg true, the check overrides the stored ignore flag, shows a toast when up to
     * date and reports errors. When false, it stays silent.
     */
    fun checkUpdate(showErrorMsg: Boolean = false) { val activity = this
        asyncUi {
            if (!isReleaseVersion) return@asyncUi
            // Holds the version saved by an earlier check, including its ignore flag.
            val info = VersionInfo.loadLocalVersionInfo()
            try {
                // A null data field ends the check without setting lastCheckUpdateTime or
                // hasCheckedUpdate.
                val data = systemService.getNewestVersion(packageManager.getPackageInfo(applicationInfo.packageName, 0).versionCode).data
                    ?: return@asyncUi
                // If the server version equals the stored one, a silent check stops when ignore is
                // set. Otherwise the new version is saved in a child coroutine and replaces the
                // stored record.
                if (info.versionCode == data.versionCode) {
                    if(!showErrorMsg && info.ignore){
                        return@asyncUi
                    }
                }else{
                    launch {
                        VersionInfo.save(data)
                    }
                }
                // Compares with the installed versionCode. Server 42 against installed 41 fires
                // onFindNewVersion and shows UpdateDialog; 41 against 41 only shows a toast when
                // showErrorMsg is true.
                if (data.versionCode > packageManager.getPackageInfo(applicationInfo.packageName, 0).versionCode) {
                    Router.dispatchEvent("event/onFindNewVersion", args = *arrayOf(data))
                    UpdateDialog(activity, data).show()
                } else {
                    if(showErrorMsg){
                        Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show()
                    }
                }
                // Reached only on success, so after a caught exception the next check still waits
                // on elapsed time.
                BaseActivity.lastCheckUpdateTime = System.currentTimeMillis()
            } catch (e: Exception) {
                e.printStackTrace()
                if(showErrorMsg){
                    HttpErrorHandler.handleError(activity, e)
                }
            }
            // Set after both success and a caught failure, but not after the early returns above.
            BaseActivity.hasCheckedUpdate = true
        }
    }

    //region 密码锁相关方法
    fun showLockPage() {
    }
    //endregion

    //region 权限申请
    //悬浮窗权限申请
    fun requestFloatWindowPermission(desc: String) {
        // On M and above this opens the overlay settings page for this package, and the result
        // comes back as REQUEST_GRANT_ALERT_WINDOW_PERMISSION. Below M it uses
        // JumpPermissionManagement instead.
        NooyDialog.showMessage(this, "提示", desc, "暂不", { it.dismiss() }, "授予", {
            it.dismiss()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    ), REQUEST_GRANT_ALERT_WINDOW_PERMISSION
                )
            } else {
                JumpPermissionManagement.GoToSetting(this)
            }
        })
    }
    //endregion

    //region 底部间距变化监听

    open fun onPageBottomPaddingChanged(height: Int) {
        // An override that skips super leaves the registered listeners unnotified.
        onBottomPaddingChangedListeners.forEach {
            it.invoke(height)
        }
    }

    /**
     * Removal needs the same lambda instance; a new lambda literal never matches.
     */
    fun addOnBottomPaddingChangeListener(listener: (Int) -> Unit) {
        onBottomPaddingChangedListeners += listener
    }

    fun removeOnBottomPaddingChangeListener(listener: (Int) -> Unit) {
        onBottomPaddingChangedListeners.remove(listener)
    }

    //endregion

    //region Keyboard Monitor
    //添加键盘监听
    fun addKeyboardListener(listener: (Boolean, Int) -> Unit) {
        keyboardListeners += listener
    }

    fun removeKeyboardListener(listener: (Boolean, Int) -> Unit) {
        keyboardListeners -= listener
    }

    /**
     * Iterates the ArrayList directly, so listeners must not add or remove listeners from inside
     * the callback.
     */
    fun onKeyboardEvent(isOpen: Boolean, keyboardHeight: Int) {
        keyboardListeners.forEachIndexed { index, lis ->
            lis.invoke(isOpen, keyboardHeight)
        }
    }

    /**
     * Installs the one decor-view listener that turns the raw bottom inset into
     * navigationBarHeight, page padding and rewritten insets.
     */
    fun registerWindowInsetsListener() {
        (window.decorView as ViewGroup).setOnApplyWindowInsetsListener { v, insets ->
            var bottom = insets.systemWindowInsetBottom
            contentSafePoint.y = realPositionPoint.y - bottom
            // A bottom inset above a quarter of heightPixels is not stored. For example, 900 px on
            // a 2400 px height exceeds 600, so bottom falls back to the stored
            // navigationBarHeight.
            val maxOffset = resources.displayMetrics.heightPixels / 4
            if (bottom < 0 || maxOffset < bottom) {
                bottom = navigationBarHeight
            } else {
                println("OnApplyWindowInsets--bottom:$bottom")
                navigationBarHeight = bottom
            }
            // Reads the companion value just updated above.
            refreshBottomPadding()
            onWindowInsetsChangedListeners.forEach {
                it.onApplyWindowInsets(v, insets)
            }

            // With real height 2400, bar 120 and raw bottom 900, the safe y is 1500 and the
            // padding is 2400 - 120 - 1500 = 780. A raw bottom of 120 gives 0.
            val bottomPadding = realPositionPoint.y - navigationBarHeight - contentSafePoint.y
            onPageBottomPaddingChanged(bottomPadding)

            // Views below the decor receive the clamped bottom, so they see at most the stored bar
            // height.
            insets.replaceSystemWindowInsets(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                bottom
            )
        }
    }

    fun addOnApplyWindowInsetsListener(listener: View.OnApplyWindowInsetsListener) {
        onWindowInsetsChangedListeners += listener
    }

    fun removeApplyWindowInsetsListener(listener: View.OnApplyWindowInsetsListener) {
        onWindowInsetsChangedListeners -= listener
    }

    /**
     * Needs activity_base to be set and reads the shared navigationBarHeight.
     */
    fun refreshBottomPadding() {
        if (immerseBottomNavigationBar) {
            findViewById<FrameLayout>(R.id.activityBaseContentContainer).setPadding(0, 0, 0, 0)
            val view = findViewById<View>(R.id.activityBaseNavigationBar)
            // -1 is MATCH_PARENT width; a height of 0 hides the bar view.
            view.layoutParams = RelativeLayout.LayoutParams(-1, 0)
        } else {
            // The padding keeps content above the bar view, which gets the same height and is
            // pinned to the bottom.
            findViewById<FrameLayout>(R.id.activityBaseContentContainer).setPadding(0, 0, 0, navigationBarHeight)
            val view = findViewById<View>(R.id.activityBaseNavigationBar)
            view.layoutParams = RelativeLayout.LayoutParams(-1, navigationBarHeight).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }
    }
    //endregion

    //region skin change listener

    fun registerSkinObserver() {
        SkinCompatManager.getInstance().addObserver(this)
    }

    fun unRegisterSkinObserver() {
        SkinCompatManager.getInstance().deleteObserver(this)
    }

    /**
     * Called by SkinCompatManager after a skin switch; it reapplies every skinned color this class
     * set itself.
     */
    override fun updateSkin(observable: SkinObservable?, o: Any?) {
        // This is a static field, so the last activity to run updateSkin sets it for all spans.
        BackgroundHighlightSpan.highlightColor = colorSkinCompat(this, R.color.colorBackgroundHighlight)
        maskView.setBackgroundColor(colorSkinCompat(this, R.color.maskColor))
        if (navigationBarColor == -1) {
            findViewById<View>(R.id.activityBaseNavigationBar).setBackgroundColor(
                colorSkinCompat(
                    this,
                    R.color.panelBackground
                )
            )
        } else {
            findViewById<View>(R.id.activityBaseNavigationBar).setBackgroundColor(0)
        }
        initStatusBar()
        autoSetStatusBarDarkMode()
        logDebug("监听到皮肤变化")
        refreshBottomPadding()
    }

    //endregion

    //region Progress
    private var progressDialog: NooyProgressDialog? = null

    fun setProgressSubtitle(subtitle: String) {
        // Creates one dialog lazily and reuses it, so repeated calls only change the text.
        val dialog = progressDialog ?: NooyProgressDialog(this).also { progressDialog = it }
        dialog.info = subtitle
        if (!dialog.isShowing) dialog.show()
    }

    fun stopProgress() {
        progressDialog?.dismiss()
        // Clearing the field makes the next setProgressSubtitle build a fresh dialog.
        progressDialog = null
    }
    //endregion

    //region MaskView
    private fun addMaskView() {
        val content = window.decorView.findViewById<FrameLayout>(android.R.id.content)
        (maskView.parent as? ViewGroup)?.removeView(maskView)
        content.addView(maskView)
    }
    //endregion

    //region 云更新安装
    var currentUpdateFile: File? = null

    fun installUpdate(file: File) {
        // Stored so the install-permission result can retry with the same file. Below O no
        // permission is checked; the first denial requests it with a toast, and later denials
        // explain first.
        currentUpdateFile = file
        val canInstall =
            PermissionUtil.hasInstallAppPermission(this) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O
        if (!canInstall) {
            if (hasRequestedPermission) {
                NooyDialog.showMessage(this, "您没有授权", "您没有授予安装APP权限，因此无法安装更新。", "暂不更新", {
                    it.dismiss()
                }, "重新授权", {
                    it.dismiss()
                    PermissionUtil.requestInstallAppPermission(this, REQUEST_GRANT_INSTALL_PACKAGE_PERMISSION)
                    hasRequestedPermission = true
                })
            } else {
                PermissionUtil.requestInstallAppPermission(this, REQUEST_GRANT_INSTALL_PACKAGE_PERMISSION)
                hasRequestedPermission = true
                Toast.makeText(this, "请先授予笔落安装应用权限以安装更新", Toast.LENGTH_SHORT).show()
            }
        } else {
            // From N on, a FileProvider content URI with authority packageName.FileProvider
            // replaces the file URI; that authority must match a provider declared in the
            // manifest.
            val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    this,
                    "${applicationInfo.packageName}.FileProvider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        }
    }

    //endregion

    //region Permission Callback

    var hasRequestedPermission = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles results by request code; other codes pass through after super.
        when (requestCode) {
            UCrop.REQUEST_CROP -> {
                if (resultCode != Activity.RESULT_OK || data == null) return
                // UCrop returns a file URI for the cache file chosen in startUcrop, which is
                // turned into an absolute path here.
                val path = File(URI(UCrop.getOutput(data).toString())).absolutePath
                onImageCropped(path)
            }
            ACTION_PICK_COVER -> {
                if (resultCode != Activity.RESULT_OK || data == null) return
                try {
                    val uri = data.data
                    if (uri == null) {
                        Toast.makeText(this, "图片拾取失败", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The MediaStore DATA column holds a file path string, and that string is what
                    // reaches onImagePicked.
                    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                    // Get the cursor
                    val cursor = contentResolver.query(uri!!, filePathColumn, null, null, null)
                    // A null cursor or a null path throws into the catch below, which tells the user
                    // the pick failed; no callback runs.
                    cursor?.apply {
                        moveToFirst()
                        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                        val imgDecodableString = cursor.getString(columnIndex)
                        cursor.close()
                        onImagePicked(imgDecodableString)
                    } ?: run {
                        throw NullPointerException()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, "图片拾取失败", Toast.LENGTH_SHORT).show()
                }
            }
            REQUEST_GRANT_ALERT_WINDOW_PERMISSION -> {
                Log.e("onActivityResult", resultCode.toString())
                // Sent whatever resultCode says, so listeners must check the permission
                // themselves.
                Router.dispatchEvent("event/permission/getSystemAlertWindowPermission")
            }
            REQUEST_GRANT_INSTALL_PACKAGE_PERMISSION -> {
                // If permission is still missing, installUpdate now takes the
                // hasRequestedPermission branch and shows the explanation dialog.
                currentUpdateFile?.let {
                    installUpdate(it)
                }
            }
        }
    }
    //endregion

    /**
     * 授予的权限发给 event/onPermissionGranted（弹窗等拿不到这个回调的对象由它得知）
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches each permission with its result by index. For example, [A, B] with [GRANTED,
        // DENIED] yields [A]; a missing result counts as not granted.
        val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
        if (granted.isNotEmpty()) {
            // Sends the granted names as one Array<String> argument.
            Router.dispatchEvent("event/onPermissionGranted", args = *arrayOf(granted.toTypedArray()))
        }
    }

    fun pickPicture() {
        val galleryIntent = Intent(Intent.ACTION_PICK)
        galleryIntent.type = "image/*"
        // The result returns under ACTION_PICK_COVER and reaches onImagePicked.
        startActivityForResult(Intent.createChooser(galleryIntent, "选择图片"), ACTION_PICK_COVER)
    }

    open fun onImagePicked(path: String) {
        // Overrides replace the onImageSelected callback unless they call super.
        onImageSelected?.invoke(path)
    }

    open fun onImageCropped(path: String) {
        // Overrides replace the onImageCropped callback unless they call super.
        onImageCropped?.invoke(path)
    }

    fun setDarkStatusBar(isDark: Boolean) {
        println("设置DarkStatusBar：$isDark")

        // isDark is passed on as the light-status-bar flag; autoSetStatusBarDarkMode sets it to
        // true for bright toolbars.
        LightStatusBarUtil.INSTANCE.setLightStatusBar(this, isDark)
    }

    private fun initStatusBar() {
        // A translucent navigation bar lets content draw beneath it, which is why
        // refreshBottomPadding pads the bottom itself. Drawing system bar backgrounds lets
        // statusBarColor take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the window flags and bottom padding each time the activity comes back to the
        // front.
        initStatusBar()
        refreshBottomPadding()
    }

    override fun getDelegate(): AppCompatDelegate {
        // Hands this activity's AppCompat delegate to the skin library's implementation.
        return SkinAppCompatDelegateImpl.get(this, this)
    }

    fun autoSetStatusBarDarkMode() {
        // A white toolbar has luminance 1.0 and requests dark icons. #333333 gives about 0.03 and
        // requests light icons.
        setDarkStatusBar(ColorUtils.calculateLuminance(SkinCompatResources.getColor(this, R.color.toolbarBackground)) > 0.5)
    }

    open fun startUcrop(path: String, x: Float = 1f, y: Float = 1f) {
        val src = Uri.fromFile(File(path))
        // The output always goes to the same cache file, so each crop overwrites the last. The
        // result arrives as UCrop.REQUEST_CROP.
        val ucrop = UCrop.of(src, Uri.fromFile(File(cacheDir, "SampleCropImage.jpg")))
        val options = UCrop.Options()
        options.setAllowedGestures(1, 2, 0)
        options.setToolbarColor(Color.WHITE)
        options.setStatusBarColor(Color.WHITE)
        options.setToolbarWidgetColor(Color.parseColor("#666666"))
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setActiveWidgetColor(colorSkinCompat(this, R.color.colorPrimary))

        // A non-positive x or y leaves the aspect ratio free; the default 1, 1 gives a square.
        if (x > 0 && y > 0) {
            ucrop.withAspectRatio(x, y)
        }
        ucrop.withOptions(options)
        ucrop.start(this@BaseActivity)
    }
    //endregion

    //region Activity Auxiliary
    override fun setContentView(layoutResID: Int) {
        // Nests the subclass layout in the base container instead of replacing the root, so the
        // bar view and padding remain. All three overloads then re-add the mask on top.
        val container = findViewById<FrameLayout>(R.id.activityBaseContentContainer)
        container.setContentLayout(layoutResID)
        if (isClientLocked) {
            showLockPage()
        }
        addMaskView()
    }

    override fun setContentView(view: View) {
        val container = findViewById<FrameLayout>(R.id.activityBaseContentContainer)
        container.setContentView(view)
        if (isClientLocked) {
            showLockPage()
        }
        addMaskView()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        val container = findViewById<FrameLayout>(R.id.activityBaseContentContainer)
        container.setContentViewWithParams(view, params)
        if (isClientLocked) {
            showLockPage()
        }
        addMaskView()
    }

    fun startActivity(activity: Class<*>, vararg extras: Pair<String, Any?>) {
        // The explicit 0 selects the flags overload.
        startActivity(activity, 0, *extras)
    }

    fun startActivity(activity: Class<*>, flags: Int = 0, vararg extras: Pair<String, Any?>) {
        val intent = Intent(this, activity)
        // Replaces any existing intent flags; 0 means none.
        intent.flags = flags
        writeData2Intent(intent, *extras)
        startActivity(intent)
    }

    fun startActivity(activity: Class<*>) {
        // Matches the vararg overload with no extras.
        startActivity(activity, 0)
    }

    private fun writeData2Intent(intent: Intent, vararg args: Pair<String, Any?>) {
        // Each value goes to its typed putExtra, so the receiver can use the matching getter.
        // Anything else, null included, is stored as a Gson JSON string ("null" for null).
        args.forEach { (key, value) ->
            when (value) {
                is Int -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Byte -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is IntArray -> intent.putExtra(key, value)
                is ShortArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                is ByteArray -> intent.putExtra(key, value)
                is CharArray -> intent.putExtra(key, value)
                is FloatArray -> intent.putExtra(key, value)
                is DoubleArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is Array<*> -> {
                    // An empty array is skipped, so its key is absent from the intent.
                    if (value.isNotEmpty()) {
                        // The type is judged by the first element only. String is tested before
                        // CharSequence because every String is a CharSequence.
                        when (value[0]) {
                            is String -> intent.putExtra(key, value as Array<String>)
                            is CharSequence -> intent.putExtra(key, value as Array<CharSequence>)
                            is Parcelable -> intent.putExtra(key, value as Array<Parcelable>)
                            else -> intent.putExtra(key, gson.toJson(value))  // hard conversion
                        }
                    }
                }
                else -> intent.putExtra(key, gson.toJson(value))  // hard conversion
            }
        }
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        // Every intent started here, including those from the helpers above, dispatches
        // onStartActivity with the target class. Implicit intents have no component and send
        // nothing, and lookup failures are ignored.
        try {
            intent.component?.apply {
                Router.dispatchEvent(
                    "event/onStartActivity",
                    args = *arrayOf(Class.forName(this.className))
                )
            }
        } catch (e: Exception) {
        }
    }
    //endregion
}
