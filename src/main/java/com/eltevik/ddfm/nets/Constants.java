/*
 * Holds app-wide paths, the page size and search-tab settings, all computed when the class loads.
 * Loading it needs at least one SD card path and an application context that is already set.
 */
package com.eltevik.ddfm.nets;

import android.os.Environment;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.utils.blankj.SDCardUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Constants {
    public static int PAGE_SIZE = 15;//listview分页数量
    public static final String appRootDir = SDCardUtils.getSDCardPaths().get(0) + File.separator + "DDFM";
    public static final String newAppRootDir = JNTVApplication.getAppContext().getExternalCacheDir() + "DDFM";
    public static final String SAVE_REAL_PATH = newAppRootDir + "/temp";
    public static final String MUSIC_DOWN = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/music/";

    public static final String[] SEARCH_TITLE = {"栏目", "专辑", "声音", "主播"};
    public static Map<Integer, Integer> searchType = new HashMap<>();

    public static String APP_NAME = "dingdongfm.apk";

    static {
        // Keys 0 to 3 match the four SEARCH_TITLE entries.
        searchType.put(0, 0);
        searchType.put(1, 10);
        searchType.put(2, 2);
        searchType.put(3, 9);


    }
    public static String ANSER_ID = "YOUR_ANSER_ID";

    /**
     * Looks up the search type for a tab index and falls back to position when there is none.
     * Example: getType(1, 5) gives 10, and getType(4, 5) gives 5.
     */
    public static Integer getType(int index, int position) {

        Integer integer = searchType.get(index);
        if (integer != null) {
            return integer;
        } else return position;
    }

    public static String CHECK_VIDEO = "Check_Video";
}
