/*
 * Sets bookListLayoutMethod to Grid on the CommonSetting it receives; GridLayoutToolItemClick
 * passes it to editCommonSetting.
 */
package com.velreno.write.view.project.novel_manager

import com.velreno.write.common.setting.BookListLayoutMethod
import com.velreno.write.common.setting.CommonSetting

val GridLayoutSetting: (CommonSetting) -> Unit = {
    it.bookListLayoutMethod = BookListLayoutMethod.Grid
}
