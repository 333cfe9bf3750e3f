/*
 * Copies the reversed state of the page's content split layout into splitWindowIsReserved of the
 * CommonSetting it is given.
 */
package com.velreno.write.view.project.write

import com.velreno.write.R
import com.velreno.write.common.setting.CommonSetting
import com.velreno.write.common.view.SplitLayout

class NooyChapterEditPageSplitWindowSetting(private val page: NooyChapterEditPage) : Function1<CommonSetting, Unit> {
    override fun invoke(commonSetting: CommonSetting) {
        // The view is looked up on every call, so the value reflects the layout's state at that
        // moment.
        commonSetting.splitWindowIsReserved = page.findViewById<SplitLayout>(R.id.contentSplitLayout).isReversed
    }

}
