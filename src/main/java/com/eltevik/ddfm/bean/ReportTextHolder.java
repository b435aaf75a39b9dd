/*
 * Provides a report action, labelled with the report text, for one chat message. Its constructors
 * take either a voice clip or text plus an image. On click it copies the stored values into a new
 * ReportObjectBean of type 31 and opens ReportDialogActivity with it.
 */
package com.eltevik.ddfm.bean;

import android.view.View;

import com.eltevik.ddfm.activities.ReportDialogActivity;

public class ReportTextHolder extends AbstractTextHolder {

    public CharSequence text;
    public String timText;
    public String imgPath;
    public String msgUserId;
    public int duration;
    public String soundUrl;


    /**
     * Voice-message form: text, timText and imgPath stay null, so the report carries only the
     * sound URL, duration and sender id.
     */
    public ReportTextHolder(String soundUrl, int duration, String msgUserId) {
        super("举报");
        this.soundUrl = soundUrl;
        this.duration = duration;
        this.msgUserId = msgUserId;

    }

    /**
     * Text and image form: soundUrl stays null and duration stays 0 in the report.
     */
    public ReportTextHolder(CharSequence text, String timText, String imgPath, String msgUserId) {
        super("举报");
        this.text = text;
        this.timText = timText;

        this.imgPath = imgPath;
        this.msgUserId = msgUserId;

    }

    /**
     * Builds a new bean on every click, so repeated clicks never share state. The CharSequence
     * 'text' is not copied into the bean; only timText becomes imText.
     */
    @Override
    public void onClick(View view) {
        ReportObjectBean objectBean = new ReportObjectBean();
        objectBean.setObjectType(31);
        objectBean.setImImgUrl(imgPath);
        objectBean.setImText(timText);
        //- imMsgCreateID IM聊天消息发送者ID
        objectBean.setImMsgCreateID(msgUserId);

        objectBean.setDuration(duration);
        objectBean.setSoundUrl(soundUrl);
        ReportDialogActivity.open(objectBean);
    }
}
