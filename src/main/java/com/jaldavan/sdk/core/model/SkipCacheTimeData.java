/*
 * Keeps two numeric values as strings and converts each to long on every getter call.
 */
package com.jaldavan.sdk.core.model;

import android.text.TextUtils;

public class SkipCacheTimeData {
    private String firstValue;
    private String secondValue;

    public SkipCacheTimeData(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Null or empty gives 0 and "1500" gives 1500; a non-numeric string throws
     * NumberFormatException on each call.
     */
    public long getFirstValue() {
        if (TextUtils.isEmpty(firstValue)) {
            return 0L;
        }
        return Long.parseLong(firstValue);
    }

    public long getSecondValue() {
        if (TextUtils.isEmpty(secondValue)) {
            return 0L;
        }
        return Long.parseLong(secondValue);
    }
}
