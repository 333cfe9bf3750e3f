/*
 * Holds a private handler that receives the search keyword as a string.
 */
package com.velreno.write.view.dialog.search.material

private val MaterialSearchViewOnSearchClick = { keyword: String ->

}
