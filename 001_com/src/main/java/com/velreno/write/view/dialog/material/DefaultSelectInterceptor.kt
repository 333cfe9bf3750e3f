/*
 * Interceptor that never vetoes; a false result lets a list click proceed.
 */
package com.velreno.write.view.dialog.material

object DefaultSelectInterceptor : (String, Boolean, Boolean) -> Boolean {
    override fun invoke(p1: String, p2: Boolean, p3: Boolean) = false
}
