/*
 * Hands the string entered in an AccountVerifyDialog to the suspended coroutine as its result,
 * then dismisses that dialog, resuming before dismissing unlike the button callbacks.
 */
package com.velreno.write.view.activity

import com.velreno.write.view.project.account.AccountVerifyDialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class UnRegisterAccountVerifyCallback(
    private val dialog: AccountVerifyDialog,
    private val continuation: CancellableContinuation<Any?>
) :
    (String) -> Unit {
    override fun invoke(it: String) {
        continuation.resume(it)
        dialog.dismiss()
    }
}
