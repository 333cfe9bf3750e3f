/*
 * A shared Runnable that does nothing when run.
 */
package com.velreno.write

object EmptyRunnable : Runnable {

    override fun run() {

    }

}
