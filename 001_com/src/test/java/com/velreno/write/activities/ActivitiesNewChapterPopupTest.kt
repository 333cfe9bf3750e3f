/*
 * Robolectric tests of the popups for a new chapter and a new volume. They set the global curBook,
 * or clear it, show the popup over a bare activity and read the names it suggests. The chapter
 * test then confirms and checks both the values the onConfirm callback receives and the auto-open
 * flag stored in the default shared preferences. clearBook resets curBook after every test so no
 * book carries over.
 */
package com.velreno.write.activities

import android.os.Looper
import android.preference.PreferenceManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.suke.widget.SwitchButton
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.view.popup.NewChapterNameInputPopup
import com.velreno.write.view.popup.NewGroupNameInputPopup
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivitiesNewChapterPopupTest {

    @After
    fun clearBook() {
        curBook = null
    }

    @Test
    fun newChapterPopupSuggestsTheNextNumberInTheLastVolumeAndRemembersAutoOpen() {
        val book = Book(1_600_000_000_000L)
        // One volume holding two chapters, so the next suggested chapter name is "第三章".
        BookUtil.addGroup(book, "第一卷")
        BookUtil.addChapter(book, 0, "第一章", false)
        BookUtil.addChapter(book, 0, "第二章", false)
        curBook = book
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var confirmed: Triple<Int, String, Boolean>? = null
        // An index past the last volume falls back to the last one.
        val popup = NewChapterNameInputPopup(activity, 7)
        popup.onConfirm { _, groupIndex, name, autoOpen -> confirmed = Triple(groupIndex, name, autoOpen) }
        popup.show()
        shadowOf(Looper.getMainLooper()).idle()

        // The volume picked by the fallback is shown by name.
        assertEquals("第一卷", popup.findViewById<TextView>(R.id.groupName).text.toString())
        assertEquals("第三章", popup.findViewById<EditText>(R.id.chapterNameEt).text.toString())

        popup.findViewById<SwitchButton>(R.id.autoOpenSwitch).isChecked = true
        // Idling for a second lets delayed work from the switch change run before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        popup.findViewById<TextView>(R.id.createChapterConfirmTv).performClick()
        // The callback gets volume index 0, the suggested name and the auto-open flag.
        assertEquals(Triple(0, "第三章", true), confirmed)
        // The auto-open choice is saved under this key, so the next popup can start with it.
        assertTrue(
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("autoOpenChapterAfterCreated", false)
        )
    }

    @Test
    fun newVolumePopupSuggestsANameAndCancelCloses() {
        // With no current book, the popup still suggests a name and can be cancelled.
        curBook = null
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val popup = NewGroupNameInputPopup(activity)
        popup.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("第一章", popup.groupName)
        popup.findViewById<TextView>(R.id.createGroupCancelTv).performClick()
        assertEquals(false, popup.isShow)
    }
}
