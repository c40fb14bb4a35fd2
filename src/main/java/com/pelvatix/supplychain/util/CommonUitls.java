package com.pelvatix.supplychain.util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Shared helpers: collection checks, null guards, decimal arithmetic on BigDecimal, number
 * parsing and formatting for display, and bill status names.
 * Formatted numbers are plain decimal text with no grouping, because many of them are put into
 * input fields and parsed back.
 */
public class CommonUitls {

    /**
     * isNearZero compares against this bound, so 0.0000005 counts as zero while 0.000001 does not.
     */
    private static final double NEAR_ZERO = 1e-6;
    /** Scale used by divide when the caller gives none. */
    private static final int DEFAULT_DIVIDE_SCALE = 8;
    /** A non-negative decimal as typed: digits, optionally followed by a point and more digits. */
    private static final Pattern DECIMAL_INPUT = Pattern.compile("^\\d+(\\.\\d*)?$");

    private CommonUitls() {
    }

    /**
     * Picks the value of an item that joinMapped puts into the text, e.g. Goods::getGoodsID.
     */
    public interface Mapper<T, R> {
        R apply(T item);
    }

    // ---------------------------------------------------------------------------------------------
    // collections

    public static boolean isCollectionEmpty(Collection<?> collection) {
        // Null and an empty collection are treated alike, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean b(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * A new list with the same items; a null list gives an empty one.
     */
    public static <T> List<T> copyList(List<T> list) {
        // Only the list is new; the items in it are the same objects as in the source.
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    public static <T> ArrayList<T> toArrayList(Collection<T> collection) {
        return collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        // A non-null list is returned itself, so changes made through the result reach the
        // caller's list; only null gives a new list.
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> List<T> nullToEmpty(List<T> list) {
        return emptyIfNull(list);
    }

    /**
     * Items joined with the separator, e.g. [12, 34] and "," give "12,34". A null or empty
     * collection gives "".
     */
    public static String joinWithSeparator(Collection<?> items, String separator) {
        // TextUtils.join uses each item's toString, and an empty collection gives "".
        return items == null ? "" : TextUtils.join(separator, items);
    }

    /**
     * The separated text as a list of its non-empty parts, e.g. "1,2" and "," give ["1", "2"].
     * Null or empty text gives an empty list.
     */
    public static List<String> joinWithSeparator(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (TextUtils.isEmpty(text)) return parts;
        // Pattern.quote makes a separator such as "." or "|" match literally; empty parts are
        // dropped, so "1,,2," gives ["1", "2"].
        for (String part : text.split(Pattern.quote(separator))) {
            if (!TextUtils.isEmpty(part)) parts.add(part);
        }
        return parts;
    }

    /**
     * The mapped value of each item joined with the separator, e.g. goods and Goods::getGoodsID
     * give "5,7".
     */
    public static <T> String joinMapped(List<T> items, String separator, Mapper<? super T, ?> mapper) {
        if (items == null) return "";
        StringBuilder sb = new StringBuilder();
        // The separator goes before every item except the first, so one item gives no separator
        // and an empty list gives "".
        boolean first = true;
        for (T item : items) {
            if (!first) sb.append(separator);
            // The mapped value is appended through its string form, so a null result shows as
            // "null".
            sb.append(mapper.apply(item));
            first = false;
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------------------------------------
    // objects

    public static <T> T requireNonNull(T obj) {
        // Throws with no message, so only the stack trace shows which argument was null.
        if (obj == null) throw new NullPointerException();
        return obj;
    }

    public static <T> T requireNonNullSimple(T obj) {
        return requireNonNull(obj);
    }

    public static <T> T checkNotNull(T obj) {
        return requireNonNull(obj);
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        // The cast is unchecked, so a wrong type fails with ClassCastException where the caller
        // uses the result, not here.
        return (T) obj;
    }

    /**
     * A copy made through Java serialization, so the source and everything it holds must be
     * Serializable. Returns null when the object cannot be copied.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(Object src) {
        if (src == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(src);
            // Closing flushes the stream's buffered data, so the byte array read next holds the
            // whole object.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            T copy = (T) in.readObject();
            in.close();
            return copy;
        } catch (Exception e) {
            // Catching Exception also covers a NotSerializableException from anything the source
            // holds; the caller sees only null.
            LogUtil.error("CommonUitls", "deepCopy failed for " + src.getClass().getName(), e);
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // checks

    public static boolean isNearZero(double value) {
        return Math.abs(value) < NEAR_ZERO;
    }

    public static boolean isZero(double value) {
        // Exact comparison, so a sum such as 0.1 + 0.2 - 0.3 is not zero here but is near zero by
        // isNearZero.
        return value == 0;
    }

    public static boolean isNumeric(String text) {
        return text != null && DECIMAL_INPUT.matcher(text).matches();
    }

    public static boolean isNumber(String text) {
        return isNumeric(text);
    }

    public static boolean isValidAmount(String text) {
        return isNumeric(text);
    }

    public static boolean isValidNumber(String text) {
        return isNumeric(text);
    }

    // ---------------------------------------------------------------------------------------------
    // arithmetic

    private static BigDecimal decimal(double value) {
        // NaN and infinities have no decimal form; they count as 0
        if (Double.isNaN(value) || Double.isInfinite(value)) return BigDecimal.ZERO;
        // valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 and sum(0.1, 0.2) gives
        // exactly 0.3.
        return BigDecimal.valueOf(value);
    }

    private static BigDecimal decimal(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) return BigDecimal.ZERO;
        // through the float's own text, so 0.1f stays 0.1
        return new BigDecimal(String.valueOf(value));
    }

    public static BigDecimal sum(double a, double b) {
        // No rounding is applied; the result's scale is the larger scale of the two inputs.
        return decimal(a).add(decimal(b));
    }

    public static BigDecimal subtract(double a, double b) {
        return decimal(a).subtract(decimal(b));
    }

    public static BigDecimal subtract2(float a, double b) {
        return decimal(a).subtract(decimal(b));
    }

    public static BigDecimal multiply(double a, double b) {
        // The result's scale is the sum of the input scales, e.g. 1.5 times 2.25 gives 3.375.
        return decimal(a).multiply(decimal(b));
    }

    public static BigDecimal multiplyExact(double a, double b) {
        return decimal(a).multiply(decimal(b));
    }

    public static BigDecimal multiplyWithScale(double a, double b, int scale) {
        // HALF_UP rounds ties away from zero, e.g. (1.5, 2.25, 2) gives 3.38 and (-1.5, 2.25, 2)
        // gives -3.38.
        return decimal(a).multiply(decimal(b)).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * Product rounded half-up to two decimals.
     */
    public static BigDecimal multiplyTwoDecimals(double a, double b) {
        return multiplyWithScale(a, b, 2);
    }

    public static BigDecimal multiplyTwoDecimals(float a, double b) {
        // The float goes through its own text, so (0.1f, 3) gives 0.30 and not a value computed
        // from the float's binary form.
        return decimal(a).multiply(decimal(b)).setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal divide(double a, double b) {
        // With 8 decimals, 1 / 3 gives 0.33333333.
        return divide(a, b, DEFAULT_DIVIDE_SCALE);
    }

    public static BigDecimal divide(double a, double b, int scale) {
        // A zero divisor throws ArithmeticException, and so do a NaN or infinite divisor, because
        // decimal maps them to zero.
        return decimal(a).divide(decimal(b), scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal divideWithScale(double a, double b, int scale) {
        return divide(a, b, scale);
    }

    /**
     * Quotient rounded half-up to four decimals, e.g. 3 / 4 gives 0.7500.
     */
    public static BigDecimal divideHalfUp(double a, double b) {
        return divide(a, b, 4);
    }

    public static double round(double value, int scale) {
        // Rounds the decimal text, so (2.345, 2) gives 2.35; NaN and infinities give 0.0.
        return decimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The value rounded half-up to the scale, e.g. 2.5 万 for (2.5012, 2).
     */
    public static double a(Double value, int scale) {
        // Null gives 0; otherwise the value is rounded like round, e.g. (2.5012, 2) gives 2.5.
        return value == null ? 0 : round(value, scale);
    }

    // ---------------------------------------------------------------------------------------------
    // parsing

    private static BigDecimal parseDecimal(String text) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            // The BigDecimal constructor accepts a sign and an exponent, so "-1.5" and " 1e3 "
            // parse, unlike with isNumeric.
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static double toDouble(String text) {
        BigDecimal value = parseDecimal(text);
        // Bad text and "0" both give 0, so callers cannot tell them apart here.
        return value == null ? 0d : value.doubleValue();
    }

    public static float toFloat(String text) {
        BigDecimal value = parseDecimal(text);
        return value == null ? 0f : value.floatValue();
    }

    public static double parseDouble(String text) {
        return toDouble(text);
    }

    public static float parseFloatSafe(String text) {
        return toFloat(text);
    }

    /**
     * An amount in yuan as a double; empty or non-numeric text gives 0.
     */
    public static double parseYuanAmount(String text) {
        return toDouble(text);
    }

    /**
     * An amount in yuan with two decimals, e.g. "1234.5" gives 1234.50; empty or non-numeric text
     * gives 0.00.
     */
    public static BigDecimal parseYuanToScaledDecimal(String text) {
        BigDecimal value = parseDecimal(text);
        return (value == null ? BigDecimal.ZERO : value).setScale(2, RoundingMode.HALF_UP);
    }

    public static int parseInt(String text) {
        return parseIntSafe(text);
    }

    public static int parseIntSafe(String text) {
        if (TextUtils.isEmpty(text)) return 0;
        try {
            // Decimal text such as "12.5" and values outside the int range throw here and so give
            // 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String stripPercent(String text) {
        if (text == null) return null;
        String t = text.trim();
        // Only one trailing percent sign is removed, after trimming, so " 12.5% " gives "12.5".
        return t.endsWith("%") ? t.substring(0, t.length() - 1) : t;
    }

    /**
     * A percent text such as "12.5%" as 12.5; a missing sign is allowed, bad text gives 0.
     */
    public static float parsePercentFloat(String text) {
        return toFloat(stripPercent(text));
    }

    public static double parsePercentValue(String text) {
        return toDouble(stripPercent(text));
    }

    // ---------------------------------------------------------------------------------------------
    // formatting

    private static String plain(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        // Any zero, whatever its scale, prints as "0".
        if (stripped.signum() == 0) return "0";
        // Stripping 100.00 gives 1E+2; resetting the scale to 0 keeps the value a plain integer,
        // which prints as "100".
        if (stripped.scale() < 0) stripped = stripped.setScale(0);
        return stripped.toPlainString();
    }

    /**
     * Rounded half-up to at most scale decimals, trailing zeros dropped: (3.456, 2) gives "3.46",
     * (2.25, 8) gives "2.25", (3.0, 2) gives "3".
     */
    public static String formatNumber(double value, int scale) {
        // NaN and infinities give "0", because decimal maps them to zero.
        return plain(decimal(value).setScale(scale, RoundingMode.HALF_UP));
    }

    /**
     * Same as formatNumber(double, int) for numeric text; null gives "" and text that is not a
     * number is returned as it is.
     */
    public static String formatNumber(String text, int scale) {
        if (text == null) return "";
        BigDecimal value = parseDecimal(text);
        // Numeric text is rounded from its own digits, so "1e3" gives "1000" and "2.345" with
        // scale 2 gives "2.35".
        return value == null ? text : plain(value.setScale(scale, RoundingMode.HALF_UP));
    }

    /**
     * At most two decimals, e.g. 50.0 gives "50" and 12.345 gives "12.35".
     */
    public static String formatNumber(double value) {
        return formatNumber(value, 2);
    }

    public static String formatNumber(String text) {
        return formatNumber(text, 2);
    }

    public static String formatNumberScale(String text, int scale) {
        return formatNumber(text, scale);
    }

    public static String formatNumberString(String text) {
        return formatNumber(text, 2);
    }

    /**
     * Numeric text with exactly scale decimals, e.g. ("3.5", 2) gives "3.50"; null gives "" and
     * text that is not a number is returned as it is.
     */
    public static String formatNumberStringWithScale(String text, int scale) {
        if (text == null) return "";
        BigDecimal value = parseDecimal(text);
        // Trailing zeros are kept, unlike formatNumber, so ("3.456", 2) gives "3.46" and ("3", 2)
        // gives "3.00".
        return value == null ? text : value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A money value with at most two decimals.
     */
    public static String formatMoney(String text) {
        return formatNumber(text, 2);
    }

    /**
     * An amount with exactly two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatAmount(double value) {
        // Rounds from the decimal text, so 2.345 gives "2.35" and -0.005 gives "-0.01".
        return decimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String toScaledDecimal(double value) {
        return formatAmount(value);
    }

    /**
     * Exactly scale decimals, e.g. (3, 2) gives "3.00".
     */
    public static String formatDecimal(double value, int scale) {
        return decimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatDecimal(String text) {
        return formatNumberStringWithScale(text, 2);
    }

    public static String formatDouble(double value, int scale) {
        return formatDecimal(value, scale);
    }

    public static String formatFloat(float value) {
        // The float goes through its own text, so 1.005f gives "1.01" and 0.1f gives "0.1".
        return plain(decimal(value).setScale(2, RoundingMode.HALF_UP));
    }

    public static String formatValue(float value) {
        return formatFloat(value);
    }

    public static String a(float value) {
        return formatFloat(value);
    }

    public static String formatOptionalDecimals(double value) {
        return formatNumber(value, 2);
    }

    public static String formatTrimmedDecimals(double value) {
        return formatNumber(value, 2);
    }

    /**
     * At most scale decimals with trailing zeros dropped, as text, e.g. (12.50, 2) gives "12.5".
     */
    public static String formatStripZeros(Double value, int scale) {
        return value == null ? "" : formatNumber(value, scale);
    }

    /**
     * At most scale decimals with trailing zeros dropped, as a number that prints without an
     * exponent.
     */
    public static BigDecimal formatStripZeros(double value, int scale) {
        // Same rounding and zero handling as plain, but the result stays a number the caller can
        // compute with.
        BigDecimal stripped = decimal(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        if (stripped.signum() == 0) return BigDecimal.ZERO;
        return stripped.scale() < 0 ? stripped.setScale(0) : stripped;
    }

    /**
     * A number text in yuan; from 10000 on it is shown in 万 with at most two decimals, e.g.
     * "12345" gives "1.23万". Smaller or non-numeric text is returned as it is.
     */
    public static String formatYuanWan(String text) {
        BigDecimal value = parseDecimal(text);
        // Null gives "", and text that is not a number is returned unchanged.
        if (value == null) return text == null ? "" : text;
        // The size test uses the absolute value, so -12345 gives "-1.23万"; smaller text is
        // returned untrimmed, e.g. "9999.50" stays as it is.
        if (value.abs().compareTo(BigDecimal.valueOf(10000)) < 0) return text;
        // Exactly 10000 gives "1万", because plain drops the zero decimals.
        return plain(value.divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)) + "万";
    }

    /**
     * Numeric text rounded half-up to the scale, trailing zeros dropped; null gives "".
     */
    public static String roundDouble(String text, int scale) {
        return formatNumber(text, scale);
    }

    // ---------------------------------------------------------------------------------------------
    // food prices ("-1.0" or empty means unset)

    private static boolean isPositive(String price) {
        BigDecimal value = parseDecimal(price);
        // "-1.0", "0", "" and non-numeric text all count as unset.
        return value != null && value.signum() > 0;
    }

    /**
     * The smaller of the two prices that are above zero, as given; "" when neither is.
     */
    public static String minPositive(String a, String b) {
        if (!isPositive(a)) return isPositive(b) ? b : "";
        if (!isPositive(b)) return a;
        // Compares by value but returns the caller's own text, so ("12.50", "12.5") gives "12.50";
        // on a tie the first is returned.
        return parseDecimal(a).compareTo(parseDecimal(b)) <= 0 ? a : b;
    }

    /**
     * The larger of the two prices that are above zero, as given; "" when neither is.
     */
    public static String maxPositive(String a, String b) {
        if (!isPositive(a)) return isPositive(b) ? b : "";
        if (!isPositive(b)) return a;
        // On a tie the first argument is returned.
        return parseDecimal(a).compareTo(parseDecimal(b)) >= 0 ? a : b;
    }

    /**
     * The selling price shown for a unit: the lower of the set prices, "" when none is set.
     */
    public static String displayPrice(String prePrice, String price) {
        // For example, ("15", "12") gives "12" and ("-1.0", "12") gives "12".
        return minPositive(prePrice, price);
    }

    /**
     * The original price shown for a unit, "" when it is not set.
     */
    public static String displayPrePrice(String prePrice, String price) {
        // The selling price is not consulted; only whether the original price is set.
        return isPositive(prePrice) ? prePrice : "";
    }

    // ---------------------------------------------------------------------------------------------
    // bill status

    private static final int[] STATUS_CODES = {1, 6, 2, 3, 7, 8, 10, 11, 12, 13, 14};
    /**
     * The two arrays run in parallel, so the code and the name at the same index belong together,
     * and both need the same length and order; the codes are not sorted.
     */
    private static final String[] STATUS_NAMES = {"未审核", "审核中", "已审核", "已提交", "已接单", "已发货",
            "已验货", "已结算", "已驳回", "已提交至WMS", "已提交至商城"};

    /**
     * Name of a shop order status, e.g. 1 gives "未审核"; an unknown code gives "".
     */
    public static String getBillStatusName(int status) {
        for (int i = 0; i < STATUS_CODES.length; i++) {
            // A linear scan that returns the first match.
            if (STATUS_CODES[i] == status) return STATUS_NAMES[i];
        }
        return "";
    }

    /**
     * Name of a purchase order status, e.g. 8 gives "已发货"; an unknown code gives "".
     */
    public static String getOrderStatusText(int status) {
        return getBillStatusName(status);
    }

    /**
     * Status names separated by commas turned into their codes, e.g. "未审核,已审核" gives "1,2".
     * Unknown names are left out.
     */
    public static String convertBillStatus(String names) {
        if (TextUtils.isEmpty(names)) return "";
        List<String> codes = new ArrayList<>();
        // Each name is trimmed, so "未审核, 已审核" also works; codes follow the order of the input, and
        // a name given twice gives its code twice.
        for (String name : names.split(",")) {
            for (int i = 0; i < STATUS_NAMES.length; i++) {
                if (STATUS_NAMES[i].equals(name.trim())) {
                    codes.add(String.valueOf(STATUS_CODES[i]));
                    break;
                }
            }
        }
        // When no name is known the list is empty and the result is "".
        return TextUtils.join(",", codes);
    }
}
