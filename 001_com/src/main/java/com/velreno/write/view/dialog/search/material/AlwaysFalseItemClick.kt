/*
 * Item-click handler for material search results that ignores the item and always returns false.
 */
package com.velreno.write.view.dialog.search.material

internal object AlwaysFalseItemClick : (AdapterMaterialSearchResult.BaseMaterialSearchResultEntity) -> Boolean {
    override fun invoke(item: AdapterMaterialSearchResult.BaseMaterialSearchResultEntity): Boolean {
        return false
    }
}
