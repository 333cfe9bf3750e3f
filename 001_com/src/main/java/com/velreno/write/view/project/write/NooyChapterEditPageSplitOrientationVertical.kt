package com.velreno.write.view.project.write

import com.velreno.write.common.setting.CommonSetting

/**
 * Stores orientation value 1. The horizontal counterpart stores 0.
 */
object NooyChapterEditPageSplitOrientationVertical : Function1<CommonSetting, Unit> {
    override fun invoke(commonSetting: CommonSetting) {
        commonSetting.splitWindowOrientation = 1
    }

}
