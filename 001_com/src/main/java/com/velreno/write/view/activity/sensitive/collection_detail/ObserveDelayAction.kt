/*
 * Suspends the calling coroutine for 300 milliseconds without blocking its thread.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import kotlinx.coroutines.delay

class ObserveDelayAction {
    suspend operator fun invoke() {
        delay(300)
    }
}
