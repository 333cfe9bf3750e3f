/*
 * Configures the avatar setting entity for the owner's activity: an untinted image of size 48, a
 * default-avatar placeholder, a rounded-corner transform and a click that calls changeAvatar.
 */
package com.velreno.write.view.activity

import android.graphics.Bitmap
import app.context.loadDrawable
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velreno.write.R
import com.velreno.write.common.modal.setting.ImageSettingEntity

class ImageSettingConfigurer(private val owner: RefreshInfoHandler) : Function1<ImageSettingEntity, Unit> {
    override fun invoke(entity: ImageSettingEntity) {
        entity.apply {
            imageTint = 0
            placeholder = owner.activity.loadDrawable(R.drawable.ic_default_avatar)
            imageSize = 48
            transform { arrayOf<Transformation<Bitmap>>(RoundedCorners(999999)) }
            onClick { owner.activity.changeAvatar() }
        }.also {
            owner.activity.avatarSettingItem = it
        }
    }
}
