/*
 * Static helpers that format and parse dates, find month boundaries, and compare dates by day or
 * hour. Each call builds its own SimpleDateFormat, because that class is not thread-safe; all
 * patterns run in the device's default time zone and locale. Comparisons format both dates and
 * compare the resulting strings. Parse failures are handled differently per method: parseDate
 * throws IllegalArgumentException, while getString2Date and toFormatString return null.
 */
package com.zendavex.gmall;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Same pattern as DEFAULT_PATTERN, so the mobile helpers and parseDate(String) read and write
     * the same text.
     */
    public static final String DEFAULT_MOBILE_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String YYYY_MM_DD_PATTERN = "yyyy-MM-dd";
    //消息中心的日期格式
    public static final String MSG_CENTER_DATE_FORMAT = "MM-dd";

    /** 中国日期中文格式          */
    public static final String CHINA_YYYY_MM_DD = "yyyy年MM月dd日";
    public static final String CHINA_MM_DD_PATTERN = "MM月dd日";

    //Utils, no need create instance
    private DateUtils() {
    }


    /**
     * 格式化当前日期<br/>
     * 当前日期依据系统默认时区决定
     *
     * @param format 日期格式
     * @return String 格式化后的日期字符串
     */
    public static String formartDate(String format) {
        return formartDate(new Date(), format);
    }

    /**
     * 格式化日期
     *
     * @param date 要格式化的日期
     * @param format 日期格式
     * @return String 格式化后的日期字符串
     */
    public static String formartDate(Date date, String format){
        // A null date gives null instead of an exception, so getStrByMobileDatePattern(null) also
        // returns null.
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 获取指定日期所在月份的最后一天，时间部分不变<br/>
     * 示例:<br/>
     * getActualMaximumDate(2008-10-10)返回2008-10-31
     *
     * @param date 日期
     * @return Date 月底日期
     */
    public static Date getActualMaximumDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // getActualMaximum follows the real month length, giving 28, 29, 30 or 31; hour, minute
        // and second are kept.
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        return c.getTime();
    }

    /**
     * 获取指定日期所在月份的最后一天，时间部分不变<br/>
     * 示例:<br/>
     * getActualMaximumDate(Calendar(2008-10-10))返回2008-10-31
     *
     * @param date 日期
     * @return Date 月底日期
     */
  public static Date getActualMaximumDate(Calendar date) {
        // Changes the caller's Calendar in place, so after the call the passed Calendar also
        // points at month end.
        date.set(Calendar.DATE, date.getActualMaximum(Calendar.DATE));
        return date.getTime();
    }

    /**
     * 获取指定日期所在月份的第一天，时间部分不变<br/>
     * 示例:<br/>
     * getActualMinimumDate(2008-10-10)返回2008-10-01
     *
     * @param date 日期
     * @return Date 月初日期
     */
  public static Date getActualMinimumDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DATE, c.getActualMinimum(Calendar.DATE));
        return c.getTime();
    }

    /**
     * 获取指定日期所在月份的第一天，时间部分不变<br/>
     * 示例:<br/>
     * getActualMinimumDate(Calendar(2008-10-10))返回2008-10-01
     *
     * @param date 日期
     * @return Date 月初日期
     */
   public static Date getActualMinimumDate(Calendar date) {
        // Also changes the caller's Calendar in place; for the Gregorian calendar the minimum day
        // is 1.
        date.set(Calendar.DATE, date.getActualMinimum(Calendar.DATE));
        return date.getTime();
    }

    /**
     * 获取指定日期所在月有多少天<br/>
     * 示例:<br/>
     * getDaysOfMonth(2008-07-08 12:00:00)返回31
     *
     * @param date 日期，为null时使用当前日期
     * @return int 月有多少天
     */
   public static int getDaysOfMonth(Date date){
        Calendar c = Calendar.getInstance();
        // A null date leaves the Calendar at the current time, so the result is the length of the
        // current month; a leap-year February gives 29.
        if (date != null) {
            c.setTime(date);
        }
        return c.getActualMaximum(Calendar.DATE);
    }

  public static Date getNow() {
    return new Date();
  }


    /**
     * 判断2个日期是不是同一天
     *
     * @param date1 第一个日期
     * @param date2 第二个日期
     * @return boolean 结果true或者是false
     */
  public static boolean isDayEqual(Date date1, Date date2) {
    // Both dates must be non-null. Two instants count as the same day when their "yyyy-MM-dd" text
    // matches in the default time zone, so the answer can differ between zones.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String Sdate1 = simpleDateFormat.format(date1);
    String Sdate2 = simpleDateFormat.format(date2);
    return Sdate1.equals(Sdate2);
  }
  
    /**
     * 判断时间date1是否大于date2
     *
     * 比较方式: 按天比较
     */
    public static boolean isDayGreaterThen(Date date1, Date date2){
        boolean result = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String Sdate1 = simpleDateFormat.format(date1);
        String Sdate2 = simpleDateFormat.format(date2);
        // Comparing the strings works because every field is zero-padded and fixed-width, with the
        // largest field first; for example month "09" sorts before "10". Time of day is ignored,
        // so morning and evening of one day give false.
        if (Sdate1.compareTo(Sdate2) > 0)
            result = true;
        return result;
    }

    /**
     * 判断时间date1是否小于date2
     *
     * 比较方式: 按天比较
     */
    public static boolean isDayLowerThen(Date date1, Date date2){
        boolean result = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String Sdate1 = simpleDateFormat.format(date1);
        String Sdate2 = simpleDateFormat.format(date2);
        // Mirror of isDayGreaterThen; equal days also give false.
        if (Sdate1.compareTo(Sdate2) < 0)
            result = true;
        return result;
    }


    /**
     * 判断2个日期是不是同一小时
     *
     * @param date1 第一个日期
     * @param date2 第二个日期
     * @return boolean 结果true或者是false
     */
   public static boolean isSameHour(Date date1, Date date2) {
        boolean result = false;
        // Truncates to the hour: 10:05 and 10:55 match, but 10:55 and 11:05 do not.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        String Sdate1 = simpleDateFormat.format(date1);
        String Sdate2 = simpleDateFormat.format(date2);
        if (Sdate1.compareTo(Sdate2) == 0)
            result = true;
        return result;
    }

    /**
     * 字符串转换成日期
     *
     * @param dateStr 源字符串
     * @param pattern 日期格式
     * @return Date 转换后的日期
     */
    public static Date parseDate(String dateStr,String pattern){
        try {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            // parse(String) needs only a leading part of the text to match and ignores anything
            // after it; the formatter is lenient by default, so month 13 rolls into the next year.
            return df.parse(dateStr);
        } catch (ParseException ex) {
            // Wrapped in an unchecked exception, so callers need no throws clause but must expect
            // IllegalArgumentException on bad input.
            throw new IllegalArgumentException(ex);
        }
    }

    public static Date parseDate(String dateStr){
        try {
            SimpleDateFormat df = new SimpleDateFormat(DEFAULT_PATTERN);
            return df.parse(dateStr);
        } catch (ParseException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public static Date getString2DateByMobileDatePattern(String Date) {
        // A null or empty string returns null without any parsing.
        if (Date != null && !Date.equals("")) {
            return getString2Date(Date, DateUtils.DEFAULT_MOBILE_DATE_PATTERN);
        }
        return null;
    }

    public static String getNowStrByMobileDatePattern() {
        return DateUtils.formartDate(DateUtils.getNow(), DateUtils.DEFAULT_MOBILE_DATE_PATTERN);
    }

    public static String getStrByMobileDatePattern(Date date) {
        return DateUtils.formartDate(date, DateUtils.DEFAULT_MOBILE_DATE_PATTERN);
    }

    /**
     * String 转化为 date, 日期格式由pattern指定
     * @param strDate
     * @param pattern
     * @return 解析失败时返回null
     */
    public synchronized static Date getString2Date(String strDate, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        // The ParsePosition overload returns null on failure instead of throwing.
        Date date = formatter.parse(strDate, new ParsePosition(0));
        return date;

    }

    /**
     * 将oldFormat格式的时间日期字符串转换为newFormat格式
     * 解析失败时返回null
     * @param dataTimeString
     * @return
     */
    public static String toFormatString(String dataTimeString,String oldFormat,String newFormat){
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
        SimpleDateFormat sdf_Format = new SimpleDateFormat(newFormat);
        String dataString = null;
        Date date = null;
        try {
            // On failure the stack trace is printed and null is returned. Converting "yyyy-MM-dd
            // HH:mm:ss" text to MSG_CENTER_DATE_FORMAT keeps only month and day.
            date = sdf.parse(dataTimeString);
            dataString = sdf_Format.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dataString;
    }

/**
 * 当天日期和上次打开日期比对
  */

  public static boolean isLastOpenDateLowerThanNow(String lastDate) {
    // Only an exact match with today's "yyyy-MM-dd" text gives false; null, an older day or any
    // other format gives true.
    boolean result = true;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String nowDate = simpleDateFormat.format(new Date());
    if(nowDate.equals(lastDate)) {
      result = false;
    }else {
      result = true;
    }
    return result;

  }
}
