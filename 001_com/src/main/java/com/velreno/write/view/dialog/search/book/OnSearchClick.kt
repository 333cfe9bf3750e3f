/*
 * Singleton callback that receives the search keyword as a String.
 */
package com.velreno.write.view.dialog.search.book

internal object OnSearchClick : (String) -> Unit {
    override fun invoke(keyword: String) {
    }
}
