/*
 * Declares an empty final class with no fields or methods.
 */
package com.velreno.write.game.service;

public final class GameService {
}
