/*
 * Converts IM SDK messages and system message beans into PersonLetter items. getPersonLetter
 * copies sender, time and sequence data, adds level and badge from the user profile and the
 * sender's group role, then fills content by element type. Some custom messages produce no item
 * and return null. An unread lucky bag message is posted as a sticky LuckyBagEvent instead of
 * being shown. getDefault creates one shared instance lazily.
 */
package com.eltevik.ddfm.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eltevik.ddfm.activities.gifts.TIMCustomMsgBean;
import com.eltevik.ddfm.bean.LuckyBagBean;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.bean.SystemMsgBean;
import com.eltevik.ddfm.events.LuckyBagEvent;
import com.eltevik.ddfm.utils.tool.Util;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：将IM消息转换为PersonLetter的Utils类
 */

public class PerLetterUtils {

    /**
     * volatile so the double-checked creation in getDefault publishes a fully built object to
     * other threads.
     */
    public static volatile PerLetterUtils defaultInstance;

    public static PerLetterUtils getDefault() {
        if (defaultInstance == null) {
            synchronized (org.greenrobot.eventbus.EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new PerLetterUtils();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Returns null for custom messages with no extension and for the "delChatInfo",
     * "column_start_label" and "points_fudai" extensions, so callers must skip null results.
     */
    public PersonLetter getPersonLetter(V2TIMUserFullInfo userInfo, List<V2TIMGroupMemberFullInfo> selfRole,
             V2TIMMessage item,String mId) {
        PersonLetter perLetter = new PersonLetter();
        // Only the locally revoked status sets the revoke flag.
        if (item.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            perLetter.setHasRevoke(true);
        } else {
            perLetter.setHasRevoke(false);
        }
        perLetter.setNickName(item.getNickName());
        perLetter.setImgHead(item.getFaceUrl());
        perLetter.setSeq(item.getSeq());
        perLetter.setMessageID(item.getMsgID());
        perLetter.setTIMMessage(item);
        perLetter.setTime(item.getTimestamp());
        perLetter.setChannelName(MediaUtils.getMediaAbbreviations(mId));
        perLetter.setSelf(item.isSelf());
        if (item.isSelf()) {
            // Own messages take the identifier from getUserID; other messages take it from the
            // sender.
            perLetter.setIdentifier(item.getUserID());
            perLetter.setfId(item.getUserID());
        } else {
            perLetter.setIdentifier(item.getSender());
            perLetter.setfId(item.getSender());
        }
        // userInfo may be null, in which case level and badge stay unset.
        setUserLevelBadge(userInfo, mId, perLetter);
        if (selfRole != null && selfRole.size() > 0) {
            for (int i = 0; i < selfRole.size(); i++) {
                // The loop never breaks, so if several entries share the sender id, the role of
                // the last one is kept.
                if (selfRole.get(i).getUserID().equals(item.getSender())) {
                    perLetter.setUserRole(selfRole.get(i).getRole());
                }
            }
        }
        final int type = item.getElemType();
        perLetter.setType(type);
        if (type == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            V2TIMTextElem text = item.getTextElem();
            // Empty text leaves the content unset.
            if (!TextUtils.isEmpty(text.getText())) {
                perLetter.setContent(text.getText());
            }
        } else if (type == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            List images = item.getImageElem().getImageList();
            perLetter.setImgList((ArrayList) images);

        } else if (type == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem elem = null;
            try {
                elem = item.getCustomElem();
                if (elem.getExtension() == null) {
                    return null;
                }
                // The extension bytes are decoded with the platform default charset and compared
                // as a marker string.
                String result = new String(elem.getExtension());
                if (result.equals("delChatInfo")) {
                    //删除自己发的群消息
                    return null ;
                } else if (result.equals("column_start_label")) {
                    return null ;
                } else {
                    String info = new String(elem.getData());
                    Gson gson = new Gson();
                    // A gift message parses its data with Gson. A JsonSyntaxException is caught
                    // below, and the item is still returned without the bean. Unknown extensions
                    // also return the item with no content.
                    if (result.equals("chat_gift")) {
                        //收到礼物消息
                        perLetter.setCustomMsgBean(gson.fromJson(info, TIMCustomMsgBean.class));
                    }else if (result.equals("points_fudai")){
                        // Only unread lucky bags are posted, and read ones are dropped silently.
                        // If the fastjson parse fails, the error is logged and the message still
                        // yields null.
                        if(!item.isRead())
                        {
                            try {
                                LuckyBagBean.FudaiBean luckybag= JSON.parseObject(info,LuckyBagBean.FudaiBean.class);
                                EventBus.getDefault().postSticky(new LuckyBagEvent(luckybag));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        return null ;
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return perLetter;
    }

    public final void setUserLevelBadge(V2TIMUserFullInfo info,String mid, PersonLetter personLetter) {
        if (info != null) {
            int level = info.getLevel();
            // Levels below 1, including an unset 0, are shown as 1.
            if (level < 1) {
                level = 1;
            }
            personLetter.setUserLevel(level);

            Map<String,byte[]> map=info.getCustomInfo();
            if(map!=null){

                // The badge is looked up in the profile's custom info under the channel
                // abbreviation of mid, and unknown mids give a null key. It is decoded as UTF-8
                // only when the bytes are present.
                byte[] bytes=map.get(MediaUtils.getMediaAbbreviations(mid));

                try {
                    if(Util.notEmpty(bytes)){
                        personLetter.setBadge(new String(bytes,"utf-8"));
                    }
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * System messages become type 9 items that hold only the message text.
     */
    public PersonLetter getPersonLetter(SystemMsgBean bean){
        PersonLetter personLetter = new PersonLetter();
        personLetter.setContent(bean.getMsgText());
        personLetter.setType(9);
        return personLetter;
    }
}
