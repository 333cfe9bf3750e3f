/*
 * Holds a reference to the GameState roomInfo property, private to this file.
 */
package com.velreno.write.game

import com.velreno.write.game.state.GameState

private val GameHandlerRoomInfo2 = GameState::roomInfo
