package com.velreno.write.common.utils.core

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import java.util.LinkedList

/**
 * 两段短文本（如章节名）的逐字差异：删除的文字标红加删除线，新增的文字标绿
 */
class DiffMatchPatch {
    enum class Operation { DELETE, INSERT, EQUAL }

    class Diff(val operation: Operation, val text: String)

    fun diff_main(text1: String, text2: String): LinkedList<Diff> {
        // 最长公共子序列
        val lcs = Array(text1.length + 1) { IntArray(text2.length + 1) }
        for (i in text1.length - 1 downTo 0) {
            for (j in text2.length - 1 downTo 0) {
                lcs[i][j] = if (text1[i] == text2[j]) lcs[i + 1][j + 1] + 1 else maxOf(lcs[i + 1][j], lcs[i][j + 1])
            }
        }
        val diffs = LinkedList<Diff>()
        fun add(op: Operation, c: Char) {
            val last = diffs.peekLast()
            if (last != null && last.operation == op) {
                diffs.removeLast()
                diffs.add(Diff(op, last.text + c))
            } else {
                diffs.add(Diff(op, c.toString()))
            }
        }
        var i = 0
        var j = 0
        while (i < text1.length && j < text2.length) {
            when {
                text1[i] == text2[j] -> add(Operation.EQUAL, text1[i]).also { i++; j++ }
                lcs[i + 1][j] >= lcs[i][j + 1] -> add(Operation.DELETE, text1[i]).also { i++ }
                else -> add(Operation.INSERT, text2[j]).also { j++ }
            }
        }
        while (i < text1.length) add(Operation.DELETE, text1[i++])
        while (j < text2.length) add(Operation.INSERT, text2[j++])
        return diffs
    }

    fun toSpanned(diffs: List<Diff>): Spanned {
        val sb = SpannableStringBuilder()
        diffs.forEach { diff ->
            val start = sb.length
            sb.append(diff.text)
            when (diff.operation) {
                Operation.DELETE -> {
                    sb.setSpan(ForegroundColorSpan(Color.RED), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sb.setSpan(StrikethroughSpan(), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                Operation.INSERT ->
                    sb.setSpan(ForegroundColorSpan(Color.rgb(0x4C, 0xAF, 0x50)), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                Operation.EQUAL -> {
                }
            }
        }
        return sb
    }
}
