/*
 * Static helpers that turn a Date into text with either a date-time or a date-only pattern, and
 * parse date-only text back into a Date. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between calls.
 */
package com.rennoria.aouccting.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class datatosting {

    /**
     * 将date格式转换成string格式 yyyy-MM-dd HH:mm:ss
     */
    public static String datatoString(Date ddate) {

        // HH is the 24-hour clock, so afternoon hours print as 13 to 23.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
//使用SimpleDateFormat自定义格式时间
        String format = sdf.format(ddate);             //字符串toString
        return format;

    }
    /**
     * 将date格式转换成string格式 yyyy-MM-dd
     */
    public static String datatoString2(Date ddate) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(ddate);             //字符串toString
        return format;

    }

    /**
     * 将string格式转换成date yyyy-MM-dd 格式，解析失败时返回null
     */
    public static Date Stringtodata(String shijian){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Parsing starts at the front of the string, so any text after the date is ignored; on
            // failure, date stays null.
            date = sdf.parse(shijian);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
