package com.velreno.write.common.view.material

import com.velreno.write.R

/**
 * How selected materials are shared. The ordinal is stored as the last choice.
 */
enum class ShareType(val title: String, val icon: Int, val desc: String) {
    Cloud("分享码", R.drawable.ic_share_cloud, "上传后生成分享码，对方输入分享码即可导入"),
    File("文件", R.drawable.ic_share_file, "导出为设定集文件，通过其他应用发送")
}
