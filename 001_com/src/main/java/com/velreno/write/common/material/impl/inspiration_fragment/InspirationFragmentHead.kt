/*
 * Head that carries all of a fragment's data. type defaults to 0, with empty text, an empty
 * extraPath and an empty tag set.
 */
package com.velreno.write.common.material.impl.inspiration_fragment

import com.velreno.write.material.BaseMaterialHead

/**
 * type：0 文字，1 录音，2 图片；录音和图片的文件放在 extraPath
 */
class InspirationFragmentHead : BaseMaterialHead() {
    var type: Int = 0
    var text: String = ""
    var extraPath: String = ""
    var tagList: HashSet<String> = HashSet()
}
