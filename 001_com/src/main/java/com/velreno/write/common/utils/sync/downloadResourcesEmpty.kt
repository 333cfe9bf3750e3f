/*
 * Blocks the caller on a coroutine scope that runs no work.
 */
package com.velreno.write.common.utils.sync

import kotlinx.coroutines.runBlocking

internal fun downloadResourcesEmpty() = runBlocking {
}
