/*
 * Tallies a text, one code point at a time, into the fifteen counters of a Count, and maps each
 * CountCalculatorMethod to a calculator object. calCount sorts every code point into whitespace,
 * ASCII letter, digit, ASCII symbol, listed Chinese punctuation or other non-ASCII. Flags about
 * the previous character carry state from one step to the next, so runs can be counted once. The
 * optional preChar seeds those flags before the first character.
 */
package com.velreno.write.common.utils.count

import com.velreno.write.common.utils.count.imp.FanqieCountCalculator
import com.velreno.write.common.utils.count.imp.FeiluCountCalculator
import com.velreno.write.common.utils.count.imp.JinjiangCountCalculator
import com.velreno.write.common.utils.count.imp.NoSymbolCountCalculator
import com.velreno.write.common.utils.count.imp.NoSymbolEnWordCountCalculator
import com.velreno.write.common.utils.count.imp.QidianCountCalculator
import com.velreno.write.common.utils.count.imp.SeventeenKCountCalculator

@Suppress("ConstPropertyName")
object CountUtil {
    // 视为符号的中文标点
    const val noneAsciiSymbols = "，。、？：；‘“”【】、·~！…￥（）—"
    /**
     * Holds the ordinary space, the ideographic space U+3000 and the tab; `in` tests whether one
     * character occurs in this string.
     */
    const val splitChar = " \u3000\t"
    // 一些字符判断工具
    private fun isAlphabet(char: String): Boolean {
        if (char.isEmpty()) return false
        return when (char.codePointAt(0)) {
            in 'A'.code..'Z'.code, in 'a'.code..'z'.code -> true
            else -> false
        }
    }

    /**
     * ASCII means code points 0 to 127; a line feed passes only when containsEnter is true.
     */
    private fun isAsciiChar(char: String, containsEnter: Boolean = true): Boolean {
        if (char.isEmpty()) return false
        return when (char.codePointAt(0)) {
            in 0..127 -> {
                containsEnter || char != "\n"
            }

            else -> {
                false
            }
        }
    }

    /**
     * Any ASCII code point that is not a Latin letter or digit counts, including control
     * characters and the line feed.
     */
    private fun isAsciiSymbol(char: String): Boolean {
        if (char.isEmpty()) return false
        return isAsciiChar(char) && !isAlphabet(char) && !isNumber(char)
    }

    // 这个只做区分数字、符号的用的，太少见的不纳入
    private fun isNonAsciiSymbol(char: String): Boolean {
        if (char.isEmpty()) return false
        return noneAsciiSymbols.contains(char)
    }

    private fun isNumber(char: String): Boolean {
        if (char.isEmpty()) return false
        return when (char.codePointAt(0)) {
            in '0'.code..'9'.code -> true
            else -> false
        }
    }

    // 传入一个字符串，后向追溯一个字符
    fun calCount(content: String, preChar: String = "", postChar: String = ""): Count {
        // Carriage returns are dropped so that "\r\n" counts as a single line break.
        val text = content.replace("\r", "")

        // These flags describe the character before the current one; seeding them from preChar
        // lets a chunk continue a run begun before it, and an empty preChar sets every flag false.
        var hasPreviousIsAlphabet = isAlphabet(preChar)
        var hasPreviousIsAsciiSymbol = isAsciiSymbol(preChar)
        var hasPreviousIsAscii = isAsciiChar(preChar)
        var hasPreviousIsNewline = preChar == "\n"
        var hasPreviousIsSpace = preChar in splitChar
        var hasPreviousIsNonAsciiSymbol = isNonAsciiSymbol(preChar)
        var hasPreviousIsSymbol = hasPreviousIsAsciiSymbol || hasPreviousIsNonAsciiSymbol
        var hasPreviousIsNumber = isNumber(preChar)

        // length counts UTF-16 units, while the loop runs over code points so that surrogate pairs
        // count once.
        val wordCount = text.length
        val codePointCount = text.codePointCount(0, wordCount)
        var nonAsciiCount = 0
        var nonAsciiCountStrict = 0
        var nonAsciiSymbolCount = 0
        var nonAsciiSymbolCountStrict = 0
        var asciiCountNoEn = 0
        var symbolCountPendown01 = 0
        var lengthCountQidian00 = 0
        var lengthCountJinjiang00 = 0
        var lengthCountJinjiang05 = 0
        var lengthCountFeilu02 = 0
        var symbolCountEn01 = 0
        var symbolCount = 0
        var lineCount = 0
        var spaceCount = 0
        var wordStart = 0

        // 按码点逐个遍历，offset 为当前码点在字符串中的下标
        var offset = 0
        for (i in 0 until codePointCount) {
            val codePoint = text.codePointAt(offset)
            offset += Character.charCount(codePoint)
            val char = String(Character.toChars(codePoint))
            // Whitespace is counted and then clears every flag, so "ab cd" gives symbolCountEn01 =
            // 2.
            if (char in splitChar) {
                // 空格类字符单独统计，已免干扰
                spaceCount++
                hasPreviousIsAlphabet = false
                hasPreviousIsAsciiSymbol = false
                hasPreviousIsAscii = false
                hasPreviousIsNewline = false
                hasPreviousIsNonAsciiSymbol = false
                hasPreviousIsSymbol = false
                hasPreviousIsNumber = false
                continue
            }
            val isAscii = isAsciiChar(char)
            var isNewLine = char == "\n"
            val isNumber = isNumber(char)
            var isAlphabet = false
            var isAsciiSymbol = false
            var isNonAsciiSymbol = false
            //【基础分类】
            if (isAscii) {
                // 英文或符号，可以直接计数了
                if (char != "\n") asciiCountNoEn++
                isAlphabet = isAlphabet(char)
                // An English run begins when the previous character was neither letter nor digit:
                // "abc12" adds 1, and "a,b" adds 2.
                if (isAlphabet || isNumber) {
                    // ~简单进行追溯判定
                    // 前一个字符不是字母或数字时 +1
                    if (!hasPreviousIsAlphabet && !hasPreviousIsNumber) symbolCountEn01++
                } else {
                    // 断字
                    if (!isNumber && !isNewLine) symbolCountPendown01++
                    isAsciiSymbol = !isNumber
                    // 如果前文非符号
                    if (!hasPreviousIsAsciiSymbol) lengthCountQidian00++
                    if (char != "\n") {
                        // This is like the count above, but the line feed is excluded and a symbol
                        // right after a line break starts a new run.
                        if (hasPreviousIsNewline || !hasPreviousIsAsciiSymbol) {
                            lengthCountJinjiang00++
                        }
                    }
                }
                // Counts runs of any ASCII characters: "ab,c" adds 1, and a preceding Chinese
                // character makes the next ASCII character start a new run.
                if (!hasPreviousIsAscii) lengthCountJinjiang05++
                if (hasPreviousIsNewline || !hasPreviousIsAscii) lengthCountFeilu02++
                if (char == "\n") {
                    // 此直接完成判定
                    isNewLine = true
                }
            } else {
                // 中文
                nonAsciiCount++
                isNonAsciiSymbol = isNonAsciiSymbol(char)
                // Listed punctuation is counted apart from other non-ASCII characters; "。。" gives
                // nonAsciiSymbolCount 2 but nonAsciiSymbolCountStrict 1.
                if (isNonAsciiSymbol) {
                    nonAsciiSymbolCount++
                    if (!hasPreviousIsNonAsciiSymbol) nonAsciiSymbolCountStrict ++
                } else {
                    nonAsciiCountStrict ++
                }
            }
            // wordStart counts runs of symbols of either kind; "，," is one run.
            val hasSymbol = isAsciiSymbol || isNonAsciiSymbol
            if (hasSymbol) {
                symbolCount++
                if (!hasPreviousIsSymbol) wordStart++
            }
            // 前向指纹更改
            hasPreviousIsAscii = isAscii
            hasPreviousIsNewline = isNewLine
            hasPreviousIsAsciiSymbol = isAsciiSymbol
            hasPreviousIsNumber = isNumber
            hasPreviousIsNonAsciiSymbol = isNonAsciiSymbol
            hasPreviousIsAlphabet = isAlphabet
            hasPreviousIsSymbol = hasSymbol
            // A line is counted per line feed, so text without one returns lineCount 0.
            if (isNewLine) lineCount++
        }

        // The arguments are positional, so their order must match the parameter order of Count.
        return Count(
            nonAsciiCount, nonAsciiCountStrict, nonAsciiSymbolCount, nonAsciiSymbolCountStrict, asciiCountNoEn,
            symbolCountEn01, lengthCountJinjiang05, lengthCountFeilu02, symbolCountPendown01, lengthCountQidian00,
            lengthCountJinjiang00, symbolCount, wordStart, spaceCount, lineCount
        )
    }

    // 根据统计方式获取对应的字数计算器
    fun getCountCalculator(method: CountCalculatorMethod): CountCalculator = when (method) {
        // Pendown and Jinjiang both return JinjiangCountCalculator; because this when is an
        // expression, every method value needs a branch.
        CountCalculatorMethod.Pendown -> JinjiangCountCalculator
        CountCalculatorMethod.Qidian -> QidianCountCalculator
        CountCalculatorMethod.Jinjiang -> JinjiangCountCalculator
        CountCalculatorMethod.Fanqie -> FanqieCountCalculator
        CountCalculatorMethod.Feilu -> FeiluCountCalculator
        CountCalculatorMethod.SeventeenK -> SeventeenKCountCalculator
        CountCalculatorMethod.NonSymbol -> NoSymbolCountCalculator
        CountCalculatorMethod.NonSymbolEnWord -> NoSymbolEnWordCountCalculator
    }
}
