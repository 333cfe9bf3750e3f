package com.velreno.write.view.project.write

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.view.popup.SensitiveWordCollectionSelectPopup
import app.colorpicker.util.DimensionUtils

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.bindEvents$18
 */
class NooyQuillEditorViewNewBindEvents18(val editorView: NooyQuillEditorViewNew) : Function1<View, Unit> {
	/**
	 * Picks sensitive-word collections for the current book in a popup, then rewrites the book's
	 * list when the popup closes. Does nothing when there is no current book.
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
				editorView.resources.displayMetrics.widthPixels - DimensionUtils.dpToPx(editorView.context, 240),
				loc[1] - DimensionUtils.dpToPx(editorView.context, 360)
			)
			sensitiveCollectionPopup.setOnDismissListener(object : PopupWindow.OnDismissListener {
				override fun onDismiss() {
					val filePathList = sensitiveCollectionPopup.getFilePathList()
					// Reads curBook again, because the book may have changed while the popup was
					// open.
					curBook?.let { book ->
						val list2 = book.sensitiveFileNameList.toList()
						book.sensitiveFileNameList.clear()
						val list1 = mutableListOf<String>()
						list1.addAll(list2)
						// Newest first, so each path keeps its newest position in the order.
						// associateBy still keeps the oldest entry for a repeated path.
						filePathList.sortedByDescending { it.modifyTime }.associateBy { it.path }.forEach { (_, collection) ->
							if (list1.contains(collection.fileName)) {
								list1.remove(collection.fileName)
								book.sensitiveFileNameList.add(collection.fileName)
							} else {
								book.sensitiveFileNameList.add(collection.fileName)
							}
						}
						// Names that were on the list before but not picked are kept after the
						// picked ones.
						book.sensitiveFileNameList.addAll(list1)
						book.onChanged.dispatch(true)
					}
					editorView.sensitiveCollectionPopup = null
				}
			})
		}
	}
}
