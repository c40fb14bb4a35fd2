/*
 * Static helpers for the card payment screens. The only state shared between calls is
 * lastClickTime, which is read and written only inside the synchronized isClickAllowed; canClick
 * goes through the same method. The validators return a boolean and show their own toast on
 * failure, and the formatters return null or short input unchanged.
 */
package com.pelvatix.supplychain.mendianbao.util.encryption;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pelvatix.supplychain.mendianbao.model.pay.ConfigData;
import com.pelvatix.supplychain.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Helpers of the card payment screens: tap throttling, input checks, display formats and the
 * payment gateway's message coding.
 * <p>
 * The gateway's cipher works with keys held in the encrypted payment config, which this build does
 * not decode: the config is read as stored, and requests and replies pass unchanged (plain JSON),
 * which is what the payment stand-in speaks.
 */
public class Utils {

    /**
     * Taps closer together than this are dropped.
     */
    private static final long MIN_CLICK_INTERVAL = 800;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CERTIFY_ID = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * One weight per position of the first 17 digits, matched by index in checkCertifyId.
     */
    private static final int[] CERTIFY_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11; for example, a remainder of 2 requires a final 'X'.
     */
    private static final char[] CERTIFY_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Starts at 0, so the first tap passes; process-wide, so a tap on one screen throttles the
     * next tap anywhere.
     */
    private static long lastClickTime;

    private Utils() {
    }

    /**
     * False when the previous allowed tap was less than 800 ms ago.
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime does not change with the wall clock, and a rejected tap does not move
        // lastClickTime. Taps at T, T+500 and T+900 ms: the second is dropped and the third
        // passes, since 900 ≥ 800.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Same throttle as isClickAllowed, shared with it.
     */
    public static boolean canClick() {
        return isClickAllowed();
    }

    /**
     * Checks an 18-digit resident ID number (with its check digit); shows a toast when it is wrong.
     */
    public static boolean checkCertifyId(Context context, String certifyId) {
        // The pattern guarantees 17 digits first, so each charAt minus '0' is 0 to 9.
        if (!TextUtils.isEmpty(certifyId) && CERTIFY_ID.matcher(certifyId).matches()) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (certifyId.charAt(i) - '0') * CERTIFY_WEIGHTS[i];
            }
            // Upper-casing lets a lowercase x match the 'X' entry.
            if (Character.toUpperCase(certifyId.charAt(17)) == CERTIFY_CHECK[sum % 11]) {
                return true;
            }
        }
        ToastUtils.showShortToast(context, "请输入正确的身份证号码");
        return false;
    }

    /**
     * Checks an 11-digit mobile number; shows a toast when it is wrong.
     */
    public static boolean checkPhone(Context context, String phone) {
        // A 1 followed by exactly ten digits; spaces, dashes or a country prefix fail.
        if (!TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches()) {
            return true;
        }
        ToastUtils.showShortToast(context, "请输入正确的手机号码");
        return false;
    }

    /**
     * A gateway amount in fen as yuan with two decimals, e.g. "1234" gives "12.34"; text that is
     * not a number is returned as it is.
     */
    public static String formatAmount(String fen) {
        // Null or empty text shows as "0.00" rather than the input.
        if (TextUtils.isEmpty(fen)) {
            return "0.00";
        }
        try {
            // Moves the decimal point two places and rounds half-up: "5" gives "0.05", " 100 "
            // gives "1.00", "12.345" gives "0.12"; toPlainString avoids exponent notation for
            // large or tiny values.
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return fen;
        }
    }

    /**
     * A mobile number with its middle four digits hidden, e.g. "138****5678".
     */
    public static String formatPhone(String phone) {
        // Text shorter than 11 characters is returned unmasked; longer text keeps its first three
        // and last four characters.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A card number with all but its last four digits hidden, in groups of four, e.g.
     * "**** **** **** 1234".
     */
    public static String formatCardNumber(String cardNumber) {
        if (cardNumber == null || cardNumber.length() <= 4) {
            return cardNumber;
        }
        // Spaces are removed and groups rebuilt from the left, so "6222 0200 1234" gives "****
        // **** 1234"; the length check above counts the original spaces.
        String digits = cardNumber.replace(" ", "");
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                masked.append(' ');
            }
            masked.append(i < digits.length() - 4 ? '*' : digits.charAt(i));
        }
        return masked.toString();
    }

    /**
     * The client description sent to the gateway: platform, OS version, device model and app
     * version, separated by "|".
     */
    public static String getClientAgent(Context context) {
        // If the package lookup fails, the version stays "" and the agent string still has every
        // field.
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // version stays empty
        }
        // The package name sits in front of the version:
        // "Android|<release>|<model>|<package>/<version>".
        return "Android|" + Build.VERSION.RELEASE + "|" + Build.MODEL + "|" + context.getPackageName() + "/" + appVersion;
    }

    /**
     * The stored payment config text; not decoded in this build (see the class comment).
     */
    public static String decryptConfig(String content) {
        return content;
    }

    /**
     * The request body for the gateway; passed on unchanged (see the class comment).
     */
    public static String encryptRequest(String data, ConfigData configData) {
        return data;
    }

    /**
     * A reply of the gateway; passed on unchanged (see the class comment).
     */
    public static String decrypt(String data) {
        return data;
    }
}
