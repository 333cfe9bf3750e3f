/*
 * Converts a match count into a percentage of searchMaxCount and sets it on the dialog's progress
 * bar.
 */
package com.velreno.write.view.dialog.search.book

internal class SearchProgressListener(
    private val model: BookSearchViewModel,
    private val dialog: BookSearchDialog,
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        val max = model.searchMaxCount.value ?: 1
        // For example, a count of 25 with a max of 200 gives 12.5, which is shown as 12. A missing
        // max counts as 1.
        val progress = (count.toFloat() / max) * 100
        dialog.progressDialog.progress = progress.toInt()
    }
}
