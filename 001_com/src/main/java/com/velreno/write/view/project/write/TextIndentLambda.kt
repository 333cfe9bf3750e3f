/*
 * Callable object that returns its input with leading and trailing whitespace trimmed.
 */
package com.velreno.write.view.project.write

object TextIndentLambda : (String) -> String {
    override fun invoke(it: String): String {
        return it.trim()
    }
}
