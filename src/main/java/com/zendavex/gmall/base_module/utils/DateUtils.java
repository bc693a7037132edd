/*
 * Static date helpers over java.text and java.util.Calendar: formatting a Date with a pattern,
 * finding the first and last day of a month, parsing strings to Date, and comparing two dates by
 * day or hour. Apart from the Calendar overloads, which change the caller's calendar, formatters
 * and calendars are created per call in the default locale and time zone, so none is shared. Day
 * comparisons go through zero-padded yyyy-MM-dd text, whose string order matches date order for
 * four-digit years.
 */
package com.zendavex.gmall.base_module.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    public static final String YYYY_MM_DD_PATTERN = "yyyy-MM-dd";
    public static final String CHINA_MM_DD_PATTERN = "MM月dd日";

    /**
     * Same pattern text as DEFAULT_MOBILE_DATE_PATTERN, so parseDate(String) and the
     * ByMobileDatePattern methods read and write the same format.
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String DEFAULT_SERVER_PATTERN = "yyyyMMddHHmmss";

    public static final String MSG_CENTER_DATE_FORMAT = "MM-dd";

    public static final String DEFAULT_MOBILE_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    // 封制构造函数
    private DateUtils() {
    }

    /**
     * <p>获取默认日期格式的字符串</p>
     * <p/>
     *
     * @param pattern 日期格式
     * @return 符合pattern格式的日期字符串
     */
    public static String formartDate(String pattern) {
        return formartDate(new Date(), pattern);
    }

    /**
     * <p>将日期格式化为pattern格式的字符串</p>
     * <p/>
     * String
     */
    public static String formartDate(Date date, String pattern) {
        // A null date yields null rather than throwing; the pattern is not checked, so an invalid
        // one throws IllegalArgumentException from SimpleDateFormat.
        if (date == null)
            return null;
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    /**
     * 获取当月最后一天
     *
     * @param calendar
     * @return
     */
    public static Date getActualMaximumDate(Calendar calendar) {
        // Moves the caller's calendar to the last day of its month and keeps the time of day; the
        // calendar stays changed after return, so in a 30-day month its DATE becomes 30.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return calendar.getTime();
    }

    /**
     * 获取当月最后一天
     *
     * @param date
     * @return
     */
    public static Date getActualMaximumDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return calendar.getTime();
    }

    /**
     * 获取当月第一天
     *
     * @param calendar
     * @return
     */
    public static Date getActualMinimumDate(Calendar calendar) {
        // Same as the maximum version but sets DATE to the first day, again changing the passed
        // calendar.
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return calendar.getTime();
    }

    /**
     * 获得交易当月第一天
     *
     * @param date
     * @return
     */
    public static Date getActualMinimumDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return calendar.getTime();
    }

    /**
     * 获得月的天数
     *
     * @param date
     * @return
     */
    public static int getDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date falls back to the current month instead of throwing.
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar.getActualMaximum(Calendar.DATE);

    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public static Date getNow() {
        return new Date();
    }

    /**
     * <p>获取当前对象所在时区的当前时间</p>
     *
     * @return 当前系统时间的yyyy-MM-dd HH:mm:ss 格式字符串
     */
    public static String getNowStrByMobileDatePattern() {
        return formartDate(new Date(), DEFAULT_MOBILE_DATE_PATTERN);
    }

    public static String getStrByMobileDatePattern(Date date) {
        return formartDate(date, DEFAULT_MOBILE_DATE_PATTERN);
    }

    /**
     * <p/>
     * 此函数是线程安全的实现
     *
     * @param str
     * @param pattern
     * @return
     */

    public synchronized static Date getString2Date(String str, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match, and text after the matched part is ignored.
        return format.parse(str, new ParsePosition(0));
    }

    public static Date getString2DateByMobileDatePattern(String str) {
        // null and "" give null before the pattern is tried; other unparsable text gives null
        // through getString2Date.
        if (str == null || str.equals("")) {
            return null;
        }
        return getString2Date(str, DEFAULT_MOBILE_DATE_PATTERN);
    }

    /**
     * 判断日期是否相同
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isDayEqual(Date d1, Date d2) {
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_PATTERN);
        return format.format(d1).equals(format.format(d2));
    }

    /**
     * <p>判断d1的"天字段"是否大于d2</p>
     *
     * @param d1
     * @param d2
     * @return d1>d2返回true, 否则返回false
     */
    public static boolean isDayGreaterThen(Date d1, Date d2) {
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_PATTERN);
        // Compares only the day part, so two times on the same day give false.
        return format.format(d1).compareTo(format.format(d2)) > 0;
    }

    public static boolean isDayLowerThen(Date d1, Date d2) {
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_PATTERN);
        return format.format(d1).compareTo(format.format(d2)) < 0;
    }

    /**
     * 判断上次打开日期是否低于当前日期
     *
     * @param lastOpenDate
     * @return
     */
    public static boolean isLastOpenDateLowerThanNow(String lastOpenDate) {
        // Returns true for any text other than today's yyyy-MM-dd string, including null,
        // malformed text or a later day; only an exact match for today gives false.
        Date nowDate = DateUtils.getNow();
        String nowDateTime = DateUtils.formartDate(nowDate, "yyyy-MM-dd");
        return !nowDateTime.equals(lastOpenDate);

    }

    /**
     * <p>判断是否为同一天</p>
     * <p/>
     * <p>
     * 判断两个日历是否是"同一天" 年、月、日相同，视为"同一天"
     * </p>
     *
     * @param cal1
     * @param cal2
     * @return
     * @throws IllegalArgumentException 参数为null时
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {

        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // ERA is included so the same year number in different eras does not match; each
        // calendar's own time zone decides its day.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2
                .get(Calendar.DAY_OF_YEAR);
    }

    /**
     * <p>判断是否同一天</p>
     * <p/>
     * 判断两个日期是否是"同一天", 调用isSameDay(Calendar, Calendar)
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isSameDay(Date d1, Date d2) {
        // Unlike the Calendar overload, null input gives false instead of throwing.
        if (d1 == null || d2 == null) {
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        return isSameDay(cal1, cal2);
    }

    /**
     * 比较两个日期的"小时字段"是否相同
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isSameHour(Date d1, Date d2) {
        // Requires the same day and the same clock hour: 10:05 and 10:55 match, while 10:55 and
        // 11:05 do not.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
        return format.format(d1).compareTo(format.format(d2)) == 0;
    }

    /**
     * <p>转换一个规定格式的日期字符串为日期类型</p>
     *
     */
    public static Date parseDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_PATTERN);
        Date date = null;
        try {
            // Failure is rethrown as IllegalArgumentException wrapping the ParseException, unlike
            // getString2Date, which returns null.
            date = format.parse(str);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return date;
    }

    /**
     * <p>转换一个规定格式的日期字符串为日期类型</p>
     *
     * @param str     要转换的日期字符串
     * @param pattern 日期格式
     */
    public static Date parseDate(String str, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return date;
    }

}
