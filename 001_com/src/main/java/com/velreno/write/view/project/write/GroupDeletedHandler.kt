/*
 * A shared callback that takes an optional exception; invoking it does nothing.
 */
package com.velreno.write.view.project.write

object GroupDeletedHandler:((java.lang.Exception?)->Unit){
    override fun invoke(exception: java.lang.Exception?) {

    }

}
