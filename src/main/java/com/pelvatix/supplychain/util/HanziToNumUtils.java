/*
 * Converts Chinese-numeral text, with an optional decimal 点, into a double. parseChineseNumber
 * splits at the first 点, hands the whole-number part to parseInteger, then adds the fraction
 * digits one by one at falling powers of ten. digit and unit map single characters to values, and
 * their -1 and 0 results mean "not a digit" and "not a unit". parseInteger picks one of two
 * readings by whether any unit character is present: plain digit-by-digit concatenation, or unit
 * arithmetic grouped by 万.
 */
package com.pelvatix.supplychain.util;

/**
 * Reads numbers spoken as Chinese numerals, e.g. "三" 3, "十二" 12, "一百零五" 105, "两千三" 2300,
 * "三点五" 3.5, "一二三" 123.
 */
public class HanziToNumUtils {

    private HanziToNumUtils() {
    }

    /**
     * Gives 0 to 9 for Chinese digits (两 counts as 2), 零 and ASCII digits, and -1 for every other
     * character; callers skip any character that gets -1.
     */
    private static int digit(char c) {
        switch (c) {
            case '零':
            case '0':
                return 0;
            case '一':
                return 1;
            case '二':
            case '两':
                return 2;
            case '三':
                return 3;
            case '四':
                return 4;
            case '五':
                return 5;
            case '六':
                return 6;
            case '七':
                return 7;
            case '八':
                return 8;
            case '九':
                return 9;
            default:
                return c >= '0' && c <= '9' ? c - '0' : -1;
        }
    }

    /**
     * Gives the multiplier for 十, 百, 千 and 万, and 0 for every other character; callers test for a
     * result above 0.
     */
    private static int unit(char c) {
        switch (c) {
            case '十':
                return 10;
            case '百':
                return 100;
            case '千':
                return 1000;
            case '万':
                return 10000;
            default:
                return 0;
        }
    }

    /**
     * The value of the numerals; characters that are neither numerals, units nor "点" are
     * skipped, and no numerals at all give 0.
     */
    public static double parseChineseNumber(String text) {
        if (text == null) return 0;
        // Only the first 点 splits the text, so a later 点 ends up in the fraction part, where digit
        // gives -1 and it is skipped.
        int point = text.indexOf('点');
        String integerPart = point < 0 ? text : text.substring(0, point);
        String fractionPart = point < 0 ? "" : text.substring(point + 1);

        double value = parseInteger(integerPart);
        // scale starts at tenths and shrinks only when a digit is added, so a skipped character
        // does not shift the digits after it; "三点五" gives 3 + 5 × 0.1.
        double scale = 0.1;
        for (int i = 0; i < fractionPart.length(); i++) {
            int d = digit(fractionPart.charAt(i));
            if (d < 0) continue;
            value += d * scale;
            scale /= 10;
        }
        // drop the binary noise of the sums, e.g. 3.5000000001
        return CommonUitls.round(value, fractionPart.length());
    }

    private static long parseInteger(String text) {
        boolean hasUnit = false;
        for (int i = 0; i < text.length(); i++) {
            if (unit(text.charAt(i)) > 0) {
                hasUnit = true;
                break;
            }
        }
        // With no unit anywhere, each digit shifts the value one place, so "一二三" goes 1, 12, 123;
        // non-digit characters leave the value unchanged.
        if (!hasUnit) {
            // digits read one by one, as in "一二三"
            long value = 0;
            for (int i = 0; i < text.length(); i++) {
                int d = digit(text.charAt(i));
                if (d >= 0) value = value * 10 + d;
            }
            return value;
        }

        long total = 0;      // completed 万 groups
        long section = 0;    // value below 万
        long number = 0;     // digit waiting for its unit
        int lastUnit = 0;    // unit just before the pending digit, 0 after a 零
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int d = digit(c);
            int u = unit(c);
            if (d >= 0) {
                // 零 clears lastUnit so the digit after it keeps its face value: in "一百零五", 一 and 百
                // make section 100, 零 resets, 五 stays 5, and the result is 105 rather than 150.
                if (c == '零') lastUnit = 0;
                number = d;
            } else if (u == 10000) {
                total += (section + number) * 10000;
                section = 0;
                number = 0;
                lastUnit = u;
            } else if (u > 0) {
                // "十" alone stands for one ten
                section += (number == 0 && u == 10 ? 1 : number) * u;
                number = 0;
                lastUnit = u;
            }
        }
        // a digit right after 百, 千 or 万 counts one unit lower: "一百五" is 150, "三万五" 35000
        if (number > 0 && lastUnit >= 100) {
            // "两千三" runs as follows: section 2000, then 三 is pending after 千, so 3 × 1000 / 10 =
            // 300, and the result is 2300. A digit after 十 is left as is, because lastUnit 10 is
            // below 100.
            number *= lastUnit / 10;
        }
        return total + section + number;
    }
}
