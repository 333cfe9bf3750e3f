/*
 * Converts between Chinese numeral strings and ints. chineseNumber2Int parses numerals, optionally
 * grouped by 亿 and 万, into an int. int2ChineseNumber splits an int into four-digit groups and
 * renders each one through convertMetaNumber2Chinese. checkoutPossibleChineseNumber finds
 * candidate numeral runs inside longer text. The static maps are shared lookup tables: numberMap
 * reads digits and accepts 两 as 2, chineseNumberMap writes digits, and unitMap gives the place
 * value of 十, 百 and 千.
 */
package com.velreno.write.common.utils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NumberUtils {
    public static final NumberUtils INSTANCE = new NumberUtils();
    public static final Map<String, Integer> numberMap = MapsKt.mapOf(TuplesKt.to("一", 1), TuplesKt.to("二", 2), TuplesKt.to("两", 2), TuplesKt.to("三", 3), TuplesKt.to("四", 4), TuplesKt.to("五", 5), TuplesKt.to("六", 6), TuplesKt.to("七", 7), TuplesKt.to("八", 8), TuplesKt.to("九", 9));
    public static final Map<Integer, String> chineseNumberMap = MapsKt.mapOf(TuplesKt.to(0, "零"), TuplesKt.to(1, "一"), TuplesKt.to(2, "二"), TuplesKt.to(3, "三"), TuplesKt.to(4, "四"), TuplesKt.to(5, "五"), TuplesKt.to(6, "六"), TuplesKt.to(7, "七"), TuplesKt.to(8, "八"), TuplesKt.to(9, "九"));
    public static final Map<String, Integer> unitMap = MapsKt.mapOf(TuplesKt.to("千", 1000), TuplesKt.to("百", 100), TuplesKt.to("十", 10));

    /**
     * Prints the rendering of 23454, which int2ChineseNumber produces as 二万三千四百五十四.
     */
    public static final void main(String[] arg) {
        String s = INSTANCE.int2ChineseNumber(23454);
        System.out.println(s);
    }

    /**
     * Returns each maximal run of digit, 零 and unit characters in order, so 第三十二章 yields the
     * single entry 三十二; the runs are not validated, so some may still fail chineseNumber2Int.
     */
    public final List<String> checkoutPossibleChineseNumber(String string) {
        ArrayList arrayList = new ArrayList();
        Pattern compile = Pattern.compile("[" + CollectionsKt.joinToString(numberMap.keySet(), "", "", "", -1, "...", null) + "零亿千万百十]+", 0);
        Matcher matcher = compile.matcher(string);
        while (matcher.find()) {
            arrayList.add(matcher.group(0));
        }
        return arrayList;
    }

    public final int chineseNumber2Int(String chineseNumber) throws NotChineseNumberException {
        int i;
        // Blank input and a lone 零 both yield 0 before any character check.
        if (StringsKt.isBlank(chineseNumber)) {
            return 0;
        }
        if (Intrinsics.areEqual(StringsKt.trim(chineseNumber).toString(), "零")) {
            return 0;
        }
        String digitChars = CollectionsKt.joinToString(numberMap.keySet(), "", "", "", -1, "...", null);
        // The whole string must consist of digit, 零 and unit characters; anything else, including
        // inner whitespace, raises NotChineseNumberException.
        if (!new Regex("[" + digitChars + "零亿千万百十]*").matches(chineseNumber)) {
            throw new NotChineseNumberException(chineseNumber);
        }
        // Sets i to 1 if any of 万, 亿, 千, 百 or 十 occurs, which chooses unit parsing over plain
        // digit reading.
        ArrayList arrayListOf = CollectionsKt.arrayListOf(new String[]{"万", "亿"});
        arrayListOf.addAll(unitMap.keySet());
        Iterator it = arrayListOf.iterator();
        while (true) {
            if (it.hasNext()) {
                if (StringsKt.contains(chineseNumber, (CharSequence) it.next(), false)) {
                    i = 1;
                    break;
                }
            } else {
                i = 0;
                break;
            }
        }
        // Without units, each character is read as a decimal digit, with 零 becoming 0 through the
        // null default, so 二零二三 becomes "2023" and then 2023; a digit string outside int range
        // makes parseInt throw NumberFormatException.
        if (i == 0) {
            Collection arrayList = new ArrayList(chineseNumber.length());
            for (int i2 = 0; i2 < chineseNumber.length(); i2++) {
                char charAt = chineseNumber.charAt(i2);
                Integer num = numberMap.get(String.valueOf(charAt));
                arrayList.add(Integer.valueOf(num != null ? num.intValue() : 0));
            }
            return Integer.parseInt(CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null));
        }
        // Holds the 亿, 万 and ones sections, each defaulting to 零 so an absent section adds
        // nothing; numArr holds the matching multipliers.
        String[] strArr = {"零", "零", "零"};
        Integer[] numArr = {100000000, 10000, 1};
        int start = StringsKt.indexOf(chineseNumber, "亿", 0, false);
        if (start >= 0) {
            strArr[0] = chineseNumber.substring(0, start);
            start++;
        } else {
            start = 0;
        }
        int wanIndex = StringsKt.indexOf(chineseNumber, "万", start, false);
        if (wanIndex >= start) {
            strArr[1] = chineseNumber.substring(start, wanIndex);
            start = wanIndex + 1;
        } else if (StringsKt.indexOf(chineseNumber, "零", start, false) == -1 && start != 0) {
            strArr[1] = chineseNumber.substring(start);
            start = chineseNumber.length();
        }
        if (start < chineseNumber.length()) {
            strArr[2] = chineseNumber.substring(start);
        }
        int length = strArr.length;
        int section = 0;
        int total = 0;
        while (section < length) {
            String str = strArr[section];
            int i5 = numArr[section].intValue();
            // Each match is an optional digit or 零 followed by an optional unit; empty matches are
            // ignored.
            Matcher matcher = new Regex("([" + digitChars + "零])?([" + CollectionsKt.joinToString(unitMap.keySet(), "", "", "", -1, "...", null) + "]?)").toPattern().matcher(str);
            // 9999 marks that no unit has been seen yet in this section
            int i6 = 9999;
            boolean z = false;
            while (matcher.find()) {
                String group = matcher.group(0);
                if (!Intrinsics.areEqual(group, "")) {
                    if (Intrinsics.areEqual(group, "零")) {
                        z = true;
                    } else {
                        // Only the first term of a section takes its place value from its own
                        // unit; each later term drops one decimal place, and a term after 零 counts
                        // as ones. So 一百五 gives 1*100 + 5*10 = 150, while 一百零五 gives 100 + 5*1 =
                        // 105.
                        if (i6 == 9999) {
                            Integer num2 = unitMap.get(matcher.group(2));
                            // A first term with no unit counts as 1, or as 1000 once an earlier
                            // section has added to total, because total accumulates across all
                            // sections.
                            i6 = num2 != null ? num2.intValue() : total != 0 ? 1000 : 1;
                        } else {
                            i6 /= 10;
                        }
                        if (z) {
                            i6 = 1;
                        }
                        String group2 = matcher.group(1);
                        // Too many terms after the first unit drive the place value to 0, which is
                        // rejected.
                        if (i6 <= 0) {
                            System.out.println();
                            throw new NotChineseNumberException(chineseNumber);
                        }
                        Integer num3 = numberMap.get(group2);
                        // A unit with no digit before it, as in 十五, takes 1 as its digit, giving
                        // 10 + 5 = 15.
                        total += (num3 != null ? num3.intValue() : 1) * i6 * i5;
                        z = false;
                    }
                }
            }
            section++;
        }
        return total;
    }

    /**
     * Expects 0..9999, because each digit gets the unit for its position from strArr, which has
     * four entries. A zero is emitted only when a nonzero digit follows it, so 0 returns an empty
     * string.
     */
    public final String convertMetaNumber2Chinese(int metaNumber) {
        String[] strArr = {"", "十", "百", "千"};
        StringBuilder sb = new StringBuilder();
        String valueOf = String.valueOf(metaNumber);
        int i = 0;
        int i2 = 0;
        while (i < valueOf.length()) {
            char charAt = valueOf.charAt(i);
            int next = i2 + 1;
            if (charAt != '0' || (charAt == '0' && i2 < StringsKt.getLastIndex(valueOf) && valueOf.charAt(next) != '0')) {
                sb.append(chineseNumberMap.get(Integer.valueOf(Integer.parseInt(String.valueOf(charAt)))));
                sb.append(strArr[StringsKt.getLastIndex(valueOf) - i2]);
            }
            i++;
            i2 = next;
        }
        if (StringsKt.endsWith(sb, (char) 38646, false)) {
            sb.deleteCharAt(StringsKt.getLastIndex(sb));
        }
        // Drops the leading 一 so that 15 reads 十五 rather than 一十五.
        if (StringsKt.startsWith(sb, "一十", false)) {
            sb.deleteCharAt(0);
        }
        String collapsed = new Regex("[零]+").replace(sb.toString(), "零");
        // A zero emitted with its unit, such as 零十 in 1005's 一千零十五, is cut back to 零, giving 一千零五.
        return new Regex("零[百十万千亿]").replace(collapsed, "零");
    }

    public final String int2ChineseNumber(int num) {
        String[] strArr = {"", "万", "亿"};
        StringBuilder sb = new StringBuilder();
        // Holds the four-digit groups lowest first, so 23454 gives 三千四百五十四 and then 二.
        ArrayList arrayList = new ArrayList();
        int i = num;
        String.valueOf(num);
        while (true) {
            if (!(i >= 10000)) {
                break;
            }
            int i2 = i % 10000;
            i /= 10000;
            String convertMetaNumber2Chinese = convertMetaNumber2Chinese(i2);
            arrayList.add(convertMetaNumber2Chinese);
        }
        arrayList.add(convertMetaNumber2Chinese(i));
        // Walks the groups from highest to lowest and appends 万 or 亿 to each; empty groups are
        // skipped unless they are the only group, so 0 still produces 零.
        for (int size = arrayList.size() - 1; -1 < size; size--) {
            Object obj = arrayList.get(size);
            String str = (String) obj;
            if (str.length() == 0 && arrayList.size() > 1) {
                continue;
            }
            // The lowest group gets a 零 prefix when it has no 千, so 10005 becomes 一万零五; the prefix
            // is removed again when it ends up first in the result.
            sb.append((size == 0 && !StringsKt.contains(str, "千", false)) ? "零" : "");
            sb.append((String) arrayList.get(size));
            sb.append(strArr[size]);
        }
        // Strips the leading 零 from single-group results, so 23 goes from 零二十三 to 二十三, but keeps a
        // lone 零.
        if (StringsKt.startsWith(sb, (char) 38646, false) && sb.length() > 1) {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }
}
