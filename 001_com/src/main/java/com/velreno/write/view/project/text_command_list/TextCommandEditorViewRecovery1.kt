/*
 * Dialog action that only dismisses the dialog it receives and changes nothing else.
 */
package com.velreno.write.view.project.text_command_list

import android.app.Dialog
import kotlin.jvm.internal.Lambda

class TextCommandEditorViewRecovery1 : Lambda<Unit>(1), Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
