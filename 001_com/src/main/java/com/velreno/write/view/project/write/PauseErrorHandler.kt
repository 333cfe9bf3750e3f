/*
 * Accepts an optional exception and ignores it, so every result, error or not, is dropped.
 */
package com.velreno.write.view.project.write

class PauseErrorHandler : (java.lang.Exception?) -> Unit {
    override fun invoke(e: java.lang.Exception?) {

    }
}
