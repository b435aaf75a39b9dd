/*
 * Number formatting helpers: counts shortened with the 万 or 亿 suffix, and floats rounded half-up
 * to two decimals through BigDecimal.
 */
package com.eltevik.ddfm.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 名称：NumberUtils
 * 描述：数字操作的基本Utils封装类
 */

public class NumberUtils {
    /**
     * //格式化数字 大于10000的数值 用万来表示
     */
    public static String getString(int likeNum){
        if(likeNum>10000){
            // Same rule as NumUtils.getString: 25000 gives 2.5, formatted as "2.50万".
            float result=(float)likeNum*1.0f/10000.0f;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            String p=decimalFormat.format(result);
            p =p+"万";
           return p;
        }else{
            return likeNum+"";
        }
    }

    /**
     * 数字保留两位四舍五入（0-1） 保留两位小数
     *
     * @return
     */
    public static double percentFormatDoubleTwo(float data) {
        // 四舍五入保留两位
        BigDecimal bigDecimal = getBigDecimal(data, 2);
        // The rounded value is narrowed to float and then widened to double, so it keeps only
        // float precision.
        return bigDecimal.floatValue();
    }

    /**
     * 数字保留两位四舍五入（0-1） 保留两位小数
     *
     * @return
     */
    public static float percentFormatFloatTwo(float data) {
        // 四舍五入保留两位
        BigDecimal bigDecimal = getBigDecimal(data, 2);
        return bigDecimal.floatValue();
    }

    public static BigDecimal getBigDecimal(float data, int scael) {
        // new BigDecimal(float) keeps the exact binary value of the float, and rounding applies to
        // that value; 0.125f is exact and HALF_UP turns it into 0.13.
        BigDecimal bigDecimal = new BigDecimal(data);
        return bigDecimal.setScale(scael, RoundingMode.HALF_UP);
    }



    /**
     * 小于1W的数用正常数字
     * 大于1W的数转化为xw，
     * 大于1亿的数转化为x亿
     * 大于1万亿的数用正常数字
     * 转化后小数点后保留一位（直接舍去）
     *
     * @param number
     * @return
     */
    public static String getNumberFormatCharacter(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        } else if (number < 100000000) {
            BigDecimal bigDecimal = new BigDecimal(number);
            BigDecimal divideDecimal = new BigDecimal(10000);
            // Dividing by a power of ten always terminates, so no rounding mode is needed before
            // truncating to one decimal: 123456 gives 12.3456, shown as "12.3万".
            return bigDecimal.divide(divideDecimal).setScale(1, BigDecimal.ROUND_DOWN).toString() + "万";
        } else if (number < 1000000000000L) {
            BigDecimal bigDecimal = new BigDecimal(number);
            BigDecimal divideDecimal = new BigDecimal(100000000);
            // Same steps for hundred millions: 250000000 gives 2.5, shown as "2.5亿".
            return bigDecimal.divide(divideDecimal).setScale(1, BigDecimal.ROUND_DOWN).toString() + "亿";
        } else {
            // From 10^12 upward the plain digits are returned; negative numbers already took the
            // first branch.
            return String.valueOf(number);
        }
    }
}
