/*
 * Sets the entity's text from a gender code, with null or unknown codes reading as not set, then
 * redraws adapter position 2.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.modal.setting.TextSettingEntity

class GenderTextUpdater(private val owner: GenderSettingHandler, private val entity: TextSettingEntity) :
    Function1<Int?, Unit> {
    override fun invoke(gender: Int?) {
        entity.value = when (gender) {
            1 -> "男"
            2 -> "女"
            else -> "未设置"
        }
        owner.apply {
            this.owner.activity.commonInfoAdapter.notifyItemChanged(2)
        }
    }
}
