/*
 * Checked exception whose message says the given string is not a valid Chinese numeral.
 */
package com.velreno.write.common.utils;

public final class NotChineseNumberException extends Exception {
    public NotChineseNumberException(String str) {
        super("字符串“" + str + "”不是一串合法的汉语数字");
    }
}
