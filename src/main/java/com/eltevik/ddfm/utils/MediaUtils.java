/*
 * Maps channel codes to short abbreviations, picks the id that identifies what a Media item is
 * playing, and points already-downloaded Media items at their local files. PerLetterUtils uses the
 * abbreviation lookup both for channel names and as the key for profile badges.
 * checkDownloadSoundMedia reads the completed tasks from the Aria download manager and matches
 * them to list items by URL. It changes those list items in place and returns the same list.
 */
package com.eltevik.ddfm.utils;

import android.database.sqlite.SQLiteException;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体编号转换器
 */
public  class MediaUtils {
    /**
     * 根据媒体编号返回缩写
     * @param mediaId
     * @return
     */
    public static String getMediaAbbreviations(String mediaId){
        // A code not listed below, such as "0004", leaves this null, so callers get null for
        // unknown, null and empty ids alike.
        String mediaAbbreviations=null;
        if (mediaId==null||mediaId.equals("")){
            return null;
        }
        switch (mediaId){
            case "0001":
                mediaAbbreviations="Xw";
                break;
            case "0002":
                mediaAbbreviations="Jj";
                break;
            case "0003":
                mediaAbbreviations="Jt";
                break;
            case "0005":
                mediaAbbreviations="Yy";
                break;
            case "0006":
                mediaAbbreviations="Gs";
                break;
            case "0007":
                mediaAbbreviations="Sjc";
                break;
            case "0010":
                mediaAbbreviations="Gg";
                break;
            case "0011":
                mediaAbbreviations="Jtyy";
                break;
            case "0012":
                mediaAbbreviations="Sh";
                break;
        }
        return mediaAbbreviations;
    }
    /**
     * 获取正在播放的id
     */
    public static String mediaID(Media media){
        if (media==null){
            return null;
        }
        String id=null;
        // Types 1 and 2 both use the album id and type 3 uses the current column id; any other
        // type returns null.
        switch (media.getType()){
            case 1:
                id= media.getAlbumId();
                break;
            case 2:
                id= media.getAlbumId();
                break;
            case 3:
                id= media.getCurrentColumnId();
                break;
        }

        return id;
    }
    /**
     * 检查本地声音
     * @param list
     */
    public static ArrayList<Media> checkDownloadSoundMedia(ArrayList<Media> list){
        List<DownloadEntity> completes=null;
        try{
             // A SQLite failure while reading the task table is only logged. completes then stays
             // null and the list comes back unchanged.
             completes=Aria.download(JNTVApplication.getAppContext()).getAllCompleteTask();
        }catch (SQLiteException e){
            e.printStackTrace();
        }
        if (completes!=null&&list!=null){
            for (Media media : list) {
                String url=media.getLocation();
                for (DownloadEntity complete : completes) {
                    // Matching is exact URL equality, and the break keeps only the first matching
                    // task for each media.
                    if (url!=null&&url.equals(complete.getUrl())){//已下载
                        media.setDownloaded(true);
                        File dir= FileUtil.getMusicFile();
                        // The local file name is the current program title with all spaces
                        // removed, inside the music directory; both the sound URL and the location
                        // are set to its absolute path.
                        File musicFile=new File(dir,media.getCurrentProgram().replace(" ",""));
                        media.setFSoundUrl(musicFile.getAbsolutePath());
                        media.setLocation(musicFile.getAbsolutePath());

                        break;
                    }
                }

            }
        }
        return list;
    }
}
