/*
 * Redraws the whole player list through the activity's adapter whenever the player map changes;
 * the map argument itself is not read.
 */
package com.velreno.write.game.activity

import com.velreno.write.common.entity.ucenter.User
import java.util.HashMap

class PlayerListChangedListener(private val callback: InitRoomInfoCallback) : Function1<HashMap<Int, User?>, Unit> {

    override fun invoke(it: HashMap<Int, User?>) {
        callback.activity.adapterGamePlayer.notifyDataSetChanged()
    }

}
