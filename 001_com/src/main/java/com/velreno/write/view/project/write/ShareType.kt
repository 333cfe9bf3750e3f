/*
 * Lists the four ways a chapter can be shared.
 */
package com.velreno.write.view.project.write

/**
 * 分享章节的方式
 */
enum class ShareType {
    PlainText, Word, Txt, Image
}
