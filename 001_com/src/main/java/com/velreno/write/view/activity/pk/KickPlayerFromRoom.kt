/*
 * Room-owner-only kick: the server call runs first, then the player's row is removed.
 */
package com.velreno.write.view.activity.pk

import com.velreno.write.common.network.retrofit.pkService
import com.velreno.write.common.utils.HttpErrorHandler

suspend fun kickPlayerFromRoom(activity: PkRoomActivity, id: Int) {
    if (!activity.isRoomOwner()) return
    try {
        // Added before the request, so a failed kick still leaves the id recorded.
        activity.kickedUserSet.add(id)
        pkService.kick(activity.roomId, id)
        activity.adapterPkPlayer.removeItemIf { it.id == id }
    } catch (e: Exception) {
        HttpErrorHandler.handleError(activity, e)
    }
}
