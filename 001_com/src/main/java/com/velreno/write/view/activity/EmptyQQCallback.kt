/*
 * Two-string callback taking a user id and token, doing nothing.
 */
package com.velreno.write.view.activity

object EmptyQQCallback : (String, String) -> Unit {
    override fun invoke(userId: String, token: String) {
    }
}
