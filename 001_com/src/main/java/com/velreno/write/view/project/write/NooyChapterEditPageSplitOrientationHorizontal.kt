package com.velreno.write.view.project.write

import com.velreno.write.common.setting.CommonSetting

/**
 * Stores orientation value 0. The vertical counterpart stores 1.
 */
object NooyChapterEditPageSplitOrientationHorizontal : Function1<CommonSetting, Unit> {
    override fun invoke(commonSetting: CommonSetting) {
        commonSetting.splitWindowOrientation = 0
    }

}
