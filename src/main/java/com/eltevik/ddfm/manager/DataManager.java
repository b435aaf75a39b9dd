/*
 * Static, process-wide collections shared by every caller; ArrayList and HashMap are not
 * synchronized, so cross-thread use needs outside coordination.
 */
package com.eltevik.ddfm.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName DataManager
 * @Description 应用数据管理
 */
public class DataManager {

    public static ArrayList<String> originList = new ArrayList<>();
    public static Map<String, String> columnMap = new HashMap<>();
    public static Map<String, Boolean> managerMap = new HashMap<>();

}
