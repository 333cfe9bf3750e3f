/*
 * Drives the sensitive-word collection screens end to end under Robolectric and checks each result
 * twice: in the rows a RecyclerView shows and in what the DAO returns. Each screen is reached the
 * same way: a click records a started intent, and the test builds the next activity from that
 * intent, so extras pass along as in the app. The helpers share one pattern: idle the main looper,
 * then force measure and layout so a RecyclerView creates its rows. The screens finish their saves
 * asynchronously, so each check first polls with waitFor, and DAO calls go through io.
 */
package com.velreno.write.activities

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.router.Router
import com.velreno.router.RouteCore
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.entity.sensitive.SensitiveWord
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.utils.sensitiveWordDatabase
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.activity.sensitive.collection_detail.SensitiveCollectionDetailActivity
import com.velreno.write.view.activity.sensitive.collection_list.SensitiveCollectionListActivity
import com.velreno.write.view.activity.setting.SettingActivity
import com.velreno.write.view.toolbar.SimpleToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/**
 * Sensitive-word collections, reached from the settings screen's 敏感词管理: create one (an empty
 * name is refused), add a word to it, rename it, delete it.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesSensitiveCollectionTest {
    /**
     * A getter, so sensitiveWordDatabase is read again on every use instead of the DAO being kept
     * in a field.
     */
    private val dao get() = sensitiveWordDatabase.sensitiveWordDao()

    /** Room refuses the main thread. */
    private fun <T> io(block: () -> T): T {
        // The worker thread writes result and join() makes that write visible here; if block
        // throws, only the worker thread ends and the caller gets null back.
        var result: T? = null
        thread { result = block() }.join()
        // T is erased, so the cast checks nothing and hands back whatever block produced.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * The app draws toasts in its own layout, so the text is read from R.id.toastText; this is
     * null while no toast has been shown.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString()

    /**
     * At most 300 rounds of 10 ms sleep, about three seconds plus idle time; on timeout it returns
     * quietly and the next assertion reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * A RecyclerView creates no children until it is measured and laid out; the fixed 1080x1920
     * area means only rows that fit in it are returned.
     */
    private fun rows(list: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Every row must contain the id, or findViewById returns null and reading its text throws.
     */
    private fun texts(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }

    /**
     * Idling first lets a dialog whose show() was posted to the main looper appear; the cast fails
     * if the latest dialog is another type.
     */
    private fun latestDialog(): NooyDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as NooyDialog
    }

    /**
     * Breadth-first walk: each element of the sequence is one level of the view tree, starting at
     * the decor view; ifEmpty { null } ends the walk at the first level with no children, and
     * first() throws if no AutoCompleteTextView exists.
     */
    private fun NooyDialog.input(): AutoCompleteTextView = generateSequence(listOf(window!!.decorView)) { views ->
        views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
    }.flatten().filterIsInstance<AutoCompleteTextView>().first()

    /**
     * Calls the item's onClick with the toolbar directly instead of clicking a view; first()
     * throws if no item has that title.
     */
    private fun Activity.tool(title: String) = findViewById<SimpleToolbar>(R.id.toolbar).let { bar ->
        bar.toolItems.first { it.title == title }.onClick(bar)
    }

    /**
     * Same as tool, for the bottom ToolGroup, which acts on the row selected by a long click.
     */
    private fun Activity.groupTool(title: String) = findViewById<ToolGroup>(R.id.toolGroup).let { group ->
        group.items.first { it.title == title }.onClick(group)
    }

    private fun openListFromSettings(): SensitiveCollectionListActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.settingList)
        // Safe calls, because not every settings row has a title view.
        rows(list).first { it.findViewById<TextView>(R.id.itemSettingsTitle)?.text?.toString() == "敏感词管理" }
            .findViewById<View>(R.id.itemSettingRoot).performClick()
        // nextStartedActivity also removes the intent, so each started screen is consumed once.
        val intent = shadowOf(settings).nextStartedActivity
        return Robolectric.buildActivity(SensitiveCollectionListActivity::class.java, intent).setup().get()
    }

    private fun storeCollection(name: String, vararg words: String): SensitiveWordCollection {
        // The words are stored under collection.id as held by this object, which is also what
        // callers get back.
        val collection = SensitiveWordCollection(name = name)
        io {
            dao.createCollection(collection)
            dao.addWords(words.map { SensitiveWord(collectionId = collection.id, text = it) })
        }
        return collection
    }

    @Test
    fun newCollectionRefusesAnEmptyNameThenTakesWords() {
        val listActivity = openListFromSettings()
        listActivity.tool("新建")
        val dialog = latestDialog()
        // Confirming with the input still empty.
        dialog.performRightButtonClick()
        waitFor { toastText() != null }
        assertEquals("名称不能为空", toastText())
        // The refusal leaves the same dialog open, so the name is then typed into it.
        assertTrue(dialog.isShowing)

        dialog.input().setText("人名")
        dialog.performRightButtonClick()
        // Creating the collection is asynchronous; the detail screen only starts once it is
        // stored.
        waitFor { shadowOf(listActivity).peekNextStartedActivity() != null }
        val intent = shadowOf(listActivity).nextStartedActivity
        val detail = Robolectric.buildActivity(SensitiveCollectionDetailActivity::class.java, intent).setup().get()
        detail.tool("新增")
        latestDialog().apply {
            input().setText("张三")
            performRightButtonClick()
        }
        val words = detail.findViewById<RecyclerView>(R.id.listView)
        waitFor { rows(words).isNotEmpty() }

        assertEquals(listOf("张三"), texts(words, R.id.textTv))
        // The new collection is looked up by the typed name, since the test never sees its id.
        assertEquals(listOf("张三"), io { dao.getWordsOfCollection(dao.getCollectionByName("人名").id).map { it.text } })
    }

    @Test
    fun renamedCollectionIsListedUnderItsNewName() {
        storeCollection("旧名", "李四")
        val listActivity = openListFromSettings()
        val list = listActivity.findViewById<RecyclerView>(R.id.listView)
        waitFor { rows(list).isNotEmpty() }
        // A long click, not a click, so the tool group offers actions for this row instead of
        // opening it.
        rows(list)[0].performLongClick()
        listActivity.groupTool("重命名")
        latestDialog().apply {
            // The rename dialog starts filled with the current name.
            assertEquals("旧名", input().text.toString())
            input().setText("新名")
            performRightButtonClick()
        }
        waitFor { texts(list, R.id.collectionNameTv) == listOf("新名") }

        assertEquals(listOf("新名"), texts(list, R.id.collectionNameTv))
        assertEquals(listOf("新名"), io { dao.listCollectionList().map { it.name } })
    }

    @Test
    fun deletedCollectionLeavesTheListWithItsWords() {
        val stored = storeCollection("地名", "长安", "洛阳")
        val listActivity = openListFromSettings()
        val list = listActivity.findViewById<RecyclerView>(R.id.listView)
        waitFor { rows(list).isNotEmpty() }
        rows(list)[0].performLongClick()
        listActivity.groupTool("删除")
        latestDialog().performRightButtonClick()
        waitFor { rows(list).isEmpty() }

        assertTrue(rows(list).isEmpty())
        assertTrue(io { dao.listCollectionList() }.isEmpty())
        // The collection row is gone, so its words are looked up by the id kept from
        // storeCollection.
        assertTrue(io { dao.getWordsOfCollection(stored.id) }.isEmpty())
    }

    @Test
    fun changeIsAnnouncedOnlyOnceTheWordIsStored() {
        val stored = storeCollection("人名", "张三")
        // stands in for the editor, which reloads its sensitive words on this event
        val seen = arrayListOf<Set<String>>()
        // The annotated method is registered with Router below and runs when the named event is
        // sent.
        val listener = object {
            @OnRouteEvent("event/onSensitiveCollectionSettingChanged")
            fun onChanged() {
                // The read blocks inside the handler, so each entry records what the database held
                // at the moment of the event; an event sent before the write would show the old
                // word.
                seen += io { dao.getWordsOfCollection(stored.id).map { it.text }.toSet() }
            }
        }
        Router.register(listener)
        // finally removes the listener even when an assertion fails, so it does not outlive the
        // test.
        try {
            val listActivity = openListFromSettings()
            val list = listActivity.findViewById<RecyclerView>(R.id.listView)
            waitFor { rows(list).isNotEmpty() }
            // A plain click opens the collection's detail screen.
            rows(list)[0].performClick()
            val intent = shadowOf(listActivity).nextStartedActivity
            val detail = Robolectric.buildActivity(SensitiveCollectionDetailActivity::class.java, intent).setup().get()
            val words = detail.findViewById<RecyclerView>(R.id.listView)
            waitFor { rows(words).isNotEmpty() }

            // Clicking a word row opens a dialog whose input replaces that word.
            rows(words)[0].performClick()
            latestDialog().apply {
                input().setText("李四")
                performRightButtonClick()
            }
            waitFor { seen.isNotEmpty() && toastText() == "修改成功" }
            // Exactly one event so far, and the replaced word is already gone from the store.
            assertEquals(listOf(setOf("李四")), seen)

            detail.tool("新增")
            latestDialog().apply {
                input().setText("王五")
                performRightButtonClick()
            }
            // Adding a word must send a second event, and the last snapshot holds both words.
            waitFor { seen.size == 2 }
            assertEquals(setOf("李四", "王五"), seen.last())
        } finally {
            RouteCore.destroyObject(listener)
        }
    }
}
