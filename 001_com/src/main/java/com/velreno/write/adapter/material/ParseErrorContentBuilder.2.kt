package com.velreno.write.adapter.material

import com.velreno.quill.delta.DeltaBuilder

class ParseErrorContentBuilder(private val e: Exception) : (DeltaBuilder) -> Unit {
    override fun invoke(buildDelta: DeltaBuilder) {
        // The exception message is shown inline. A null message is printed as "null".
        buildDelta.insert("解析设定出错，请从历史版本恢复\n 错误: ${e.message}")
    }
}
