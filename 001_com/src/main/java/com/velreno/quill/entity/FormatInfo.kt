/*
 * childrenFormat starts empty; callers add the joined formats to it.
 */
package com.velreno.quill.entity

import com.velreno.quill.format.IFormat

/**
 * 格式及其作用范围；childrenFormat 为连接成这一段的其它同值格式
 */
class FormatInfo<T : IFormat>(val start: Int, val end: Int, val format: T) {
    val childrenFormat = arrayListOf<T>()
}
