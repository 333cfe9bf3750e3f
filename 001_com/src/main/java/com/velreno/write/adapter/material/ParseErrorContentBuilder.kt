/*
 * Writes a parse error into a DeltaBuilder, asking the user to restore from history, followed by
 * the exception's message.
 */
package com.velreno.write.adapter.material

import com.velreno.quill.delta.DeltaBuilder

class ParseErrorContentBuilder(private val e: Exception) : (DeltaBuilder) -> Unit {
    override fun invoke(deltaBuilder: DeltaBuilder) {
        deltaBuilder.insert("解析设定出错，请从历史版本恢复\n 错误: ${e.message}")
    }
}
