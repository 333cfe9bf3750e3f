/*
 * Uploads the picked image as the user's avatar and saves the new URL both to the server profile
 * and to local user data. Inside activity.asyncUi it shows a loading dialog, uploads the file,
 * sends a User with avatarUrl set to modifyUserInfo, and then updates the stored user info and the
 * activity's avatar item. Caught exceptions go to HttpErrorHandler, and the dialog is dismissed
 * after either outcome.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.file.UploadResult
import com.velreno.write.common.entity.ucenter.User
import com.velreno.write.common.network.retrofit.getFileService
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.utils.FileUtil
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.OssUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import app.context.showToastMessage
import java.io.File

class AvatarSelectedAction(val activity: UserInfoActivity) : (String) -> Unit {
    override fun invoke(filePath: String) {
        activity.asyncUi {
            val dialog = NooyDialog.showLoadingDialog(activity, "正在上传图片")
            try {
                val fileService = getFileService()
                val filePartList = FileUtil.getFilePartList(
                    File(filePath),
                    "avatar",
                    "${nooy.userInfo.id}/${System.currentTimeMillis()}",
                    false,
                    false
                )
                val response = fileService.uploadPic(filePartList)
                // The response data is cast to UploadResult, and both it and its url are asserted
                // non-null, so a missing result throws into the outer catch. The relative url is
                // joined to PIC_BASE_URL with a slash.
                val src = "${DataPaths.PIC_BASE_URL}/${(response.data as UploadResult?)!!.url!!}"
                val userService = getUserService()
                val user = User(avatarUrl = src)
                userService.modifyUserInfo(user)
                try {
                    // One timestamp serves both as the stored updateTime and as input to the
                    // small-avatar URL, so the two match.
                    val ts = System.currentTimeMillis()
                    editNooy {
                        this.userInfo.avatarUrl = src
                        this.userInfo.updateTime = ts
                    }
                    activity.avatarSettingItem?.value = OssUtil.buildSmallAvatarUrl(src, ts)
                    activity.showToastMessage("上传成功")
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(activity, e)
                }
            } catch (e: Exception) {
                HttpErrorHandler.handleError(activity, e)
            }
            dialog.dismiss()
        }
    }
}
