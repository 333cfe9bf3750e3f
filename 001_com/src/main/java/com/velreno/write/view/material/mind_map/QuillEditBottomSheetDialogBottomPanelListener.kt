/*
 * Forwards each bottom panel show or hide status straight to the dialog's onBottomPanelShowEvent.
 */
package com.velreno.write.view.material.mind_map

class QuillEditBottomSheetDialogBottomPanelListener(private val receiver: QuillEditBottomSheetDialog) : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        receiver.onBottomPanelShowEvent(status)
    }
}
