package com.velreno.write.view.project.write.second_window.pages

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import com.velreno.router.annotation.Route
import com.velreno.write.view.project.inspiration.InspirationFragmentView
import com.velreno.write.view.project.write.second_window.ISecondWindowPage

/**
 * 分屏窗口中的灵感锦囊
 */
@Route(path = InfListPage.PATH)
class InfListPage(context: Context) : FrameLayout(context), ISecondWindowPage {
    companion object {
        const val PATH = "content/editorSecondWindow/infList"
    }

    override val pageTitle: String = "灵感锦囊"

    override var pageTextColor: Int = Color.BLACK

    val inspirationFragmentView = InspirationFragmentView(context)

    init {
        addView(inspirationFragmentView)
    }
}
