/*
 * Converts Chinese text to Hanyu Pinyin through pinyin4j and renders strings as hex bytes.
 * getPinYin and getPinYinForSort each build the same output format (lowercase, no tone marks, ü
 * written as v), convert only characters matched by CHINESE_REGEX and keep all other characters as
 * they are. getPinYinHeadChar keeps only the first letter of each reading.
 */
package com.velreno.write.common.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

object PinYin {
    /**
     * 中文正则 (Chinese Regular Expression)
     */
    val CHINESE_REGEX = "[\\u4E00-\\u9FA5]+".toRegex()

    /**
     * Prints the three conversions of one mixed sample string.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        val pinYin = PinYin.getPinYin("中国梦ChainDream2018")
        println(pinYin)
        val pinYinHeadChar = PinYin.getPinYinHeadChar("中国梦ChainDream2018")
        println(pinYinHeadChar)
        val cnASCII = PinYin.getCnASCII("中国梦ChainDream2018")
        println(cnASCII)
    }

    /**
     * 获取中文字符串UTF-8字节的十六进制值
     */
    fun getCnASCII(str: String): String {
        // Encodes as UTF-8; masking with 0xff turns signed bytes into 0–255, and hex digits are
        // not zero-padded, so a byte below 0x10 yields one digit.
        return str.toByteArray()
            .map { Integer.toHexString(it.toInt() and 0xff) }
            .joinToString(separator = "")
    }

    /**
     * 根据汉字获取拼音
     */
    fun getPinYin(src: String): String {
        val cs = src.toCharArray()
        val format = HanyuPinyinOutputFormat()
        format.caseType = HanyuPinyinCaseType.LOWERCASE
        format.toneType = HanyuPinyinToneType.WITHOUT_TONE
        format.vCharType = HanyuPinyinVCharType.WITH_V
        var destStr = ""
        try {
            for (char in cs) {
                if (char.toString().contains(CHINESE_REGEX)) {
                    // A character with several readings takes the first one listed; a null result
                    // adds nothing. For "中国梦ChainDream2018" this gives
                    // "zhongguomengChainDream2018".
                    destStr += PinyinHelper.toHanyuPinyinStringArray(char, format)?.get(0) ?: ""
                } else
                    destStr += char.toString()
            }
        } catch (e: BadHanyuPinyinOutputFormatCombination) {
            e.printStackTrace()
        }
        return destStr
    }

    /**
     * 根据汉字获取前四个字符的拼音, 用于排序.
     */
    fun getPinYinForSort(src: String): String {
        val cs = src.toCharArray()
        val format = HanyuPinyinOutputFormat()
        format.caseType = HanyuPinyinCaseType.LOWERCASE
        format.toneType = HanyuPinyinToneType.WITHOUT_TONE
        format.vCharType = HanyuPinyinVCharType.WITH_V
        var destStr = ""
        try {
            // Only the first four characters are read, so "中国梦Chain" yields "zhongguomengC";
            // shorter input is converted whole.
            for (i in 0 until cs.size.coerceAtMost(4)) {
                if (cs[i].toString().contains(CHINESE_REGEX)) {
                    destStr += when (val p = PinyinHelper.toHanyuPinyinStringArray(cs[i], format)) {
                        null -> arrayOf("")
                        else -> p
                    }[0]
                } else
                    destStr += cs[i].toString()
            }
        } catch (e: BadHanyuPinyinOutputFormatCombination) {
            e.printStackTrace()
        }
        return destStr
    }

    /**
     * 根据汉字获取首字母缩写
     */
    fun getPinYinHeadChar(str: String): String {
        val sb = StringBuilder()
        for (i in 0 until str.length) {
            val word = str[i]
            // Uses the library's default format and does not test CHINESE_REGEX; characters with
            // no reading are appended as they are.
            val pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word)
            if (!pinyinArray.isNullOrEmpty())
                sb.append(pinyinArray[0][0])
            else
                sb.append(word)
        }
        // Uppercasing also affects the kept characters, so the sample gives "ZGMCHAINDREAM2018".
        return sb.toString().toUpperCase()
    }
}
