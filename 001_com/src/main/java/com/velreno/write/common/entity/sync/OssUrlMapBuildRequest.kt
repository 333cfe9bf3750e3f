package com.velreno.write.common.entity.sync

/**
 * Asks for signed OSS URLs of several resource keys at once.
 */
class OssUrlMapBuildRequest {
    var resourceList: List<String> = emptyList()
    var md5List: List<String>? = null
    var expiresTime: Long? = null
    var method: String? = null
    var contentType: String? = null
}
