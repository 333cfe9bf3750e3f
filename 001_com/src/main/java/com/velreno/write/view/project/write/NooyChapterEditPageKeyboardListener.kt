/*
 * Passes keyboard callbacks, a Boolean and an Int, unchanged to the page's onKeyboardEvent.
 */
package com.velreno.write.view.project.write

class NooyChapterEditPageKeyboardListener(val page: NooyChapterEditPage) : Function2<Boolean, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Int) {
        page.onKeyboardEvent(p1, p2)
    }

}
