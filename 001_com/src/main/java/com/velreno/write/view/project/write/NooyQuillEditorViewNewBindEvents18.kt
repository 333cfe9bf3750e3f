package com.velreno.write.view.project.write

import android.view.View
import android.widget.LinearLayout
import razerdp.basepopup.BasePopupWindow
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.view.popup.SensitiveWordCollectionSelectPopup
import app.colorpicker.util.DimensionUtils

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.bindEvents$18
 */
class NooyQuillEditorViewNewBindEvents18(val editorView: NooyQuillEditorViewNew) : Function1<View, Unit> {
	/**
	 * Picks sensitive-word collections for the current book in a popup. Does nothing when there is
	 * no current book.
	 */
	override fun invoke(it: View) {
		val context = editorView.context
		curBook?.let { book ->
			val sensitiveCollectionPopup = SensitiveWordCollectionSelectPopup(context, book)
			editorView.sensitiveCollectionPopup = sensitiveCollectionPopup
			val loc = IntArray(2)
			editorView.findViewById<LinearLayout>(R.id.sensitiveActionBar).getLocationInWindow(loc)
			// Places the popup 240dp in from the screen's right edge and 360dp above the top of
			// the sensitive action bar.
			sensitiveCollectionPopup.showPopupWindow(
				editorView.resources.displayMetrics.widthPixels - DimensionUtils.dpToPx(editorView.context, 240f),
				loc[1] - DimensionUtils.dpToPx(editorView.context, 360f)
			)
			sensitiveCollectionPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
				override fun onDismiss() {
					// The popup stores each choice for the book as it is tapped, so closing it only
					// forgets the popup.
					editorView.sensitiveCollectionPopup = null
				}
			})
		}
	}
}
