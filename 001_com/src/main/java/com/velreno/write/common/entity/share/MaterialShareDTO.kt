/*
 * Open, all-nullable description of a shared material, including its file URL, size, md5, share
 * code and download count.
 */
package com.velreno.write.common.entity.share

open class MaterialShareDTO {
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    var cover: String? = null
    var url: String? = null
    var fileSize: Int? = null
    var md5: String? = null
    var shareCode: String? = null
    var downloadCount: Int? = null
    var createTime: Long? = null
}
