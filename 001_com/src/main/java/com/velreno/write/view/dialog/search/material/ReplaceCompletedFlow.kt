/*
 * After a replace, shows a toast, calls researchIfKeywordNotEmpty on the view, then dispatches a
 * router event carrying the given materials set.
 */
package com.velreno.write.view.dialog.search.material

import app.view.showToastMessage
import com.velreno.router.Router

suspend fun replaceCompletedFlow(view: MaterialSearchView, materials: Set<String>) {
    view.showToastMessage("撤销成功")
    view.researchIfKeywordNotEmpty()
    Router.dispatchEvent(
        "event/searchAndReplace/materialReplacedCompleted",
        data = materials
    )
}
