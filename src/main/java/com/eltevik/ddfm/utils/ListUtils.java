/*
 * Splits a list into fixed-size chunks, e.g. seven items with n = 3 give groups of 3, 3 and 1.
 */
package com.eltevik.ddfm.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    /** Cuts the list into consecutive groups of size n; the last group may be shorter. */
    public static <T> List<List<T>> splistList(List<T> list, int n) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || n <= 0) return result;
        for (int i = 0; i < list.size(); i += n) {
            // Each chunk is copied out of subList, so the groups stay valid after the source list
            // changes.
            result.add(new ArrayList<>(list.subList(i, Math.min(i + n, list.size()))));
        }
        return result;
    }
}
