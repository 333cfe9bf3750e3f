package com.velreno.write.view.project.account

// Default operate-code callback: does nothing.
object AccountVerifyDialogOnOperateCodeGot1 : (String) -> Unit {
    /**
     * The received code is ignored, even when empty.
     */
    override fun invoke(it: String) {

    }
}
