/*
 * Declares what each split-screen page exposes: its title and text color.
 */
package com.velreno.write.view.project.write.second_window

/**
 * 分屏窗口中的一页：标题栏显示 pageTitle，文字颜色随编辑器主题
 */
interface ISecondWindowPage {
    var pageTextColor: Int
    val pageTitle: String
}
