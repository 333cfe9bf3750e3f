/*
 * Popup dismiss listener that clears the page's sensitiveCollectionPopup reference when the popup
 * closes.
 */
package com.velreno.write.view.project.write

import razerdp.basepopup.BasePopupWindow

class NooyChapterEditPageDismissListener(val page:NooyChapterEditPage):BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        page.sensitiveCollectionPopup = null
    }

}
