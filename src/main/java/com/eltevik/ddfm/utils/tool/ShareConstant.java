/*
 * Share type codes, display labels and launchers for the share screen. Both
 * shareUrl2ThirdPlatformNoPlay overloads check their inputs and start ShareListActivity with
 * "typeNoPlay" extras. methodToshareTopic derives the image, title and object type from a
 * TopicEntity. It then either posts a sticky MoreListShare on EventBus or opens ShareListActivity
 * directly.
 */
package com.eltevik.ddfm.utils.tool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.bean.MoreListShare;
import com.eltevik.ddfm.bean.TopicEntity;

import org.greenrobot.eventbus.EventBus;

public class ShareConstant {

    public static final String[] SHARE_TYPE_ARRAY = new String[]{"微信好友", "微信朋友圈",
            "QQ空间", "QQ好友", "新浪微博", "人人网", "短信"};

    public static int SHARE_MEDIA_USER = 0;//0 主播分享 1 专辑分享 2 声音分享
    public static int SHARE_MEDIA_ALBUM = 1;
    public static int SHARE_MEDIA_AUDIO = 2;
    public static int SHARE_MEDIA_ACTIVITY = 3;
    public static int SHARE_MEDIA_TITLE = 4;
    
    public static int SHARE_MEDIA_BROADCAST = 5; //广播列表分享
    
    
	/**
     * 不播放类型分享，主要是分享非声音
     * @param context
     * @param redirectUrl
     * @param title
     */
    public static void shareUrl2ThirdPlatformNoPlay(Context context, String redirectUrl, String title) {
        // Returns without action on a null context or an empty URL or title; the title is reused
        // as content, and the image URL is an empty string.
        if (context == null || TextUtils.isEmpty(redirectUrl) || TextUtils.isEmpty(title)) return;
        Intent intent = new Intent(context, ShareListActivity.class);
        intent.putExtra("shareType", "typeNoPlay");
        intent.putExtra("title", title);
        intent.putExtra("content", title);
        intent.putExtra("imageUrl", "");
        intent.putExtra("redirectUrl", redirectUrl);
        context.startActivity(intent);
    }

    public static void shareUrl2ThirdPlatformNoPlay(Context context, String redirectUrl, String title, String content, String imageUrl) {
        // Same checks, but content and imageUrl are not checked and pass through as given.
        if (context == null || TextUtils.isEmpty(redirectUrl) || TextUtils.isEmpty(title)) return;
        Intent intent = new Intent(context, ShareListActivity.class);
        intent.putExtra("shareType", "typeNoPlay");
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("redirectUrl", redirectUrl);
        context.startActivity(intent);
    }

    /**
     * 分享话题
     *
     * @param topicEntity
     * @param context
     * @param isShowMore
     */
    public static void methodToshareTopic(TopicEntity topicEntity, Context context, boolean isShowMore) {
        if (topicEntity == null) {
            return;
        }
        // A topic with video content is tagged "Topic_Type_Video", and any other topic gets an
        // empty type.
        String shareTopicType = TextUtils.isEmpty(topicEntity.getFVideoContent()) ? "" : "Topic_Type_Video";
        String shareObjectType = "";
        String shareImage = topicEntity.getFCreateUserPic();
        // Order of precedence: sound content first, then the parsed sound URL when the share
        // object type is 2, and only otherwise the first picture. When a picture is used it
        // replaces the creator's avatar, so "a.jpg,b.jpg" shares "a.jpg".
        if (!TextUtils.isEmpty(topicEntity.getFSoundContent())) {
            shareObjectType = topicEntity.getFSoundContent();
        } else if (topicEntity.getfShareObjectType() == 2) {
            // parseObj runs first so that getSoundBean has parsed data to return.
            topicEntity.parseObj();
            shareObjectType = topicEntity.getSoundBean().getFSoundUrl();
        } else if (!TextUtils.isEmpty(topicEntity.getFPictureContent())) {
            shareImage = topicEntity.getFPictureContent().split(",")[0];
        }

        String mTitle = "";
        // Empty text falls back to a title built from the creator's name.
        if (TextUtils.isEmpty(topicEntity.getFTextContent())) {
            mTitle = "来自【" + topicEntity.getFCreateUserName() + "】的分享";
        } else {
            mTitle = topicEntity.getFTextContent();

        }

        String mContent = "点击查看内容详情";
        if (isShowMore) {

            // A sticky event stays posted for subscribers that register later. Unlike the direct
            // path, this one passes an empty object type, so any sound URL found above is not
            // sent.
            EventBus.getDefault().postSticky(new MoreListShare(shareImage, mTitle, mContent, 3, shareTopicType, "", topicEntity.getFId()));

        } else {
            ShareListActivity.open(context, shareImage, mTitle, mContent, 3, shareTopicType, shareObjectType, topicEntity.getFId(), false);
        }
    }

}
