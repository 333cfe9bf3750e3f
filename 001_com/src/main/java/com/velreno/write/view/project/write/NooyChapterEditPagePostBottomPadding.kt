/*
 * Posts a zero bottom-padding update to run later on the page instead of during the current call.
 */
package com.velreno.write.view.project.write

class NooyChapterEditPagePostBottomPadding(private val page: NooyChapterEditPage) : Function0<Unit> {
    override fun invoke() {
        this.page.post { page.onBottomPaddingChanged(0) }
    }
}
