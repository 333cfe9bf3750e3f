/*
 * Holds one nullable url field for an upload result.
 */
package com.velreno.write.common.entity.file

class UploadResult {
    var url: String? = null
}
