/*
 * Robolectric tests that drive the account screens and file sync against a REST server and an IM
 * server started on local ports for each test. setUp starts both servers, launches the app, points
 * Retrofit and the IM manager at them and starts logged out; tearDown logs out, clears the
 * account, turns the synchronizer off and stops the servers. The tests act through the screens by
 * tapping texts and typing into fields, wait with waitFor until a condition holds, and then assert
 * on both the app's stored state and what the server recorded.
 */
package com.velreno.write.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.syvafen.write.im.IMManager
import com.velreno.router.Router
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.books.BooksTestKit.find
import com.velreno.write.books.BooksTestKit.idle
import com.velreno.write.books.BooksTestKit.tapText
import com.velreno.write.books.BooksTestKit.texts
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Content
import com.velreno.write.common.entity.novel.plus.SyncPack
import com.velreno.write.common.entity.ucenter.UserVo
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.retrofit.initRetrofit
import com.velreno.write.common.network.retrofit.syncService
import com.velreno.write.common.utils.FileUtil
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.sync.FileSynchronizer
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.server.ImStandInServer
import com.velreno.write.server.RestStandInServer
import com.velreno.write.start.AppLaunch
import com.velreno.write.view.activity.ChapterConflictResolveActivity
import com.velreno.write.view.activity.LoginActivity
import com.velreno.write.view.activity.RegisterActivity
import com.velreno.write.view.activity.UserInfoActivity
import com.velreno.write.view.activity.WriteActivity
import com.velreno.write.view.project.chapter_editor.plain.PlainEditText
import com.velreno.write.view.project.chapter_manager.SyncToolItemListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/**
 * The account jobs against the REST and IM stand-ins: register with a mail code, log in, edit the
 * user info, bind and unbind a mail address, log out, a chapter written while logged in
 * reaching the cloud copy, and files deleted in the cloud copy by another device going here too.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val rest = RestStandInServer()
    private val im = ImStandInServer(rest)
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        rest.start(0)
        // The port the IM server started on comes back from start and is handed to the IM manager
        // below.
        val imPort = im.start(0)
        AppLaunch.launch()
        // Retrofit and the IM manager are set up after the app is launched, with the local
        // servers' addresses.
        initRetrofit(app, rest.baseUrl())
        IMManager.getInstance().initManager("127.0.0.1", imPort, app, false)
        // Each test begins with no saved token and an empty user.
        TokenResponse.clearToken(app)
        editNooy { userInfo = UserVo() }
    }

    @After
    fun tearDown() {
        IMManager.getInstance().logout()
        TokenResponse.clearToken(app)
        editNooy { userInfo = UserVo() }
        // Logging in turns the synchronizer on, as the sync tests wait for, so it is turned off
        // again before the next test.
        FileSynchronizer.disabled = true
        // The IM server stops before the REST server, the reverse of the order they were started.
        im.stop()
        rest.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Gives up after ten seconds without failing; the caller's next assertion reports the
        // failure.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Polls every 20 ms, calling idle before each pause and once more after the loop,
            // whether the condition was met or time ran out.
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    /**
     * Prefers the text view of the app's own toast layout and falls back to the plain toast text
     * when there is no such view or text.
     */
    private fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)
        ?.text?.toString() ?: ShadowToast.getTextOfLatestToast()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> nextActivity(clazz: Class<T>): T {
        // Takes the next intent the app started, asserts it targets the expected class and creates
        // that activity through setup with the same intent.
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("没有打开新界面")
        assertEquals(clazz.name, intent.component!!.className)
        return Robolectric.buildActivity(clazz, intent).setup().get().also { idle() }
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun latestDialog() = ShadowDialog.getLatestDialog()

    /** Taps the button or view showing [text] on the dialog shown last. */
    private fun tapOnDialog(text: String) = tapText(latestDialog().window!!.decorView, text)

    /** The login screen, opened by its route as the app opens it when a request needs a login. */
    private fun openLogin(): LoginActivity {
        // Navigates by route, then the started intent is turned into a real LoginActivity.
        Router.to("activity/login").navigate()
        return nextActivity(LoginActivity::class.java)
    }

    private fun logIn(user: String, password: String): LoginActivity {
        val login = openLogin()
        val root = login.window.decorView
        root.type(R.id.userNameEt, user)
        root.type(R.id.passwordEt, password)
        tapText(root, "登录")
        return login
    }

    private fun logInAsWriter(): UserInfoActivity {
        rest.addAccount("writer", "secret123", "写手")
        val login = logIn("writer", "secret123")
        // Waits until the login screen is finishing and the stored user name is the one given to
        // addAccount.
        waitFor { login.isFinishing && nooy.userInfo.name == "写手" }
        assertTrue(login.isFinishing)
        // The user info screen is created directly rather than reached by a navigation.
        return Robolectric.buildActivity(UserInfoActivity::class.java).setup().get().also { idle() }
    }

    private fun material(name: String) = VirtualFile(DataPaths.MATERIAL_DIR, name)

    /**
     * The key the synchronizer derives from the file's absolute path; the server's synced files
     * are looked up by it.
     */
    private fun materialKey(name: String) = FileSynchronizer.getResourceKey(material(name).absolutePath)

    private fun cloudMaterialText(name: String) =
        rest.syncedFile("writer", materialKey(name))?.toString(Charsets.UTF_8)

    // the chapter manager's 同步 button
    private fun syncUntil(done: () -> Boolean) {
        // No click is performed; the sync is started by constructing the listener with a throwaway
        // view.
        SyncToolItemListener(View(app))
        // Also waits for the synchronizer to be idle so the next step does not start while a sync
        // is still running.
        waitFor { done() && !FileSynchronizer.isSynchronizing }
    }

    /**
     * Finds the settings row whose title text equals title by a depth-first walk of the view tree,
     * then climbs parents to the row root; an AssertionError is thrown when no title matches.
     */
    private fun row(activity: Activity, title: String): View {
        val titleView = activity.window.decorView.let { root ->
            fun walk(v: View): TextView? {
                if (v.id == R.id.itemSettingsTitle && (v as TextView).text == title) return v
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
                return null
            }
            walk(root)
        } ?: throw AssertionError("找不到“$title”")
        var v: View = titleView
        // Precondition: the title view lies inside a view with id itemSettingRoot.
        while (v.id != R.id.itemSettingRoot) v = v.parent as View
        return v
    }

    private fun rowValue(activity: Activity, title: String) =
        row(activity, title).findViewById<TextView>(R.id.itemSettingsValue).text.toString()

    @Test
    fun registeringWithAMailCodeSignsInAndOffersTheProfile() {
        val root = openLogin().window.decorView
        tapText(root, "注册账号")
        val register = nextActivity(RegisterActivity::class.java).window.decorView

        // An empty mail address is refused with a toast before any request is made.
        tapText(register, "发送验证码")
        assertEquals("邮箱地址不能为空", lastToast())

        val mail = "new@writer.example"
        register.type(R.id.registerAccountEt, mail)
        tapText(register, "发送验证码")
        // The code is read from what the server recorded as mailed to that address.
        waitFor { rest.mailedCode(mail) != null }
        register.type(R.id.verifyCodeEt, rest.mailedCode(mail))
        register.type(R.id.passwordEt, "secret123")
        register.type(R.id.confirmPasswordEt, "secret123")
        tapText(register, "注册")
        // Registration stores a login and then shows a dialog asking whether to open the profile;
        // the wait covers both.
        waitFor { nooy.hasLogin() && (latestDialog() as? NooyDialog)?.rightButton()?.text == "是" }

        // The account is named after the mail address, so boundMail is looked up by the address
        // itself.
        assertEquals(mail, rest.boundMail(mail))
        assertEquals("mail", nooy.userInfo.authList!!.single().type)
        tapOnDialog("是")
        val info = nextActivity(UserInfoActivity::class.java)
        // The row title is matched exactly, including its ideographic space.
        assertEquals(mail, rowValue(info, "邮　箱"))
    }

    @Test
    fun wrongPasswordIsRefusedAndTheRightOneSignsIn() {
        rest.addAccount("writer", "secret123", "写手")
        // A wrong password leaves the login screen open and stores no login.
        val refused = logIn("writer", "secret")
        waitFor { lastToast() == "用户名或密码错误" }
        assertEquals("用户名或密码错误", lastToast())
        assertFalse(refused.isFinishing)
        assertFalse(nooy.hasLogin())

        val login = logIn("writer", "secret123")
        waitFor { login.isFinishing && nooy.userInfo.name == "写手" }
        assertTrue(login.isFinishing)
        assertEquals("写手", nooy.userInfo.name)
        // The stored user id must be the one the server ties to the issued access token.
        assertEquals(rest.userIdOfToken(TokenResponse.instance!!.accessToken), nooy.userInfo.id)
    }

    @Test
    fun penNameEditedInTheUserInfoReachesTheServer() {
        val info = logInAsWriter()
        assertEquals("写手", rowValue(info, "笔　名"))

        row(info, "笔　名").performClick()
        idle()
        find(latestDialog().window!!.decorView, EditText::class.java)!!.setText("新笔名")
        tapOnDialog("确定")
        // Both the server's record and the row's text must show the new name before the assertions
        // run.
        waitFor { rest.userName("writer") == "新笔名" && rowValue(info, "笔　名") == "新笔名" }

        assertEquals("新笔名", rest.userName("writer"))
        assertEquals("新笔名", rowValue(info, "笔　名"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPictureCroppedAsTheAvatarIsUploadedAndServedBack() {
        val info = logInAsWriter()
        // Puts a 32 by 32 picture in the gallery and returns its Uri for the picker's answer.
        val (_, pictureUri) = BooksTestKit.galleryPicture("头像.png", 3, 32, 32)

        row(info, "头　像").performClick()
        val picker = shadowOf(info).nextStartedActivityForResult
        // The picker is answered by hand with the picture's Uri, as the gallery app would answer
        // it.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(pictureUri))
        // the crop screen loads the picture, crops it on its ✓ and answers the user info
        val cropIntent = shadowOf(info).nextStartedActivityForResult.intent
        // The crop intent is launched as a real UCropActivity so its own code does the cropping.
        val crop = BooksTestKit.launch(cropIntent).get() as UCropActivity
        val toolbar = crop.findViewById<Toolbar>(com.yalantis.ucrop.R.id.toolbar)
        fun done() = toolbar.menu.findItem(com.yalantis.ucrop.R.id.menu_crop)
        // The crop menu item becomes visible once the picture has loaded.
        waitFor { done()?.isVisible == true }
        assertTrue("裁剪界面没载入图片", done()!!.isVisible)
        crop.onOptionsItemSelected(done()!!)
        waitFor { crop.isFinishing }
        // The crop screen's result is passed back to the user info screen, which then uploads it.
        shadowOf(info).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        waitFor { lastToast() == "上传成功" }

        assertEquals("上传成功", lastToast())
        val avatar = nooy.userInfo.avatarUrl!!
        assertTrue(avatar, avatar.startsWith(rest.baseUrl()))
        // The bytes served at the avatar URL must equal the cropped file, so the upload is checked
        // byte for byte.
        assertArrayEquals(File(UCrop.getOutput(shadowOf(crop).resultIntent)!!.path!!).readBytes(), URL(avatar).readBytes())
    }

    @Test
    fun mailIsBoundWithItsCodeAndUnboundAfterVerifying() {
        val info = logInAsWriter()
        val mail = "writer@mail.example"
        assertEquals("未绑定", rowValue(info, "邮　箱"))

        row(info, "邮　箱").performClick()
        idle()
        // The bind screen is a RegisterActivity whose button reads bind instead of register.
        tapOnDialog("去绑定")
        val bind = nextActivity(RegisterActivity::class.java)
        val root = bind.window.decorView
        root.type(R.id.registerAccountEt, mail)
        tapText(root, "发送验证码")
        waitFor { rest.mailedCode(mail) != null }
        root.type(R.id.verifyCodeEt, rest.mailedCode(mail))
        root.type(R.id.passwordEt, "secret456")
        root.type(R.id.confirmPasswordEt, "secret456")
        tapText(root, "绑定")
        waitFor { bind.isFinishing && rowValue(info, "邮　箱") == mail }
        // The mail is now bound to the existing account, looked up by its user name.
        assertEquals(mail, rest.boundMail("writer"))
        assertEquals(mail, rowValue(info, "邮　箱"))

        row(info, "邮　箱").performClick()
        idle()
        tapOnDialog("解绑")
        // Unbinding asks for a code mailed to the bound address, typed into the dialog before
        // verifying.
        tapOnDialog("发送验证码")
        waitFor { rest.mailedCode(mail) != null }
        latestDialog().findViewById<EditText>(R.id.verifyCodeEt).setText(rest.mailedCode(mail))
        tapOnDialog("验证")
        waitFor { rowValue(info, "邮　箱") == "未绑定" }

        assertNull(rest.boundMail("writer"))
        assertEquals("未绑定", rowValue(info, "邮　箱"))
    }

    @Test
    fun loggingOutClearsTheAccountAndClosesTheUserInfo() {
        val info = logInAsWriter()
        tapText(info.window.decorView, "退出登录")
        tapOnDialog("退出")

        assertTrue(info.isFinishing)
        assertFalse(nooy.hasLogin())
        // Logging out clears the saved token as well as the user.
        assertNull(TokenResponse.instance)
        assertEquals("已退出登录", lastToast())
    }

    @Test
    fun chapterWrittenWhileLoggedInIsSyncedWhenTheEditorCloses() {
        logInAsWriter()
        // Sync is turned on after login completes; writing before then would not start a sync.
        waitFor { !FileSynchronizer.disabled }
        val book = Book(System.currentTimeMillis())
        book.name = "同步测试"
        val chapter = BookUtil.addChapter(book, BookUtil.addGroup(book, "第一卷"), "第一章", false)
        BookUtil.saveBook(book)
        BookUtil.setContent(book, chapter, "　　开头。")

        Router.to("activity/write").withData("book" to book, "groupIndex" to 0, "chapterIndex" to 0).navigate()
        val controller = Robolectric.buildActivity(WriteActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val editor = controller.get().findViewById<PlainEditText>(R.id.contentEt)
        // Cursor to the end so the insertion appends to the existing text.
        editor.setSelection(editor.getTextString().length)
        editor.insert("云端见。")
        // Leaving the editor is what starts the sync checked below.
        controller.get().onBackPressed()
        waitFor { controller.get().isFinishing }
        controller.destroy()

        // The key of the chapter's content file, by which the server stores its synced copy.
        val key = FileSynchronizer.getResourceKey(BookUtil.getContentFile(book, chapter).absolutePath)
        // the sync ends before the test does (its coroutine would otherwise hold the sync for the next test)
        waitFor { rest.syncedFile("writer", key) != null && !FileSynchronizer.isSynchronizing }
        val synced = rest.syncedFile("writer", key)?.toString(Charsets.UTF_8)
        assertTrue(synced, synced!!.contains("　　开头。云端见。"))
    }

    @Test
    fun chapterChangedHereAndInTheCloudIsSettledOnTheConflictScreenAndSynced() {
        logInAsWriter()
        // Also waits out the sync started by logging in, so it cannot overlap the one under test.
        waitFor { !FileSynchronizer.disabled && !FileSynchronizer.isSynchronizing }
        val book = Book(System.currentTimeMillis())
        book.name = "冲突测试"
        val chapter = BookUtil.addChapter(book, BookUtil.addGroup(book, "第一卷"), "第一章", false)
        BookUtil.saveBook(book)
        BookUtil.setContent(book, chapter, "　　开头。")
        val key = FileSynchronizer.getResourceKey(BookUtil.getContentFile(book, chapter).absolutePath)
        fun cloudText() = rest.syncedFile("writer", key)?.toString(Charsets.UTF_8)

        // Opens the editor on the chapter, appends text, leaves and closes it, as the first sync
        // test does.
        fun writeInEditor(text: String) {
            Router.to("activity/write").withData("book" to book, "groupIndex" to 0, "chapterIndex" to 0).navigate()
            val controller = Robolectric.buildActivity(WriteActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val editor = controller.get().findViewById<PlainEditText>(R.id.contentEt)
            editor.setSelection(editor.getTextString().length)
            editor.insert(text)
            controller.get().onBackPressed()
            waitFor { controller.get().isFinishing }
            controller.destroy()
            // the editor goes back to the book, which is shown when the sync needs a screen
            BooksTestKit.launch(shadowOf(app).nextStartedActivity)
        }
        writeInEditor("本机。")
        // The first edit must reach the cloud before the cloud copy is changed, so both sides then
        // differ from a shared base.
        waitFor { cloudText()?.contains("本机。") == true && !FileSynchronizer.isSynchronizing }

        // another device changes the chapter in the cloud copy, and this one changes it again
        val cloud = gson.fromJson(cloudText(), Content::class.java)
        cloud.content = "　　开头。云端。"
        rest.putSyncedFile("writer", key, gson.toJson(cloud).toByteArray())
        writeInEditor("再写。")

        // The conflict screen is opened by the sync as a new activity.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val resolve = nextActivity(ChapterConflictResolveActivity::class.java)
        val local = resolve.findViewById<EditText>(R.id.localVersionEt)
        val online = resolve.findViewById<EditText>(R.id.onlineVersionEt)
        waitFor { online.text.toString() == "　　开头。云端。" }
        // The local pane holds both local edits appended to the opening text.
        assertEquals("　　开头。本机。再写。", local.text.toString())

        // the cloud version, finished in its pane, is kept here and synced
        online.setText("　　开头。云端。定稿。")
        // Keeping the cloud version takes the edited text of its pane, so the added ending must
        // appear both here and in the cloud.
        tapText(resolve.window.decorView, "保留云端版本")
        tapOnDialog("确定")
        waitFor { cloudText()?.contains("定稿") == true && !FileSynchronizer.isSynchronizing }
        assertEquals("　　开头。云端。定稿。", BookUtil.getContentString(book, chapter))
        assertEquals("　　开头。云端。定稿。", gson.fromJson(cloudText(), Content::class.java).content)
    }

    @Test
    fun filesDeletedOnAnotherDeviceGoHereTooWhileChangedAndNewOnesStay() {
        logInAsWriter()
        waitFor { !FileSynchronizer.disabled && !FileSynchronizer.isSynchronizing }

        // another device makes three materials, and this one syncs them down
        for (name in listOf("a.json", "b.json", "c.json")) {
            // Written straight into the server's store, as if another device had synced them.
            rest.putSyncedFile("writer", materialKey(name), "{\"name\":\"$name\"}".toByteArray())
        }
        syncUntil { material("a.json").exists() && material("b.json").exists() && material("c.json").exists() }

        // the other device deletes a and b by its own sync; here b is changed and d is made
        runBlocking(Dispatchers.IO) {
            // Another client's sync, sent with this login: the current tree with a and b listed as
            // deleted, under the sign other.
            val tree = FileSynchronizer.uncompressFileTreeMap(syncService.getFileTreeMap().execute().body()!!.bytes())
            val pack = SyncPack().apply {
                sign = "other"
                fileTreeMap = tree
                deleteKeySet.addAll(listOf(materialKey("a.json"), materialKey("b.json")))
            }
            syncService.sync("other", FileUtil.getFilePartList(pack.buildTemplateFile({ it }, File(app.cacheDir, "other.bin").path)))
        }
        // Changed after the other device's delete, so b is expected to stay and be uploaded rather
        // than removed.
        material("b.json").writeText("{\"name\":\"b\",\"note\":\"here\"}")
        material("d.json").writeText("{\"name\":\"d\"}")
        // a goes, b's change goes up and the new d goes up, all in one sync.
        syncUntil { !material("a.json").exists() && cloudMaterialText("b.json")?.contains("here") == true && cloudMaterialText("d.json") != null }

        assertFalse(material("a.json").exists())
        assertNull(cloudMaterialText("a.json"))
        assertEquals("{\"name\":\"b\",\"note\":\"here\"}", cloudMaterialText("b.json"))
        // c was left alone on both sides and keeps the content first synced.
        assertEquals("{\"name\":\"c.json\"}", material("c.json").readText())
        assertEquals("{\"name\":\"c.json\"}", cloudMaterialText("c.json"))
        assertEquals("{\"name\":\"d\"}", material("d.json").readText())
        assertEquals("{\"name\":\"d\"}", cloudMaterialText("d.json"))
    }

    @Test
    fun aFileWrittenDuringASyncReachesTheCloudAtTheNextOne() {
        logInAsWriter()
        waitFor { !FileSynchronizer.disabled && !FileSynchronizer.isSynchronizing }
        // a first reaches this device through a sync before it is changed on both sides.
        rest.putSyncedFile("writer", materialKey("a.json"), "{\"name\":\"a\"}".toByteArray())
        syncUntil { material("a.json").exists() }

        // a is changed on both sides; while its conflict is settled, e is written here
        rest.putSyncedFile("writer", materialKey("a.json"), "{\"name\":\"a\",\"note\":\"cloud\"}".toByteArray())
        material("a.json").writeText("{\"name\":\"a\",\"note\":\"here\"}")
        // e is written while this sync is settling the conflict on a, so it goes up with the next
        // sync, as the second wait checks.
        FileSynchronizer.addConflictHandler(materialKey("a.json")) {
            material("e.json").writeText("{\"name\":\"e\"}")
            // Reports the conflict on a as handled so the sync goes on; the next wait then expects
            // the local a in the cloud.
            FileSynchronizer.onConflictHandled(it, setOf(it), emptySet(), emptySet())
        }
        syncUntil { cloudMaterialText("a.json")?.contains("here") == true }
        // A second sync is needed before e is on the server.
        syncUntil { cloudMaterialText("e.json") != null }

        assertEquals("{\"name\":\"e\"}", material("e.json").readText())
        assertEquals("{\"name\":\"e\"}", cloudMaterialText("e.json"))
    }
}
