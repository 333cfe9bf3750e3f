/*
 * Application entry point that sets up the app's services in onCreate and follows activities
 * through its own lifecycle callbacks. onCreate stores the instance first, so getInstance and the
 * top-level app property work for everything set up after it, then initializes routing, game
 * modules, material file hooks, theming, networking, IM, sync and background managers in a fixed
 * order. The two route events raise the starting and finishing flags, and the next
 * onActivityResumed lowers both while recording the current activity. The companion object holds
 * the single instance and a check of whether old-format book data still waits for migration.
 */
package com.velreno.write

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.context.defaultToastLayout
import app.context.defaultToastTextId
import app.core.BaseApplication
import com.syvafen.write.im.IMManager
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.quill.format.inline.ImageSpan
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.service.NooyService
import com.velreno.write.common.data.initDataLayer
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.network.retrofit.initRetrofit
import com.velreno.write.common.utils.NooyThemeManager
import com.velreno.write.common.utils.NetworkHelper
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.game.GameManager
import com.velreno.write.game.GameMessenger
import com.velreno.write.material.impl.obj.mindmap.MindMapMaterial
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import com.velreno.write.common.utils.getDeviceId
import com.velreno.write.common.utils.globalDeviceId
import com.velreno.write.router.RouteDataMap
import com.velreno.write.router.RouteEventMap
import com.velreno.write.router.RouteMap
import com.velreno.write.router.RouteViewMap
import com.velreno.write.common.utils.sync.FileSynchronizer
import com.velreno.write.utils.AppLocker
import com.velreno.write.utils.ConflictHandlers
import com.velreno.write.utils.NooyImageSpanLoader
import com.velreno.write.utils.NooyIMManager
import com.velreno.write.utils.UserListener
import com.velreno.write.utils.WriteLockManager
import com.velreno.write.write_timer.WriteTimerManager
import kotlinx.coroutines.coroutineScope
import skin.support.SkinCompatManager
import java.io.File

class MyApplication : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Wall-clock milliseconds taken when the application object is constructed, before onCreate
     * runs.
     */
    val startTime = System.currentTimeMillis()

    /**
     * The activity last resumed; null once it is destroyed.
     */
    var curActivity: Activity? = null

    /**
     * Activities created and not yet destroyed, in creation order; as a set, each activity appears
     * once.
     */
    val liveActivitySet = linkedSetOf<Activity>()

    /**
     * Built on first access by vfsWorkDbFileFactory; later reads reuse the same value.
     */
    val vfsWorkDbFile by lazy(vfsWorkDbFileFactory)

    /**
     * Same lazy pattern for the backup copy, built by BackupVfsWorkDbFileFactory.
     */
    val backupVfsWorkDbFile by lazy(BackupVfsWorkDbFileFactory)

    // Set by the start/finish events of BaseActivity, cleared when the next activity resumes.
    private var startingActivity = false
    private var finishingActivity = false

    fun isStartActivity() = startingActivity

    fun isFinish() = finishingActivity

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so code reached from the init calls below can use getInstance
        // or app without failing its null check.
        sInstance = this
        BaseApplication.init(this)
        defaultToastLayout = R.layout.view_toast
        defaultToastTextId = R.id.toastText
        // Router receives the route, event, data and view tables, then register(this) lets the
        // @OnRouteEvent methods of this class receive their events.
        Router.init(
            this,
            RouteMap.getRouteInfoList(),
            RouteEventMap.getRouteEventList(),
            RouteDataMap.getDataInfoList(),
            RouteViewMap.getDataInfoList()
        )
        Router.register(this)
        GameManager.init()
        GameMessenger.init()
        // Mind map and timeline materials open their files through NooyFile, passing each file's
        // path and isVirtual flag.
        MindMapMaterial.openInputStream = { NooyFile(it.path, it.isVirtual).inputStream() }
        MindMapMaterial.openOutputStream = { NooyFile(it.path, it.isVirtual).outputStream() }
        TimelineMaterial.openInputStream = { NooyFile(it.path, it.isVirtual).inputStream() }
        TimelineMaterial.openOutputStream = { NooyFile(it.path, it.isVirtual).outputStream() }
        // Both this class and AppLocker get activity lifecycle callbacks; this class uses them for
        // liveActivitySet and curActivity.
        registerActivityLifecycleCallbacks(this)
        registerActivityLifecycleCallbacks(AppLocker)
        SkinCompatManager.withoutActivity(this)
        initDataLayer(this)
        NooyThemeManager.init(this)
        globalDeviceId = getDeviceId(this)
        // servers from the settings (this machine unless changed)
        initRetrofit(this)
        // IM host and port come from string and integer resources.
        IMManager.instance.initManager(
            getString(R.string.network_im_host),
            resources.getInteger(R.integer.network_im_port),
            this,
            false
        )
        NooyIMManager.registerImListener()
        UserListener.bindApplication(this)
        UserListener.register()
        startService(Intent(this, NooyService::class.java))
        // cloud sync follows book, chapter and material changes and the editor's exit
        Router.register(FileSynchronizer)
        ConflictHandlers.setupFileSyncConflictHandlers()
        // images in rich text come from the attachments
        ImageSpan.imageLoader = NooyImageSpanLoader
        NetworkHelper.INSTANCE.init(this)
        BackupManager.startAutoBackup()
        WriteLockManager.init(this)
        WriteTimerManager.init()
    }

    /**
     * Copies the virtual file system's files into the backup folder.
     */
    suspend fun backupVfs() = coroutineScope {
        // mkdirs creates the backup folder and any missing parents before the task runs;
        // coroutineScope returns only after every coroutine launched inside it has completed.
        backupVfsTask(this@MyApplication, File(DataPaths.BACKUP_VIRTUAL_FILE_SYSTEM_DIR).apply { mkdirs() })
    }

    @OnRouteEvent(eventName = "event/onStartActivity")
    fun onStartActivity(clazz: Class<*>) {
        // Stays true until the next onActivityResumed, so isStartActivity reports a start still in
        // progress.
        startingActivity = true
    }

    @OnRouteEvent(eventName = "event/onFinishActivity")
    fun onFinishActivity(clazz: Class<*>) {
        finishingActivity = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Added on creation and removed in onActivityDestroyed, so the set holds the activities
        // that are currently alive.
        liveActivitySet += activity
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // A resume ends any start or finish in progress, so both flags are cleared before the
        // per-resume task runs.
        curActivity = activity
        startingActivity = false
        finishingActivity = false
        onActivityResumedTask(this, activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        liveActivitySet -= activity
        // Identity check: destroying an activity other than the current one, such as an older one
        // further back, leaves curActivity as it is.
        if (curActivity === activity) curActivity = null
    }

    companion object {
        /**
         * Written once in onCreate; instance and getInstance throw NullPointerException if read
         * before that.
         */
        private var sInstance: MyApplication? = null

        val instance: MyApplication
            /**
             * JvmName gives Java callers a getter named instance.
             */
            @JvmName("instance") get() = sInstance!!

        fun getInstance(): MyApplication = sInstance!!

        /**
         * The data is in the current form unless books of the old real-file storage still wait
         * for their move into the virtual file system (which leaves the "migrate" marker).
         */
        fun checkDataVersion(): Boolean {
            // listFiles returns null when the book folder is missing or is not a directory.
            val oldBooks = File(DataPaths.SYSTEM_DIR, "book").listFiles()
            // Example: no book folder gives null and true; an empty folder gives true; a folder
            // with one book and no migrate file gives false.
            return oldBooks.isNullOrEmpty() || File(DataPaths.SYSTEM_DIR, "migrate").exists()
        }

        /**
         * Activities whose class is saved as the last page when they resume.
         */
        val REMEMBER_PAGE_WHITE_SET = hashSetOf<Class<*>>()
    }
}
