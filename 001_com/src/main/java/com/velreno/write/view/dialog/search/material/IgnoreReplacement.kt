/*
 * String callback that does nothing with the replacement text it receives.
 */
package com.velreno.write.view.dialog.search.material

internal object IgnoreReplacement : (String) -> Unit {
    override fun invoke(replacement: String) {

    }
}
