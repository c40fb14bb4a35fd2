/*
 * Static helpers that turn business summary rows into display text for the analysis screens.
 * Date-type strings select titles and comparison labels, and metricOf reads one numeric field of a
 * row by tag. calcChangeText, and the calculateDiff and formatDiff pair, compare a row with the
 * one before it and render the ratio with an arrow and a percent. buildChangeSpan then colours
 * that rendered change inside a label.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.base.util.DataUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessDataUtils {
    
    private BusinessDataUtils() {
        // The throw also blocks construction through reflection, which the private constructor
        // alone would not stop.
        throw new IllegalStateException("Utility class");
    }
    
    /**
     * Any date type other than the three cases gives an empty title. dateType must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    public static String getRevenueTitle(String dateType) {
        String title = "";
        switch (dateType) {
            case "按日":
                title = "今日营业实收";
                break;
            case "按周":
                title = "本周营业实收";
                break;
            case "按月":
                title = "本月营业实收";
                break;
            default:
        }
        return title;
    }

    /**
     * string must be non-null. An empty string gives empty text with no span.
     */
    public static SpannableString buildChangeSpan(String string, String dateType) {

        String prefix = "";
        switch (dateType) {
            case "按日":
                prefix = "同昨日";
                break;
            case "按周":
                prefix = "同上周";
                break;
            case "按月":
                prefix = "同上月";
                break;
            default:
                break;
        }
        String text;
        if (TextUtils.isEmpty(string)) {
            text = "";
        } else {
            // The label comes from getCompareLabel, while the span offsets use the local prefix.
            // Both map the same three date types, so the span starts right after the label.
            text = getCompareLabel(dateType) + string;
        }
        SpannableString changeText = new SpannableString(text);
        // The span covers only the change text: with a three-character prefix and "↑25%" it runs
        // from 3 to 7. The arrow picks one of the two colours, and text with no arrow, such as
        // "持平", keeps the default colour.
        if (string.contains("↑")) {
            changeText.setSpan(new ForegroundColorSpan(0xFF28D781), prefix.length(), string.length() + prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (string.contains("↓")) {
            changeText.setSpan(new ForegroundColorSpan(0xFFF65858), prefix.length(), string.length() + prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return changeText;
    }

    public static String recentWeeksLabel(int weeks) {
        // For example, 4 gives "近4周", which parseWeekCount turns back into "4".
        return String.format(Locale.getDefault(), "近%d周", weeks);
    }

    public static String weekLabel(Date date) {
        return DataUtils.getWeekStr(date);
    }

    public static String weekLabel(Date date, String format) {
        return DataUtils.getWeekStr(date, format);
    }

    /**
     * Extracts the week count from a recent-weeks label, or returns an empty string if it does not match.
     */
    public static String parseWeekCount(String weekLabel) {
        // The digit run may be empty, so "近周" also matches and yields an empty count.
        Matcher m = Pattern.compile("^近\\d*周$").matcher(weekLabel);
        if (m.matches()) {
            return weekLabel.replace("近", "").replace("周", "");
        }
        return "";
    }

    /**
     * Uses the same mapping as the prefix inside buildChangeSpan; unknown types give an empty
     * label.
     */
    public static String getCompareLabel(String dateType) {
        String prefix = "";
        switch (dateType) {
            case "按日":
                prefix = "同昨日";
                break;
            case "按周":
                prefix = "同上周";
                break;
            case "按月":
                prefix = "同上月";
                break;
            default:
                break;
        }
        return prefix;
    }

    /**
     * valueTag selects the metric through metricOf, and position must be at least 1. The first row
     * and an empty list both give an empty string.
     */
    public static String calcChangeText(int valueTag, int position, List<BusinessSumResp> sumList) {
        if (CommonUitls.isCollectionEmpty(sumList)) return "";
        if (position == 0) return "";
        float current = metricOf(valueTag, sumList.get(position));
        float previous = metricOf(valueTag, sumList.get(position - 1));
        // Rejects zero, negative and NaN previous values, so the division below never gets a zero
        // divisor.
        if (previous == 0.0f || !(previous > 0.0f)) {
            return "";
        }
        // Worked example: previous 80 and current 100 give (100 - 80) / 80 = 0.25, rendered as
        // "↑25%". Previous 100 and current 90 give -0.1, rendered as "↓10%".
        float changeRatio = CommonUitls.divideHalfUp(CommonUitls.subtract2(current, (double) previous).floatValue(), (double) previous).floatValue();
        if (changeRatio == 0.0f) {
            return "持平";
        }
        if (changeRatio > 0.0f) {
            return "↑" + CommonUitls.formatTrimmedDecimals(CommonUitls.multiplyTwoDecimals(changeRatio, 100.0d).doubleValue()) + "%";
        }
        if (changeRatio < 0.0f) {
            return "↓" + CommonUitls.formatTrimmedDecimals(CommonUitls.multiplyTwoDecimals(-changeRatio, 100.0d).doubleValue()) + "%";
        }
        return "";
    }

    /**
     * The metric valueTag (111-118, as in calcChangeText) of one row; 0 for an unknown tag.
     */
    private static float metricOf(int valueTag, BusinessSumResp resp) {
        switch (valueTag) {
            case 111:
                return CommonUitls.parseFloatSafe(resp.getCustomerAmt());
            case 112:
                return CommonUitls.parseFloatSafe(resp.getPersonAvg());
            case 113:
                return CommonUitls.parseFloatSafe(resp.getOrderAmt());
            case 114:
                return CommonUitls.parseFloatSafe(resp.getOrderAvg());
            case 115:
                return CommonUitls.parseFloatSafe(resp.getFlowAmt());
            case 116:
                return CommonUitls.parseFloatSafe(resp.getDiscountAmt());
            case 117:
                return CommonUitls.parseFloatSafe(resp.getIncomeAmt());
            case 118:
                return CommonUitls.parsePercentFloat(resp.getGrossMargin());
            default:
                return 0.0f;
        }
    }

    /**
     * The change ratio of the metric from position-1 to position, e.g. 80 then 100 gives 0.25; NaN
     * when it cannot be worked out (first row, empty list, previous value not above zero).
     */
    public static double calculateDiff(int valueTag, int position, List<BusinessSumResp> sumList) {
        // Positions outside 1 to size-1 return NaN, so the reads below always fall inside the
        // list.
        if (CommonUitls.isCollectionEmpty(sumList) || position <= 0 || position >= sumList.size()) {
            return Double.NaN;
        }
        float current = metricOf(valueTag, sumList.get(position));
        float previous = metricOf(valueTag, sumList.get(position - 1));
        if (!(previous > 0.0f)) {
            return Double.NaN;
        }
        return CommonUitls.divideHalfUp(CommonUitls.subtract2(current, (double) previous).floatValue(), (double) previous).doubleValue();
    }

    /**
     * A change ratio as calcChangeText writes it ("↑25%", "↓10%", "持平"), after the prefix; ""
     * for NaN.
     */
    public static String formatDiff(double diff, String prefix) {
        // NaN from calculateDiff maps to an empty string, matching the empty results of
        // calcChangeText.
        if (Double.isNaN(diff)) {
            return "";
        }
        String text;
        if (diff == 0.0d) {
            text = "持平";
        } else if (diff > 0.0d) {
            text = "↑" + CommonUitls.formatTrimmedDecimals(CommonUitls.multiplyTwoDecimals(diff, 100.0d).doubleValue()) + "%";
        } else {
            text = "↓" + CommonUitls.formatTrimmedDecimals(CommonUitls.multiplyTwoDecimals(-diff, 100.0d).doubleValue()) + "%";
        }
        return (prefix == null ? "" : prefix) + text;
    }
}
