/*
 * Writes the vertical split choice into the splitWindowOrientation field of whatever CommonSetting
 * it is applied to, as a stateless reusable function object.
 */
package com.velreno.write.view.project.write

import com.velreno.write.common.setting.CommonSetting
import com.velreno.write.common.view.SplitLayout

/**
 * Stores SplitLayout.VERTICAL. The horizontal counterpart stores SplitLayout.HORIZONTAL.
 */
object NooyChapterEditPageSplitOrientationVertical : Function1<CommonSetting, Unit> {
    override fun invoke(commonSetting: CommonSetting) {
        commonSetting.splitWindowOrientation = SplitLayout.VERTICAL
    }

}
