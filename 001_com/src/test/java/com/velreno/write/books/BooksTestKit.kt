package com.velreno.write.books

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.ToolGroup
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * What the book tests share: books stored the way the app stores them, and taps on what a user sees.
 */
object BooksTestKit {
    private var nextId = System.currentTimeMillis()

    fun storeBook(name: String, vararg groups: Pair<String, List<String>>): Book {
        val book = Book(nextId++)
        book.name = name
        book.author = "测试作者"
        groups.forEach { (groupName, chapters) ->
            val group = BookUtil.addGroup(book, groupName)
            chapters.forEach { BookUtil.addChapter(book, group, it, false) }
        }
        BookUtil.saveBook(book)
        return book
    }

    /** A picture in the gallery: a PNG of [width]×[height] and the content address a picker answers for it. */
    fun galleryPicture(name: String, id: Int, width: Int, height: Int): Pair<File, Uri> {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, name)
        picture.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val pictureUri = Uri.parse("content://gallery/images/$id")
        shadowOf(app.contentResolver).setCursor(pictureUri, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getColumnIndex(columnName: String) = 0
            override fun getString(columnIndex: Int) = picture.absolutePath
            override fun close() = Unit
        })
        return picture to pictureUri
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun texts(view: View): List<String> {
        val texts = arrayListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return texts
    }

    fun findText(view: View, text: String): TextView? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            findText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /**
     * The view showing [text]; when none is laid out, the lists under [root] are scrolled item by
     * item until it shows, as a user scrolls a long shelf (the app's storage outlives one test).
     */
    fun reveal(root: View, text: String): TextView? {
        findText(root, text)?.let { return it }
        fun lists(v: View): List<RecyclerView> =
            if (v.visibility != View.VISIBLE) emptyList()
            else (if (v is RecyclerView) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList())
        for (list in lists(root)) {
            for (i in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(i)
                idle()
                findText(root, text)?.let { return it }
            }
        }
        return null
    }

    fun shows(root: View, text: String) = reveal(root, text) != null

    fun <T : View> find(view: View, clazz: Class<T>): T? {
        if (clazz.isInstance(view)) return clazz.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            find(view.getChildAt(i), clazz)?.let { return it }
        }
        return null
    }

    /**
     * Taps the view showing [text], or the first clickable view above it.
     */
    fun tapText(root: View, text: String) {
        var v: View? = reveal(root, text) ?: throw AssertionError("找不到“$text”：${texts(root)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: throw AssertionError("“$text”不能点击")).performClick()
        idle()
    }

    fun longTapText(root: View, text: String) {
        var v: View? = reveal(root, text) ?: throw AssertionError("找不到“$text”：${texts(root)}")
        while (v != null && !v.isLongClickable) v = v.parent as? View
        (v ?: throw AssertionError("“$text”不能长按")).performLongClick()
        idle()
    }

    /**
     * Taps a tool of a toolbar or tool group, found by its title; a tool folded into the "更多" menu
     * is chosen there.
     */
    fun tapTool(root: View, title: String) {
        fun walk(v: View): ToolGroup? {
            if (v.visibility != View.VISIBLE) return null
            if (v is ToolGroup && v.items.any { it.title == title }) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        val group = walk(root) ?: throw AssertionError("找不到工具“$title”")
        group.items.first { it.title == title }.onClick(group)
        idle()
    }

    /**
     * The text of the latest toast: the app's own toast layout, or a plain toast's text.
     */
    fun latestToastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.velreno.write.R.id.toastText)?.text?.toString()
            ?: ShadowToast.getTextOfLatestToast()

    val latestDialog: Dialog
        get() = ShadowDialog.getLatestDialog() ?: throw AssertionError("没有弹出对话框")

    /**
     * The latest dialog's views, laid out on a phone-sized window so its lists show their rows.
     */
    fun dialogRoot(): View {
        val decor = latestDialog.window!!.decorView
        decor.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        decor.layout(0, 0, decor.measuredWidth, decor.measuredHeight)
        return decor
    }

    /**
     * The next page the activity opened; a book is loaded in the background before its page opens.
     */
    fun nextStarted(activity: Activity): Intent {
        repeat(200) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("没有打开新页面")
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): ActivityController<out Activity> {
        val clazz = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(clazz, intent).setup()
        idle()
        return controller
    }
}
