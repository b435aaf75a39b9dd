/*
 * Formats a count for display and switches above 10000 to units of ten thousand with two decimals
 * and the 万 suffix.
 */
package com.eltevik.ddfm.utils;

import java.text.DecimalFormat;

/**
 * 名称：NumUtils
 * 描述：数字操作的基本Utils封装类
 */

public class NumUtils {
    /**
     * //格式化数字 大于10000的数值 用万来表示
     */
    public static String getString(int likeNum){
        if(likeNum>10000){
            // For example, 12345 becomes 1.2345 and is formatted as "1.23万"; exactly 10000 is not
            // above the limit and stays "10000".
            float result=(float)likeNum*1.0f/10000.0f;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            String p=decimalFormat.format(result);
            p =p+"万";
           return p;
        }else{
            return likeNum+"";
        }
    }
}
