/*
 * Hosts BlackHomeSettingDialog on a bare AppCompatActivity and checks how the write lock is set.
 * Confirming with both fields empty is refused with a toast; with a word count, minutes or both
 * filled in, confirming opens a second NooyDialog, and its right button closes the setting dialog
 * and starts the lock. The resulting targets are read back from WriteLockManager.
 */
package com.velreno.write.activities

import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velreno.write.R
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.utils.WriteLockManager
import com.velreno.write.view.dialog.BlackHomeSettingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Write lock ("码字锁定"): the setting dialog takes a word target and minutes, asks once more,
 * then starts the lock.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesWriteLockTest {

    /**
     * Runs tasks queued on the main looper, so dialogs and toasts appear before the checks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun confirmedTargetsStartTheWriteLock() {
        // A bare activity, only to host the dialog.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = BlackHomeSettingDialog(activity)
        dialog.show()
        idle()
        // the suggested targets are offered under both fields
        assertEquals(9, dialog.findViewById<AutoCompleteTextView>(R.id.lockCountEt).adapter.count)
        // Index 1 of the time suggestions is "30".
        assertEquals("30", dialog.findViewById<AutoCompleteTextView>(R.id.lockTimeEt).adapter.getItem(1))

        // neither target set: refused with a hint
        dialog.findViewById<TextView>(R.id.confirmButton).performClick()
        // The refusal toast is shown once the main looper runs.
        idle()
        assertEquals("锁定字数和时间至少设置一个哦~",
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString())
        // The refusal leaves the setting dialog open for another try.
        assertTrue(dialog.isShowing)

        dialog.findViewById<AutoCompleteTextView>(R.id.lockCountEt).setText("1000")
        dialog.findViewById<AutoCompleteTextView>(R.id.lockTimeEt).setText("30")
        // This confirm does not start the lock yet; it opens the second dialog.
        dialog.findViewById<TextView>(R.id.confirmButton).performClick()
        idle()
        // The second question is the latest dialog.
        val confirm = ShadowDialog.getLatestDialog() as NooyDialog
        confirm.performRightButtonClick()
        idle()

        assertFalse(dialog.isShowing)
        // At the start the remaining count equals the target count.
        assertEquals(1000, WriteLockManager.maxLockCount)
        assertEquals(1000, WriteLockManager.remainLockCount)
        // Minutes are stored as milliseconds: 30 × 60 × 1000 = 1,800,000.
        assertEquals(30 * 60 * 1000L, WriteLockManager.lockTimeLength)
    }

    @Test
    fun timeOnlyTargetIsAccepted() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = BlackHomeSettingDialog(activity)
        dialog.show()
        idle()
        // Only the time is filled in; the count field stays empty.
        dialog.findViewById<AutoCompleteTextView>(R.id.lockTimeEt).setText("30")
        dialog.findViewById<TextView>(R.id.confirmButton).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as NooyDialog).performRightButtonClick()
        idle()

        assertFalse(dialog.isShowing)
        // An empty count field gives a target count of 0.
        assertEquals(0, WriteLockManager.maxLockCount)
        assertEquals(30 * 60 * 1000L, WriteLockManager.lockTimeLength)
    }
}
