/*
 * Selection predicate that accepts every path and flag by returning true.
 */
package com.velreno.write.view.dialog.material

object AlwaysAcceptSelection : (String, Boolean) -> Boolean {
    override fun invoke(p1: String, p2: Boolean) = true
}
