package com.pelvatix.supplychain.base.util;

import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 数据工具类
 */
public class DataUtils {
  private DataUtils() {
    throw new IllegalStateException("Utility class");
  }

  /**
   * 获取周起止时间
   *
   * @param date 基准时间
   * @return 起止时间
   */
  public static String getWeekStr(Date date) {
    // Day 1 and day 7 of the week containing the date give the start and end dates; the output
    // looks like "2020.01.06-2020.01.12".
    String end = CalendarUtils.formatDate(CalendarUtils.getWeekDay(date, 0, 7), "yyyy.MM.dd");
    return String.format("%s-%s",
        CalendarUtils.formatDate(CalendarUtils.getWeekDay(date, 0, 1), "yyyy.MM.dd"),
        end);
  }

  /**
   * 获取周起止时间
   *
   * @param date 基准时间
   * @param week 相对周偏移量
   * @return 起止时间
   */
  public static String getWeekStr(Date date, int week) {
    // The week argument moves the range by that many weeks relative to the week of the date.
    String end = CalendarUtils.formatDate(CalendarUtils.getWeekDay(date, week, 7), "yyyy.MM.dd");
    return String.format("%s-%s",
        CalendarUtils.formatDate(CalendarUtils.getWeekDay(date, week, 1), "yyyy.MM.dd"),
        end);
  }

  /**
   * 获取周起止时间
   *
   * @param date   基准时间
   * @param format 日期格式化，需要填两个参数
   * @return 起止时间
   */
  public static String getWeekStr(Date date, String format) {
    String end = CalendarUtils.formatDate(CalendarUtils.getWeekDay(date, 0, 7), "yyyy.MM.dd");
    // The format string must take two %s arguments, the start date followed by the end date.
    return String.format(format,
        CalendarUtils.formatDate(CalendarUtils.getWeekDay(date, 0, 1), "yyyy.MM.dd"),
        end);
  }

  /**
   * 根据周值创建周名称
   *
   * @param week 周值
   * @return 周名称
   */
  public static String getWeekTitleName(int week) {
    return String.format(Locale.getDefault(), "近%d周", week);
  }

  /**
   * 根据周名称获取周值
   *
   * @param weekName 周名称
   * @return 周值(失败返回空字符串)
   */
  public static String getWeekTitleValue(String weekName) {
    // "近周", with no digits, also matches and returns an empty string, just like a failed match.
    if (Pattern.compile("^近\\d*周$").matcher(weekName).matches()) {
      return weekName.replace("近", "").replace("周", "");
    }
    return "";
  }
}
