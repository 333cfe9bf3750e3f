/*
 * Holds a reference to the GameState gameProgress property, private to this file.
 */
package com.velreno.write.game

import com.velreno.write.game.state.GameState

private val GameHandlerGameProgress2 = GameState::gameProgress
