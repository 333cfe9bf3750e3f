/*
 * Float callback that resets the page's bottom padding to zero and ignores the value it receives.
 */
package com.velreno.write.view.project.write

class NooyChapterEditPageBottomPaddingListener(private val page: NooyChapterEditPage) : Function1<Float, Unit> {
    override fun invoke(p1: Float) {
        page.onBottomPaddingChanged(0)
    }
}
