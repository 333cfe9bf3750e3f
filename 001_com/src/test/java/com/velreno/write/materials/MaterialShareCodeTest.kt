/*
 * Runs the share-code flow end to end against a RestStandInServer. setUp starts the server on a
 * free port, registers an account, points Retrofit at it and logs in so TokenResponse holds a
 * token; tearDown clears the token, stops the server and resets material storage. The test uploads
 * one selected material as a share code through the UI dialogs and pulls the PMP- code out of the
 * dialog text. It then deletes the material, puts the code on the clipboard inside other words and
 * launches the app, which must detect the code and import the material back. Last, it checks the
 * server's record of the share for title, download count and code.
 */
package com.velreno.write.materials

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import com.velreno.vfs.VirtualFile
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.changeCurBook
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.network.retrofit.initRetrofit
import com.velreno.write.common.network.retrofit.materialShareService
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.server.RestStandInServer
import com.velreno.write.start.AppLaunch
import com.velreno.write.view.activity.NovelDetailActivity
import com.velreno.write.view.pages.noveldetail.BottomBarNovelDetail
import com.velreno.write.view.project.material_manager.MaterialManagerWithToolbar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Materials shared by code: uploaded through the REST stand-in, and imported by whoever opens the
 * app with the code on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class MaterialShareCodeTest {
    private val server = RestStandInServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 lets the server choose a free port; baseUrl then carries that port into
        // initRetrofit.
        server.start(0)
        server.addAccount("writer", "secret123", "写手")
        initRetrofit(app, server.baseUrl())
        // runBlocking waits for the login, so the token is set before any test step makes an
        // authenticated request.
        TokenResponse.setInstance(runBlocking { getUserService().login("writer", "secret123").data!! })
    }

    @After
    fun tearDown() {
        TokenResponse.clearToken(app)
        server.stop()
        MaterialTestStorage.reset()
    }

    /**
     * Polls up to 300 times, idling the UI and sleeping 20 ms between checks, so a condition gets
     * about six seconds plus idle time before the test fails naming the awaited step.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            BooksTestKit.idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("等待超时：$what")
    }

    @Test
    fun sharedCodeImportsTheMaterialsForWhoeverCopiedIt() {
        // The material directory is cleared so the one uploaded material is the sword created
        // below.
        VirtualFile(DataPaths.MATERIAL_DIR).delete(true)
        changeCurBook(BooksTestKit.storeBook("分享之书", "卷一" to listOf("第一章")))
        val detail = Robolectric.buildActivity(NovelDetailActivity::class.java).setup().get()
        BooksTestKit.idle()
        BooksTestKit.tapText(BooksTestKit.find(detail.window.decorView, BottomBarNovelDetail::class.java)!!, "设定")
        val page = BooksTestKit.find(detail.window.decorView, MaterialManagerWithToolbar::class.java)!!
        val manager = page.materialManagerView
        val sword = manager.objectLoader.createObject(manager.curDir.path, "青锋剑")
        sword.addProperty("锋刃", ObjectType.Text, "寒光凛冽如霜")
        sword.save()
        manager.refreshList()
        BooksTestKit.idle()

        BooksTestKit.tapTool(page, "多选")
        BooksTestKit.tapText(page, "青锋剑")
        BooksTestKit.tapTool(page, "分享")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "分享码")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "下一步")
        val input = BooksTestKit.dialogRoot()
        BooksTestKit.find(input, EditText::class.java)!!.setText("剑谱")
        BooksTestKit.tapText(input, "确定")
        waitFor("上传成功") { BooksTestKit.shows(BooksTestKit.dialogRoot(), "上传成功") }
        // The code may sit anywhere in the dialog's joined texts; the regex takes PMP- followed by
        // upper-case letters and digits.
        val code = Regex("PMP-[0-9A-Z]+").find(BooksTestKit.texts(BooksTestKit.dialogRoot()).joinToString())!!.value
        BooksTestKit.latestDialog.dismiss()

        // a friend copies the code and opens the app
        manager.doDeleteMaterialFile(NooyFile(sword.path))
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("分享码", "快来看我的设定集 $code"))
        // The clipboard holds the code inside a sentence, so the launch path has to find it within
        // arbitrary text.
        val main = AppLaunch.launch()
        // Focus is reported explicitly because the clipboard check is expected to run when the
        // window gains focus.
        main.windowFocusChanged(true)
        waitFor("发现分享码") { BooksTestKit.shows(BooksTestKit.dialogRoot(), "发现设定集分享码") }
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "查看")
        waitFor("设定集信息") { BooksTestKit.shows(BooksTestKit.dialogRoot(), "剑谱") }
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "导入")
        waitFor("导入成功") { BooksTestKit.shows(BooksTestKit.dialogRoot(), "导入成功") }

        // The sword is read from its old path, so the import must put it back where it was deleted
        // from.
        val restored = manager.objectLoader.loadObjectByPath(sword.path)
        assertEquals("寒光凛冽如霜", restored.findPropertyByName("锋刃")!!.value!!.value)
        val shared = runBlocking { materialShareService.getSelfMaterials(1) }.data!!.list!!.single()
        assertEquals("剑谱", shared.title)
        // One download is expected, the import just made.
        assertEquals(1, shared.downloadCount)
        // endsWith lets the shown code carry the PMP- prefix in front of the server's shareCode.
        assertTrue(code.endsWith(shared.shareCode!!))
    }
}
