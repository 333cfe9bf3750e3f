package com.velreno.quill.format

/**
 * 以整段嵌入的格式，保存时整段作为该格式的值
 */
interface BlockEmbedFormat : BlockFormat
