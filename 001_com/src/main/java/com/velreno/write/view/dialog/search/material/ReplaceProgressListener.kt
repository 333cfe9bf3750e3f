/*
 * Turns replace progress counts into a percentage on the view's progress dialog.
 */
package com.velreno.write.view.dialog.search.material

internal class ReplaceProgressListener(
    private val model: MaterialSearchViewModel,
    private val view: MaterialSearchView
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        // For example, 30 with a max of 120 gives 25; a null max divides by 1.
        val p = (progress / (model.searchMaxCount.value ?: 1).toFloat()) * 100
        view.progressDialog.progress = p.toInt()
    }
}
