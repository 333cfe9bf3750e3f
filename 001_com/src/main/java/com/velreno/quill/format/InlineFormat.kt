package com.velreno.quill.format

/**
 * 行内格式（粗体、颜色等），作用于任意一段文字
 */
interface InlineFormat : IFormat
