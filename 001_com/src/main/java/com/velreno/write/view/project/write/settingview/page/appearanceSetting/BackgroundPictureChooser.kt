/*
 * Click handler that calls pickPicture. Once onImageSelected delivers a path, it shows a loading
 * dialog and runs BackgroundImageTask on a background thread, passing the chooser, two fixed
 * target files in the settings directory, the path and the dialog.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.view.dialog.NooyDialog
import org.jetbrains.anko.doAsync
import java.io.File

/**
 * 从相册选一张图片作编辑器背景，复制并模糊后应用
 */
class BackgroundPictureChooser(val settingView: EditorBackgroundSettingView) : (View) -> Unit {
    override fun invoke(p1: View) {
        val ctx = settingView.context as BaseActivity
        // Installed before pickPicture so the picked path reaches this callback. The settings
        // view's context must be a BaseActivity, or the cast throws.
        ctx.onImageSelected = { path ->
            val loading = NooyDialog.showLoadingDialog(ctx, "正在设置背景图片")
            val bgFile = File(DataPaths.SETTING_DIR, "editorBackground")
            val bgFileBlur = File(DataPaths.SETTING_DIR, "editorBackgroundBlur")
            ctx.doAsync(task = BackgroundImageTask(this, bgFile, bgFileBlur, path, loading))
        }
        ctx.pickPicture()
    }
}
