package com.velreno.write.activities

import android.os.Looper
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.fab.NooyFloatingActionButton
import com.velreno.write.utils.BookmarkUtil
import com.velreno.write.utils.UrlLauncher
import com.velreno.write.view.activity.BookmarkEditActivity
import com.velreno.write.view.activity.BrowserActivity
import com.velreno.write.view.project.browser.BrowserView
import com.velreno.write.view.toolbar.SimpleToolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The in-app browser: a help link opens BrowserActivity on its page; bookmarks added in the bookmark
 * editor are listed on the browser's home view.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesBrowserTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun helpLinkOpensTheInAppBrowserOnItsPage() {
        UrlLauncher.launch("pendown://open?url=http%3A%2F%2Flocalhost%2Fhelp")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        idle()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The Robolectric WebView shadow records the last URL passed to it, so the page load can
        // be checked without a network.
        assertEquals("http://localhost/help", shadowOf(webView).lastLoadedUrl)
        assertEquals("http://localhost/help", activity.findViewById<SimpleToolbar>(R.id.toolbar).title)
    }

    @Test
    fun bookmarkAddedInTheEditorIsListedOnTheBrowserHome() {
        // Bookmarks are held in a shared list, so it is cleared to make the new bookmark the first
        // row.
        BookmarkUtil.bookmarks.clear()
        val activity = Robolectric.buildActivity(BookmarkEditActivity::class.java).setup().get()
        activity.findViewById<NooyFloatingActionButton>(R.id.fab).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as NooyDialog
        // This is a breadth-first walk of the dialog's views, one tree level per sequence element;
        // ifEmpty turns an empty level into null, which ends the sequence.
        val inputs = generateSequence(listOf<android.view.View>(dialog.window!!.decorView)) { views ->
            views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<AutoCompleteTextView>().toList()
        // The inputs come in tree order: the first is the title and the second the address.
        inputs[0].setText("帮助")
        inputs[1].setText("http://localhost/help")
        dialog.performRightButtonClick()
        idle()

        val list = activity.findViewById<RecyclerView>(R.id.bookmarkList)
        // Zero specs mean UNSPECIFIED, which with the layout call makes the list create its rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("帮助", list.getChildAt(0).findViewById<TextView>(R.id.bookmarkTitle).text.toString())

        // A BrowserView built on a fresh BrowserActivity shows the same store, so the bookmark
        // appears on the browser home without being passed in.
        val home = BrowserView(Robolectric.buildActivity(BrowserActivity::class.java).setup().get())
        val bookmarks = home.findViewById<RecyclerView>(R.id.bookmarkList)
        bookmarks.measure(0, 0)
        bookmarks.layout(0, 0, 1080, 1920)
        assertEquals("帮助", bookmarks.getChildAt(0).findViewById<TextView>(R.id.bookmarkTitle).text.toString())
        assertEquals("http://localhost/help", BookmarkUtil.getBookmark("http://localhost/help")!!.url)
    }
}
