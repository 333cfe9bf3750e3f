/*
 * Function object taking no arguments whose invoke always returns null.
 */
package com.velreno.write.game

object CurrentActivityNull : () -> Nothing? {
    override fun invoke(): Nothing? = null
}
