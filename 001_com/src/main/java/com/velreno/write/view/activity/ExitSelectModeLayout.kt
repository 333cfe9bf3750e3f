package com.velreno.write.view.activity

import com.velreno.write.R
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.common.view.ToolGroup
import f.b.a.a.a
import f.b.a.a.b
import l.c.a.h_2

class ExitSelectModeLayout(private val activity: AttachmentManageActivity) : (b) -> Unit {
    override fun invoke(it: b) {
        // The select bar gets a.l then a.i, and the bottom tool group gets the mirror, a.i then
        // a.l.
        it.a(a.l(activity.findViewById<SelectBarView>(R.id.selectBarView)))
        it.g(a.i(activity.findViewById<SelectBarView>(R.id.selectBarView)), it.k(), h_2.c(activity, 1))
        it.a(a.i(activity.findViewById<ToolGroup>(R.id.bottomToolGroup)))
        it.g(a.l(activity.findViewById<ToolGroup>(R.id.bottomToolGroup)), it.h(), h_2.c(activity, 1))
    }
}
