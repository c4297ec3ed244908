/*
 * Static input checks: regex tests for names and money amounts, a null test, and whether a date
 * lies after now.
 */
package com.rennoria.aouccting.utils;

import java.util.Date;
import java.util.regex.Pattern;

public class zhengze {
    //验证名字（汉字，字母，数字，下划线，2到20位）
    public static boolean ifusername(String username){
        String patten = "^[a-zA-Z0-9_\u4e00-\u9fa5]{2,20}$";//正则
        if(username.matches(patten)){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 正则
     * 是金额的话为true
     */
    public static boolean isMoney(String trim) {
        // Digits with an optional one or two decimals: "12" and "12.5" pass, while "12.345", ".5"
        // and "-1" fail.
        String regex = "^(\\d+\\.\\d{1,2}|\\d+)$";
        return Pattern.matches(regex, trim);
    }

    /**
     * null值判断
     */
    public static boolean isNull(Object categoryId) {
        return categoryId == null;
    }

    /**
     * 该日期是否在当前时间之后
     */
    public static boolean isAfter(Date date) {
        Date nowDate = new Date();
        // Compares against the current clock and counts only a strictly later time, so the same
        // instant gives false.
        return date.after(nowDate);
    }
}
