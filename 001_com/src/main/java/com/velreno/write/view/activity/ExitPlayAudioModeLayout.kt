package com.velreno.write.view.activity

import android.widget.LinearLayout
import com.velreno.write.R
import f.b.a.a.a
import f.b.a.a.b
import l.c.a.h_2

internal class ExitPlayAudioModeLayout(private val activity: AttachmentManageActivity) :
    (b) -> Unit {
    override fun invoke(editLayout: b) {
        // Both calls target the audio play root, looked up afresh from the activity.
        editLayout.a(a.i(activity.findViewById<LinearLayout>(R.id.audioPlayRoot)))
        editLayout.g(a.l(activity.findViewById<LinearLayout>(R.id.audioPlayRoot)), editLayout.h(), h_2.c(activity, 1))
    }
}
