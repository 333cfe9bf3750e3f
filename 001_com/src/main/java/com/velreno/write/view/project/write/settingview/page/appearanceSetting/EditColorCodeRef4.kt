package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View

/**
 * 编辑颜色代码
 * */
class EditColorCodeRef4(
    private val editColorCode: EditColorCodeAction
) : (View) -> Unit by editColorCode
