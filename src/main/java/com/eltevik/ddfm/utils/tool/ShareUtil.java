/*
 * Encodes a bitmap to JPEG bytes under a size limit for sharing, and maps share type codes to URL
 * path fragments. compressByQuality swaps in a default icon from the top activity when the image
 * is null or recycled, then calls getBytes. getBytes tries quality 100, and if the output is too
 * large it searches qualities by halving for the largest output within maxSize. Afterwards it
 * recycles the bitmap when asked.
 */
package com.eltevik.ddfm.utils.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

import java.io.ByteArrayOutputStream;

/**
 *@表    述：分享
 */
public class ShareUtil {
    /**
     * 质量压缩分享图片
     * @param image 图片资源
     * @param maxSize 最大尺寸
     * @param isRecycle 是否是否回收
     * @return 压缩后的 byte[]
     */
    public static byte[] compressByQuality(Bitmap image, long maxSize, boolean isRecycle) {
        if (image == null || image.isRecycled()) {
            // The fallback needs a top activity to supply resources.
            image = BitmapFactory.decodeResource(ActivityUtils.getTopActivity().getResources(), R.mipmap.default_icon);
        }
        return getBytes(image, maxSize, isRecycle);
    }

    public static byte[] getBytes(Bitmap image, long maxSize, boolean isRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100; //开始的时候，不压缩 其中 quality 的取值是[0,100]
        // If full quality already fits, no search is done.
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        long length = baos.size(); //判断此时的压缩大小
        byte[] bytes;
        if (length <= maxSize) {
            bytes = baos.toByteArray();
        } else {
            baos.reset();
            // Quality 0 gives the smallest output; if even that is not below maxSize, those bytes
            // are returned although they exceed the limit.
            image.compress(Bitmap.CompressFormat.JPEG, 0, baos);
            if (baos.size() < maxSize) {
                //利用折半法来压缩到最接近 maxSize 的大小
                int high = options;
                int lower = 0;
                int ratio = 0;
                // Binary search over quality. For example, with maxSize 50000: quality 50 gives
                // 60000, so high becomes 49; quality 24 gives 40000, so lower becomes 25; this
                // continues until lower reaches high or a probe hits maxSize exactly.
                while (lower < high) {
                    ratio = (lower + high) / 2;
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, ratio, baos);
                    length = baos.size();

                    if (length == maxSize) {
                        break;
                    } else if (length > maxSize) {
                        high = ratio - 1;
                    } else {
                        lower = ratio + 1;
                    }
                }

                // If the last probe went over maxSize, the image is re-encoded at the highest
                // quality known to fit instead of keeping that probe.
                if (high == ratio - 1) {
                    // Math.max keeps the quality at 0 or above when lower is still 0.
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, Math.max(lower - 1, 0), baos);
                }

                // Otherwise the last probe was within the limit and is kept.
                bytes = baos.toByteArray();
            } else {
                bytes = baos.toByteArray();
            }
        }

        //回收原图
        if (isRecycle && !image.isRecycled()) {
            // The substituted default icon is recycled too when isRecycle is true.
            image.recycle();
        }

        return bytes;
    }

    /**
     * 各种类型分享链接
     *
     * @param type
     * @return
     */
    public static String shareUrl(int type) {
        // Each fragment ends with a query parameter waiting for its value, written as "=" or its
        // percent-encoded form; codes 10, 12 to 14 and any other unlisted codes give null.
        String shareUrl = null;
        switch (type) {
            case 0://活动
                shareUrl = "activityIndex?activityId=";
                break;
            case 1://活动作品
            	shareUrl = "authorize?redirectUrl=https%3A%2F%2Fwww.share-host.example%2Fweb%2Fwx%2FactivityWorkIndex%3FactivityWorkId%3D";
                break;
            case 2://专辑
                shareUrl = "albumIndex?albumId=";
                break;
            case 3://话题
                shareUrl = "topicIndex?topicId=";
                break;
            case 4://用户
                shareUrl = "anchorIndex?userId=";
                break;
            case 5://重听
                shareUrl = "relistenIndex?programid=";
                break;
            case 6://巅峰榜
                shareUrl = "audioIndex?audioId=";
                break;
            case 7://广播
                shareUrl = "liveIndex?mediaId=";
                break;
            case 8://广播
                shareUrl = "mediaIndex?mediaId=";
                break;
            case 9://栏目
                shareUrl = "columnIndex?columnId=";
                break;
            case 11://三级页类型
                shareUrl = "specialWebIndex?specialId=";
                break;
            case 15://社区
                shareUrl = "communityIndex?communityId=";
                break;
            case 16://兑吧
                shareUrl = "duiba/share/index?userid=&dbredirect=";
                break;
        }

        return shareUrl;
    }
}
