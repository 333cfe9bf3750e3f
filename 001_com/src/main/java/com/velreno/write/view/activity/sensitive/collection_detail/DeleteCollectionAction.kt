package com.velreno.write.view.activity.sensitive.collection_detail

class DeleteCollectionAction(private val activity: SensitiveCollectionDetailActivity) {

    fun invoke() {
        val collectionListViewModel = activity.collectionListViewModel
        // Nothing to delete while the collection is not loaded
        val collection = activity.viewModel.collection.value ?: return
        // Deletion goes through the collection list view model, not this screen's own view model.
        collectionListViewModel.deleteCollection(collection)
    }
}
