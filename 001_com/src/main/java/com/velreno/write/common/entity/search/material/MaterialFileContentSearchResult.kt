/*
 * Holds one match inside a setting. contentLength always equals the length of searchedText, and
 * locateInfo turns contentType into the value the editor uses to jump to the match.
 */
package com.velreno.write.common.entity.search.material

/**
 * 设定中的一处匹配。propertyId 与 valueIndex 指出属性值（或列表项）所在，contentIndex 是匹配在该段文字中的位置
 */
class MaterialFileContentSearchResult(
    val path: String,
    val materialType: MaterialType,
    val contentType: MaterialSearchContentType,
    val keyword: String,
    val searchedText: String,
    val contentIndex: Int,
    val propertyId: String = "",
    val valueIndex: Int = 0
) {
    val contentLength get() = searchedText.length
    val contentEnd get() = contentIndex + contentLength
    var previewText: CharSequence = ""
    var searchFromInfo = ""

    /**
     * 打开编辑器时定位用：属性的匹配为属性 id，文本为匹配的起止位置
     */
    val locateInfo: Any?
        get() = when (contentType) {
            // Text yields an IntRange; for example, index 4 with a 3-character match gives 4 until
            // 7. Name and Desc yield null, and every other type yields the propertyId.
            MaterialSearchContentType.Text -> contentIndex until contentEnd
            MaterialSearchContentType.Name, MaterialSearchContentType.Desc -> null
            else -> propertyId
        }
}
