/*
 * Runs off the UI thread to install a picked image as the editor background: it copies the image
 * to bgFile, then blurs a decoded copy in four passes and saves the result to bgFileBlur. If any
 * step throws, it closes the loading dialog and leaves the settings unchanged. If all steps
 * succeed, it saves both paths and turns on the image background. It then goes back to the UI
 * thread to close the dialog and refresh the setting view.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.files.copyToByChannel
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.utils.ImageUtils
import java.io.File
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class BackgroundImageTask(
    private val outer: BackgroundPictureChooser,
    private val bgFile: File,
    private val bgFileBlur: File,
    private val imagePath: String,
    private val loading: Dialog
) : (AnkoAsyncContext<BaseActivity>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<BaseActivity>) {
        try {
            File(imagePath).copyToByChannel(bgFile, true)
            val bitmap = BitmapFactory.decodeFile(imagePath)
            // Blur four times in a row for a stronger effect
            val blur = ImageUtils.INSTANCE.blurBitmap(outer.settingView.context, bitmap, 25f, bitmap.width, bitmap.height).let {
                ImageUtils.INSTANCE.blurBitmap(outer.settingView.context, it, 25f, bitmap.width, bitmap.height)
            }.let {
                ImageUtils.INSTANCE.blurBitmap(outer.settingView.context, it, 25f, bitmap.width, bitmap.height)
            }.let {
                ImageUtils.INSTANCE.blurBitmap(outer.settingView.context, it, 25f, bitmap.width, bitmap.height)
            }
            // PNG is lossless, so the quality value of 100 is ignored.
            bgFileBlur.outputStream().use { blur.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            asyncContext.uiThread { loading.dismiss() }
            return
        }
        // The setting points at bgFile and bgFileBlur only after both files are written.
        editEditorSetting {
            isImageBackground = true
            imagePath = bgFile.absolutePath
            imageBlurPath = bgFileBlur.absolutePath
        }
        asyncContext.uiThread {
            loading.dismiss()
            outer.settingView.initPreview()
            outer.settingView.initEffect()
            // If there is no appearance view, only the notification is skipped: the preview and
            // effect have already been refreshed.
            with(outer.settingView.appearanceSettingView ?: return@uiThread) {
                notifyBackgroundColorChange(0, true)
            }
        }
    }
}
