/*
 * No-argument factory that builds a new BrowserView in the page's context each time it is called.
 */
package com.velreno.write.view.project.write

import com.velreno.write.view.project.browser.BrowserView

class NooyChapterEditPageBrowserViewFactory(private val page: NooyChapterEditPage) : Function0<BrowserView> {
    override fun invoke(): BrowserView {
        return BrowserView(page.context)
    }

}
