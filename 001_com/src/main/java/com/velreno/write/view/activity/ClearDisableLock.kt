/*
 * Callback that resets AppLocker.disableLock to false each time it runs.
 */
package com.velreno.write.view.activity

import com.velreno.write.utils.AppLocker

object ClearDisableLock : () -> Unit {
    override fun invoke() {
        AppLocker.disableLock = false
    }
}
