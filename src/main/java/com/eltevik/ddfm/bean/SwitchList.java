/*
 * Splits a list into fixed-size pages once, at construction, then cycles through them:
 * switchPosition() advances the page index and wraps to 0, and getSubList() returns that page.
 * Pages are List.subList views kept in hashMap under keys 0..n-1, so they stay backed by items.
 */
package com.eltevik.ddfm.bean;

import java.util.HashMap;
import java.util.List;

/**
 * 轮播列表
 *
 * @param <T>
 */
public class SwitchList<T> {


    /**
     * 单页数量
     */
    public int threshold;
    /**
     * 所有元素
     */
    public List<T> items;
    /**
     * 切割后的数据
     */
    public HashMap<Integer, List<T>> hashMap = new HashMap<>();
    /**
     * 切换页码
     */
    public int switchThreshold;
    /**
     * 当前页码
     */
    public int switchPosition = 0;

    public SwitchList(int threshold, List<T> items) {
        this.threshold = threshold;
        this.items = items;
        //切割列表
        clipList(items, hashMap);
        //切换数量
        switchThreshold = hashMap.size();
    }

    /**
     * 切割列表
     */
    public final void clipList(List<T> items, HashMap<Integer, List<T>> hashMap) {
        if (items == null) {
            return;
        }
        //数据总条数
        int size = items.size();
        //分页页数
        int page = size / threshold + 1;
        // page allows one extra pass for remainders and exact multiples: size 10 with threshold 4
        // gives slices 0-4, 4-8 and 8-10, while size 8 gives 0-4, 4-8, then an empty 8-8 slice
        // that stops the loop. threshold must be positive, because zero throws ArithmeticException
        // in the division.
        int fromIndex = 0;
        int toIndex = 0;
        //开始切割
        for (int i = 0; i < page; i++) {
            //开始下标（从0开始）
            fromIndex = i * threshold;
            //最后一条下标
            toIndex = threshold * (i + 1);
            //如果大于总数就等于总数
            if (toIndex > size) {
                toIndex = size;
            }
            //切割数据
            List<T> subList = items.subList(fromIndex, toIndex);
            //如果切割到不是数据就停止切割（这里是0)
            if (subList == null || subList.size() == 0) {
                break;
            }
            //否者放到集合中
            hashMap.put(i, subList);
        }
    }

    /**
     * 转移位置
     */
    public void switchPosition() {
        switchPosition++;
        // With no pages (null or empty items) switchThreshold is 0, so the index resets to 0 on
        // every call and getSubList returns null.
        if (switchPosition >= switchThreshold) {
            switchPosition = 0;
        }
    }


    /**
     * 获取页码sublist
     */
    public List<T> getSubList() {
        return hashMap.get(switchPosition);
    }
}
