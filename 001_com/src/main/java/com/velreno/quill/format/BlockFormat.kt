package com.velreno.quill.format

/**
 * 段落格式，作用于整段
 */
interface BlockFormat : IFormat {
    // 回车后新段落是否继承该格式
    val inherit: Boolean
        get() = false

    // 在空段落回车时是否清除该格式
    val enterClear: Boolean
        get() = false

    // 在段首退格时是否清除该格式
    val backClear: Boolean
        get() = false

    // 是否与其它独占的段落格式互斥
    val exclusive: Boolean
        get() = false
}
