/*
 * Holds one feedback or report record and turns its raw codes into display text. getObjTypeString
 * maps the numeric object type to a label, and for comment, chat and code-30 entries it reads the
 * JSON in fObjExt. getStatusStr maps the status code to a label, and getHandleAnswer falls back to
 * a fixed reply when no answer exists. Each derived getter writes its result into a public field
 * before returning it, so a call that matches no case returns whatever the field last held.
 */
package com.eltevik.ddfm.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@SuppressWarnings("all")
public class FeedbackInfoBean {
    public String fReportOwnDesc;
    public String fObjExt;

    public int fObjType;
    public String fObjId;
    public String fReportDesc;
    public String objTypeString;

    public String fFeedbackAnswer;
    public String statusStr;
    public String fStatus;
    public String fPicDesc;
    public String handleAnswer;

    public String getFFeedbackAnswer() {
        return fFeedbackAnswer;
    }

    public String getFObjExt() {
        return fObjExt;
    }

    public String getFObjId() {
        return fObjId;
    }

    public int getFObjType() {
        return fObjType;
    }

    public String getFPicDesc() {
        return fPicDesc;
    }

    public String getFReportDesc() {
        return fReportDesc;
    }

    public String getFReportOwnDesc() {
        return fReportOwnDesc;
    }

    public String getFStatus() {
        return fStatus;
    }

    /**
     * Parses fObjExt with fastjson before the switch. If parsing throws, every case is skipped,
     * the stack trace is printed and the previous objTypeString is returned; unlisted type codes
     * also leave it unchanged through the default branch.
     */
    public String getObjTypeString() {
        String typeExt = getFObjExt();
        try {
            JSONObject typeObject = JSON.parseObject(typeExt);
            int objType = getFObjType();
            switch (objType) {
                case 0://栏目
                    objTypeString = "栏目";
                    break;
                case 1://话题
                    objTypeString = "话题";
                    break;
                case 2://声音
                    objTypeString = "声音";
                    break;
                case 3://新闻
                    objTypeString = "新闻";
                    break;
                case 4://回听
                    objTypeString = "回听";
                    break;
                case 5://活动
                    objTypeString = "活动";
                    break;
                case 6://活动作品
                    objTypeString = "活动作品";
                    break;
                case 7://评论
                    // Type 7 shows the comment's own text when the JSON has a content key, else a
                    // fixed image label when only url is present; with neither key, or no parsed
                    // object, the field is left as it was.
                    if (typeObject != null) {
                        String commentString = typeObject.getString("content");
                        String imgUrl = typeObject.getString("url");
                        if (commentString != null) {
                            objTypeString = typeObject.getString("content");
                        } else if (imgUrl != null) {
                            objTypeString = "评论图片";
                        }
                    }
                    break;
                case 8://直播
                    objTypeString = "直播";
                    break;
                case 9://用户
                    objTypeString = "用户";
                    break;
                case 10://专辑
                    objTypeString = "专辑";
                    break;
                case 9999://其他
                    objTypeString = "其他";
                    break;
                // Type 30 takes its label straight from the JSON name value, which is null when
                // that key is absent.
                case 30:
                    if (typeObject != null) {
                        objTypeString = typeObject.getString("name");
                    }
                    break;
                case 31://聊天
                    // Chat entries check content first, then url, then sound_url, so a message
                    // carrying both text and an image shows the text; {"url":"a","sound_url":"b"}
                    // yields the chat image label.
                    if (typeObject != null) {
                        String commentString = typeObject.getString("content");
                        String imgUrl = typeObject.getString("url");
                        String soundUrl = typeObject.getString("sound_url");
                        if (commentString != null) {
                            objTypeString = typeObject.getString("content");
                        } else if (imgUrl != null) {
                            objTypeString = "聊天图片";
                        } else if (soundUrl != null) {
                            objTypeString = "聊天语音";
                        }
                    }
                    break;
                case 20://专题
                    objTypeString = "专题";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objTypeString;
    }

    public String getStatusStr() {

        // Only the strings 0 and 1 are recognised; any other status, null included, returns
        // whatever statusStr already held.
        if ("0".equals(getFStatus())) {
            statusStr = "未受理";
        } else if ("1".equals(getFStatus())) {
            statusStr = "已受理";
        }
        return statusStr;
    }

    public String getHandleAnswer() {
        // Null and empty answers both get the fixed acknowledgement, so the returned reply is
        // never empty.
        if (getFFeedbackAnswer() == null || "".equals(getFFeedbackAnswer())) {
            handleAnswer = "您的反馈我们会尽快处理，感谢您一如既往的关注与支持！";
        } else {
            handleAnswer = getFFeedbackAnswer();
        }
        return handleAnswer;
    }
}
