/*
 * Because this is a stateless object, one shared instance can serve every editor.
 */
package com.velreno.write.view.project.chapter_editor.plain

// onContentClip 的默认回调，不做处理
object ContentClipIgnorer : (CharSequence) -> Unit {
    override fun invoke(it: CharSequence) {
    }
}
