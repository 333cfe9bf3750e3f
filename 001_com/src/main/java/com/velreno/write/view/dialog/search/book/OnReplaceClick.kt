/*
 * Singleton callback that receives the replacement text as a String.
 */
package com.velreno.write.view.dialog.search.book

internal object OnReplaceClick : (String) -> Unit {
    override fun invoke(replacement: String) {
    }
}
