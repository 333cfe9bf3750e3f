/*
 * Sets up the pen-name row: it shows the stored name, or a fallback built from the user id, and a
 * click opens a one-line input dialog. Valid input is shown at once and then sent to the server in
 * the background. On success it becomes the stored name and the new baseline; on failure the row
 * reverts to the last confirmed value.
 */
package com.velreno.write.view.activity

import app.context.showCustomToast
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.ucenter.User
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog

class NameSettingConfigurer(private val owner: RefreshInfoHandler) : (TextSettingEntity) -> Unit {
    override fun invoke(entity: TextSettingEntity) {
        entity.value = nooy.userInfo.name ?: "用户${nooy.userInfo.id}"
        // old holds the last value the server accepted and is what the row falls back to if a
        // later update fails.
        var old = entity.value
        var preventUpdate = false
        entity.onClick {
            owner.activity.apply {
                NooyDialog.showInput(
                    this,
                    title = "修改笔名",
                    defaultContent = nooy.userInfo.name ?: "",
                    // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PERSON_NAME
                    inputType = 97,
                    onOkClick = confirm@{ dlg, input ->
                        val value = input[0]
                        if (preventUpdate) {
                            return@confirm
                        } else if (value.isEmpty()) {
                            showCustomToast("笔名不能为空")
                        } else if (value.length > 16) {
                            showCustomToast("笔名长度必须在16个字符内")
                        } else {
                            dlg.dismiss()
                            // The row shows the new name before the request completes.
                            entity.value = value
                            commonInfoAdapter.notifyItemChanged(1)
                            entity.asyncUi {
                                try {
                                    userService.modifyUserInfo(User(name = value))
                                    // The baseline moves only after the request returns without
                                    // throwing, and then the name is saved locally.
                                    old = value
                                    nooy.userInfo.name = value
                                    nooy.save()
                                } catch (e: Exception) {
                                    HttpErrorHandler.handleError(owner.activity, e)
                                    preventUpdate = true
                                    preventUpdate = false
                                    entity.value = old
                                    commonInfoAdapter.notifyItemChanged(1)
                                }
                            }
                        }
                    },
                    maxLine = 1,
                )
            }
        }
        // Redraws row 1 so the initial value shows.
        owner.activity.commonInfoAdapter.notifyItemChanged(1)
    }
}
