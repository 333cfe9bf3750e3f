/*
 * String predicate that is true only when the given path is empty.
 */
package com.velreno.write.common.utils.material

internal object OutputPathEmptyCheck : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.isEmpty()
    }
}
