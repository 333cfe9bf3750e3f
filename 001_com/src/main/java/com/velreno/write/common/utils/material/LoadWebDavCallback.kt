/*
 * Adapts a coroutine continuation to a function-type callback by resuming it successfully with the
 * resource map it receives.
 */
package com.velreno.write.common.utils.material

import com.thegrizzlylabs.sardineandroid.DavResource
import kotlinx.coroutines.CancellableContinuation

class LoadWebDavCallback(
    private val continuation: CancellableContinuation<Map<String, List<DavResource>>>,
) : (Map<String, List<DavResource>>) -> Unit {
    override fun invoke(map: Map<String, List<DavResource>>) {
        continuation.resumeWith(Result.success(map))
    }
}
