package com.velreno.quill.format

/**
 * 应用该格式后需要重新排版
 */
interface ForceUpdateLayout
