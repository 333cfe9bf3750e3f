/*
 * Click handler for an empty view: tapping it opens BookDetailEditActivity with BOOK_ID_NEW_BOOK
 * as the book ID, launched through the view's context cast to BaseActivity.
 */
package com.velreno.write.view.activity

import android.view.View
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.view.project.EmptyView

internal class BaseAdapterEmptyViewClick(private val emptyView: EmptyView) : (View) -> Unit {
    override fun invoke(it: View) {
        (emptyView.context as BaseActivity).startActivity(
            BookDetailEditActivity::class.java,
            BookDetailEditActivity.EXTRA_BOOK_ID to BookDetailEditActivity.BOOK_ID_NEW_BOOK
        )
    }
}
