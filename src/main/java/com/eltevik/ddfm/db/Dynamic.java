/*
 * Formats comment times as relative Chinese text and turns image references into full download or
 * thumbnail URLs. getPhotoUrl sends paths that lack an http or https prefix through getPanURL,
 * which appends them as a guid to the download address, and adds thumbnail parameters only to
 * absolute URLs on one resource host.
 */
package com.eltevik.ddfm.db;

import android.text.TextUtils;

import com.eltevik.ddfm.interfaces.PanUrls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Dynamic {

    public static SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 本方法用来格式化动态评论发布时间，超过24小时按"yyyy-MM-dd HH:mm"格式化时间
     *
     * @param currentDate 当前的时间
     * @param releaseTime 评论发布时间(毫秒时间戳)
     * @return 返回格式化后的评论发布时间
     */
    public static String formatCommentReleaseTime(Date currentDate, String releaseTime) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        if (TextUtils.isEmpty(releaseTime)) {
            return "刚刚";
        }
        // A non-numeric string makes Long.valueOf throw NumberFormatException.
        Long a = Long.valueOf(releaseTime);
        Date releaseDate = new Date(a);
        long minutesDifference = 0;
        long currentTime = currentDate.getTime();
        long releaseTime1 = releaseDate.getTime();
        // 计算分钟差
        if (currentTime > releaseTime1) {
            minutesDifference = (currentTime - releaseTime1) / 1000 / 60;
        }
        // 计算小时差
        long hoursDifference = minutesDifference / 60;
        // Divisions truncate: 90 minutes gives "1小时前", 59 minutes "59分钟前", 30 seconds "刚刚", and 24
        // hours or more the formatted date.
        if (hoursDifference >= 24) {
            return sdf.format(releaseDate);
        } else if (hoursDifference >= 1 && hoursDifference < 24) {
            return hoursDifference + "小时前";
        } else if (minutesDifference >= 1) {
            return minutesDifference + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * 本方法用来获取指定图片的路径(绝对路径或者相对路径)
     *
     * @param url 图片路径
     * @return 图片的完整路径
     */
    public static String getPhotoUrl(String url) {
        //如果url是空的，直接返回空的
        if (url == null || "".equals(url)) {
            return "";
        }
        // Without a size a relative path gets no Scale parameter and an absolute URL is returned
        // unchanged.
        return getPhotoUrl(url, null);
    }

    /**
     * 本方法用来返回指定图片的绝对网络路径
     *
     * @param url 重点是相对路径
     * @return 图片的绝对网络路径
     */
    public static String getPhotoUrl(String url, String size) {
        // url为NULL 或者 不以http:/ 或者https:/ 开头时，按相对路径处理
        if (url == null || (!url.startsWith("http:/") && !url.startsWith("https:/"))) {
            String res = "";
            if (!TextUtils.isEmpty(size)) {
                res = "&Scale=" + size;
            }
            // Example: url "abc" with size "150" becomes the download address plus
            // "?guid=abc&time=99991230000000&Scale=150".
            return getPanURL(url) + res;
        } else {
            //此时的图片是绝对路径，只有指定资源域名下的图片才追加缩放参数
            if (url.contains("audiocdn.example")) {
                // URLs already carrying guid or time text, or calls without a size, are left
                // untouched. Example: a jpg with size "150" gains
                // "?imageMogr2/auto-orient/thumbnail/150x150/size-limit/8k!"; sizes other than
                // those listed get no size limit.
                if (!url.contains("guid") && !url.contains("time") && (size != null && !"".equals(size))) {
                    url += "?imageMogr2/auto-orient/thumbnail/" + size + "x" + size;
                    if (url.contains("jpg") || url.contains("JPG")) {
                        if ("300".equals(size)) {
                            url += "/size-limit/20k!";
                        } else if ("150".equals(size)) {
                            url += "/size-limit/8k!";
                        } else if ("86".equals(size)) {
                            url += "/size-limit/4k!";
                        } else if ("30".equals(size) || "0.15".equals(size)) {
                            url += "/size-limit/2k!";
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * 关于图片：请求Pan空间的路径（已是绝对路径时原样返回）
     */
    public static String getPanURL(String guid) {
        // Uses contains rather than startsWith, so a prefix anywhere in the string counts as
        // absolute.
        if (guid != null && (guid.contains("http:/") || guid.contains("https:/"))) {
            return guid;
        }

        String url = PanUrls.file_download;
        String param = "?guid=" + guid + "&time=99991230000000";
        url += param;

        return url;
    }
}
