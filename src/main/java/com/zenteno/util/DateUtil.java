/*
 * Static date helpers on SimpleDateFormat: a relative-time formatter for "yyyy-MM-dd HH:mm:ss"
 * strings, a generic formatter and parser, and getters that format one field of the current time.
 * Each call builds its own SimpleDateFormat, so no formatter instance is shared. The static fields
 * only hold the last value each getter returned.
 */
package com.zenteno.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {
    static private String second;
    static private String minute;
    static private String hour;
    static private String day;
    static private String dateOnly;
    static private String year;
    static private String month;
    static private String dateTime;
    
    public static String formatRelativeTime(String sDate)
    {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0); 
        
        Date tmpDate = null;
        Date now = new Date();
        long time = 0;
        String result = null;
        // sDate must begin with a valid "yyyy-MM-dd HH:mm:ss" value; on failure parse returns null
        // and the next line throws NullPointerException.
        tmpDate = formatter.parse(sDate, pos);
        // Elapsed milliseconds; negative for future times.
        time = now.getTime() - tmpDate.getTime();
        
        // Integer division truncates toward zero, so anything from -999 ms to 9999 ms counts as
        // just now.
        if(time/1000 < 10.0 && time/1000 >= 0.0){
            result = "刚刚";
        } else if(time/(60*60*1000)<24.0 && time/(60*60*1000)>0.0){
            result = "" +(int)(time/(60*60*1000)) + "小时前";
        } else if(time/(60*1000)<60.0 && time/(60*1000)>0.0){
            result = "" + (int)((time%(60*60*1000))/(60*1000)) + "分钟前";
        } else if(time/1000<60.0 && time/1000>0.0){
            result = (int)((time%(60*1000))/1000) + "秒前";
        } else {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = formatter.parse(sDate, new ParsePosition(0));
            result = formatter.format(date);
        }
        return result;
    }
    
    /**
     * Pattern kk is hour 1 to 24, so the midnight hour prints as 24, unlike the HH used by
     * getDateTime.
     */
    public static String getFullTimestamp() {
        // 14 digits in yyyyMMddkkmmss form, all from one reading of the clock.
        return formatDate(new Date(), "yyyyMMddkkmmss");
    }

    /**
     * 格式化时间
     * @param pattern 时间格式化
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    public static Date parseDate(String date, String pattern) {
        // A null input yields the current time, not null.
        if (null == date) {
            return new Date();
        }
        
        Date parsedate = null;
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        if (date.length() > 10) {
            fmt = new SimpleDateFormat(pattern);
        }
        // A parse failure is printed and null is returned.
        try {
            parsedate = fmt.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsedate;
    }

    public static String getYear() {
        year = formatDate(new Date(), "yyyy");
        return year;
    }

    public static String getMonth() {
        month = formatDate(new Date(), "MM");
        return month;
    }

    public static String getDay() {
        day = formatDate(new Date(), "dd");
        return day;
    }

    public static String getDateOnly() {
        dateOnly = formatDate(new Date(), "yyyy-MM-dd");
        return dateOnly;
    }

    public static String getHour() {
        // Also uses kk, so the midnight hour is "24".
        hour = formatDate(new Date(), "kk");
        return hour;
    }

    public static String getMinute() {
        minute = formatDate(new Date(), "mm");
        return minute;
    }

    public static String getSecond() {
        second = formatDate(new Date(), "ss");
        return second;
    }

    public static String getDateTime() {
        dateTime = formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        return dateTime;
    }
}
