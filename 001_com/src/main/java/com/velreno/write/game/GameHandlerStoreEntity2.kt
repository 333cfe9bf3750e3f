/*
 * Holds a lambda that builds a new GameProgressStoreEntity on each call.
 */
package com.velreno.write.game

import com.velreno.write.common.entity.game.GameProgressStoreEntity

private val GameHandlerStoreEntity2 = { GameProgressStoreEntity() }
