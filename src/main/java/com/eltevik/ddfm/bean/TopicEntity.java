/*
 * Represents a topic in lists: its public fields, plus parsed beans for the object it shares.
 * parseObj turns the fShareObject JSON text into a ColumnEntity, SoundBean, LiveBean or
 * WonderfulItemEntity according to fShareObjectType, and stamps the bean with fShareObjectId.
 * Because it reads those fields, it only yields a bean once they are set; the result is then read
 * through getColumnBean, getSoundBean, getLiveBean or getActivityBean. toPage hands off to
 * ColumnActivity.open or CommunityDetailActivity.open, preferring the redirect column id. Playback
 * state lives in two independent fields, the boolean playing and the String playState.
 */
package com.eltevik.ddfm.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.commnunity.CommunityDetailActivity;

import java.io.Serializable;
import java.util.List;

public class TopicEntity implements Serializable {
    /**
     * activityBean : null
     * fCheckStatus : 0
     * fCheckTime : 0
     * fCollectNum : 1
     * fCollectTime : 1544769379110
     * fCommentNum : 1
     * fCommunityId : 5c009b26b5b5c0312a361bb8
     * fCommunityName : 测试圈子名称
     * fCreateUserLevel : 1
     * fCreateUserName : 用户昵称
     * fCreateUserid : 401820453715
     * fCrdate : 1541550033000
     * fId : 5bdd3890b5b5c05bb1b95229
     * fIsAllowComment : true
     * fIsOnTop : 0
     * fLikeNum : 2
     * fOnTopTime : 0
     * fPopularity : 50
     * fReadNum : 120
     * fRedirectColumnId : fRedirectColumnId
     * fShareNum : 0
     * fShareObjectId : 5bc8a1f1b5b5c030a2aa3b12
     * fShareObjectType : 0
     * fSoundDuration : 1
     * fTextContent : 这里是文字内容
     * fTopicType : 4
     * fVideoContent : null
     * fVideoFirstImage : null
     * isLikeCreateUser : true
     * isPraise : false
     */

    public boolean playing = false;
    public boolean isPraise;
    public boolean isLikeCreateUser;
    public boolean isCollect;
    /**
     * Starts at -1, so a topic whose status was never filled can be told apart from status 0;
     * getFCheckStatusStr shows nothing for either.
     */
    public int fCheckStatus = -1;
    public int objNum;

    public int getObjNum() {
        return objNum;
    }

    public void setObjNum(int objNum) {
        this.objNum = objNum;
    }

    public UserHostBean getCreaterUser() {
        return createrUser;
    }

    public void setCreaterUser(UserHostBean creatorUser) {
        createrUser = creatorUser;
    }

    /**
     * The author as a bean, separate from the flat fCreateUser* fields; nothing here keeps the two
     * in sync.
     */
    public UserHostBean createrUser;

    public List<SoundBean> getSoundBeans() {
        return soundBeans;
    }

    public void setSoundBeans(List<SoundBean> soundBeans) {
        this.soundBeans = soundBeans;
    }

    /**
     * A list of sounds, independent of soundBean: parseObj fills only the single soundBean and
     * never touches this list.
     */
    public List<SoundBean> soundBeans;

    public String getfRedirectColumnId() {
        return fRedirectColumnId;
    }

    public String getfCommunityName() {
        return fCommunityName;
    }

    public String getfCollectTime() {
        return fCollectTime;
    }

    /**
     * Kept as text, not as a long like fCrdate.
     */
    public String fCollectTime;

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean fCollect) {
        this.isCollect = fCollect;
    }

    public boolean isLikeCreateUser() {
        return isLikeCreateUser;
    }

    public String fTopTopicTitle;

    public String getfTopTopicTitle() {
        return fTopTopicTitle;
    }

    public int getfShareObjectType() {
        return fShareObjectType;
    }

    public String getfShareObject() {
        return fShareObject;
    }

    public void setfShareObject(String fShareObject) {
        this.fShareObject = fShareObject;
    }

    public boolean isfIsAllowComment() {
        return fIsAllowComment;
    }

    public void setfIsAllowComment(boolean fIsAllowComment) {
        this.fIsAllowComment = fIsAllowComment;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public int getFCheckStatus() {
        return fCheckStatus;
    }

    /**
     * Only status 2 maps to the failed-review label; -1, 0 and every other value give an empty
     * string.
     */
    public String getFCheckStatusStr() {
        switch (this.fCheckStatus) {
            case 2:
                return "审核未通过";

            default:
                return "";
        }
    }


    /**
     * fCheckTime is a String here, while the comment and detail beans store it as a long.
     */
    public String getFCheckTime() {
        return fCheckTime;
    }

    public void setFCheckTime(String FCheckTime) {
        this.fCheckTime = FCheckTime;
    }

    public int getFCommentNum() {
        return fCommentNum;
    }

    public int getFCreateUserLevel() {
        return fCreateUserLevel;
    }

    public void setFCreateUserLevel(int FCreateUserLevel) {
        this.fCreateUserLevel = FCreateUserLevel;
    }

    public String getFCreateUserName() {
        return fCreateUserName;
    }

    public void setFCreateUserName(String FCreateUserName) {
        this.fCreateUserName = FCreateUserName;
    }

    public String getFCreateUserPic() {
        return fCreateUserPic;
    }

    public void setFCreateUserPic(String FCreateUserPic) {
        this.fCreateUserPic = FCreateUserPic;
    }

    public String getFCreateUserid() {
        return fCreateUserid;
    }

    public void setFCreateUserid(String FCreateUserid) {
        this.fCreateUserid = FCreateUserid;
    }

    public String getFId() {
        return fId;
    }


    public int getFIsOnTop() {
        return fIsOnTop;
    }


    public int getFLikeNum() {
        return fLikeNum;
    }

    public void setFLikeNum(int FLikeNum) {
        this.fLikeNum = FLikeNum;
    }

    public String getFPictureContent() {
        return fPictureContent;
    }


    public int getFReadNum() {
        return fReadNum;
    }


    public int getFShareNum() {
        return fShareNum;
    }


    public String getFShareObjectId() {
        return fShareObjectId;
    }


    public String getFSoundContent() {
        return fSoundContent;
    }


    public int getFSoundDuration() {
        return fSoundDuration;
    }


    public String getFTextContent() {
        return fTextContent;
    }

    public int getFTopicType() {
        return fTopicType;
    }

    public void setFTopicType(int fTopicType) {
        this.fTopicType = fTopicType;
    }


    public String getFVideoContent() {
        return fVideoContent;
    }


    public String getFVideoFirstImage() {
        return fVideoFirstImage;
    }


    /**
     * Writes playState, not the boolean field playing; the two are independent, and both appear in
     * toString.
     */
    public void setPlaying(String playState) {
        this.playState = playState;
    }

    public String getPlaying() {
        return playState;
    }

    public void setActivityBean(WonderfulItemEntity activityBean) {
        this.activityBean = activityBean;
    }

    public WonderfulItemEntity getActivityBean() {
        return activityBean;
    }

    public void setSoundBean(SoundBean soundBean) {
        this.soundBean = soundBean;
    }

    public SoundBean getSoundBean() {
        return soundBean;
    }

    public void setColumnBean(ColumnEntity columnBean) {
        this.columnBean = columnBean;
    }

    public ColumnEntity getColumnBean() {
        return columnBean;
    }

    public void setLiveBean(LiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public LiveBean getLiveBean() {
        return liveBean;
    }

    public int getfOrderNo() {
        return fOrderNo;
    }

    /**
     * 关联对象自动转对象
     */
    public void parseObj() {
        //如果绑定对象就不自动转
        if (getLiveBean() != null || getColumnBean() != null || getSoundBean() != null
                || getActivityBean() != null) {
            // Any bean already attached, through a setter or an earlier call, takes precedence:
            // parsing never overwrites it, so a second call does nothing.
            return;
        }
        //无关联对象不处理
        if (TextUtils.isEmpty(getFShareObjectId())) {
            // TextUtils.isEmpty is true for null or an empty string, so a topic with no shared
            // object id stops here even if fShareObject has text.
            return;
        }
        String fShareObject = getfShareObject();
        // Gson returns null for empty input, so without this check the id assignment below would
        // throw NullPointerException; trimming extends the guard to whitespace-only text.
        if (fShareObject == null || "".equals(fShareObject.trim())) {
            return;
        }
        // Types 0, 2, 8 and 5 build a column, sound, live or activity bean; any other type, such
        // as 1 or 4, leaves all four beans null and the method just returns. Example: type 2 with
        // fShareObjectId "abc" stores a SoundBean whose fId is "abc".
        switch (getfShareObjectType()) {
            case 0:
                ColumnEntity columnEntity = new Gson().fromJson(fShareObject, ColumnEntity.class);
                // The id comes from fShareObjectId and replaces whatever the JSON carried, so the
                // bean and the topic point at the same object. Malformed JSON makes fromJson
                // throw, and nothing here catches it.
                columnEntity.setfId(getFShareObjectId());
                setColumnBean(columnEntity);
                break;
            case 2:
                SoundBean soundBean = new Gson().fromJson(fShareObject, SoundBean.class);
                soundBean.setFId(getFShareObjectId());
                setSoundBean(soundBean);
                break;

            case 8:
                LiveBean liveBean = new Gson().fromJson(fShareObject, LiveBean.class);
                //ID同步处理
                liveBean.setFId(getFShareObjectId());
                setLiveBean(liveBean);

                break;

            case 5:
                // This branch parses with fastjson instead of Gson; the id is then overwritten the
                // same way as in the other branches.
                WonderfulItemEntity activityBean = JSON.parseObject(fShareObject, WonderfulItemEntity.class);
                activityBean.setFId(getFShareObjectId());
                setActivityBean(activityBean);
                break;
        }

    }

    /**
     * 话题跳转处理：优先打开跳转栏目，否则打开所属圈子
     */
    public void toPage() {
        // A non-empty fRedirectColumnId is passed to ColumnActivity.open along with "community".
        // Otherwise a non-empty fCommunityId goes to CommunityDetailActivity.open, and when both
        // are empty nothing happens.
        String fredirectId = getfRedirectColumnId();
        if (!TextUtils.isEmpty(fredirectId)) {
            ColumnActivity.open(fredirectId, "community");
        } else {
            if (!TextUtils.isEmpty(fCommunityId))
                CommunityDetailActivity.open(fCommunityId);
        }

    }

    /**
     * Nested beans print through their own toString, or as null when neither parseObj nor a setter
     * has attached them.
     */
    @Override
    public String toString() {
        return "TopicEntity{" +
                "activityBean=" + activityBean +
                ", soundBean=" + soundBean +
                ", columnBean=" + columnBean +
                ", liveBean=" + liveBean +
                ", fCommunityId='" + fCommunityId + '\'' +
                ", fCommunityName='" + fCommunityName + '\'' +
                ", fRedirectColumnId='" + fRedirectColumnId + '\'' +
                ", fCollectTime='" + fCollectTime + '\'' +
                ", isCollect=" + isCollect +
                ", isLikeCreateUser=" + isLikeCreateUser +
                ", playing=" + playing +
                ", fCheckStatus=" + fCheckStatus +
                ", fCheckTime='" + fCheckTime + '\'' +
                ", fCollectNum=" + fCollectNum +
                ", fCommentNum=" + fCommentNum +
                ", fCreateUserLevel=" + fCreateUserLevel +
                ", fCreateUserName='" + fCreateUserName + '\'' +
                ", fCreateUserPic='" + fCreateUserPic + '\'' +
                ", fCreateUserid='" + fCreateUserid + '\'' +
                ", fId='" + fId + '\'' +
                ", fIsOnTop=" + fIsOnTop +
                ", fLikeNum=" + fLikeNum +
                ", fOnTopTime='" + fOnTopTime + '\'' +
                ", fPictureContent='" + fPictureContent + '\'' +
                ", fPopularity=" + fPopularity +
                ", fReadNum=" + fReadNum +
                ", fShareNum=" + fShareNum +
                ", fShareObjectId='" + fShareObjectId + '\'' +
                ", fShareObjectType=" + fShareObjectType +
                ", fShareObject='" + fShareObject + '\'' +
                ", fShareObjectName='" + fShareObjectName + '\'' +
                ", fShareObjectPicture='" + fShareObjectPicture + '\'' +
                ", fSoundContent='" + fSoundContent + '\'' +
                ", fSoundDuration=" + fSoundDuration +
                ", fTextContent='" + fTextContent + '\'' +
                ", fTopicType=" + fTopicType +
                ", fVideoContent='" + fVideoContent + '\'' +
                ", fVideoFirstImage='" + fVideoFirstImage + '\'' +
                ", fTopTopicTitle='" + fTopTopicTitle + '\'' +
                ", isPraise=" + isPraise +
                ", fIsAllowComment=" + fIsAllowComment +
                ", playState='" + playState + '\'' +
                '}';
    }

    public long getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }

    /**
     * fCrdate : 1541550033000
     * fCheckTime : 0
     * fCheckStatus : 0
     * fIsOnTop : 0
     * fOnTopTime : 0
     * fTopicType : 4
     * fReadNum : 120
     * fCollectNum : 1
     * fCommentNum : 1
     * fLikeNum : 2
     * fShareNum : 0
     * fPopularity : 50
     */

    public long fCrdate;

    /**
     * 范围性精彩活动
     */
    public WonderfulItemEntity activityBean;

    /**
     * 范围性声音
     */
    public SoundBean soundBean;
    /**
     * 范围性专辑
     */
    public ColumnEntity columnBean;
    /**
     * 范围性直播
     */
    public LiveBean liveBean;

    public String getFCreateUserType() {
        return fCreateUserType;
    }

    public void setFCreateUserType(String fCreateUserType) {
        this.fCreateUserType = fCreateUserType;
    }

    public String fCreateUserType;
    /**
     * fVideoWidth and fVideoHeight stay 0 when absent, so code that sizes a video from them must
     * handle zero.
     */
    public int fVideoWidth;
    public int fVideoHeight;

    public int getFVideoWidth() {
        return fVideoWidth;
    }
    public int getFVideoHeight() {
        return fVideoHeight;
    }

    public String fCommunityId;
    public String fCommunityName;
    public String fRedirectColumnId;
    public int fLikeNum;
    public String fPictureContent; //图片链接
    public boolean fIsAllowComment;//是否允许评论
    public String fCheckTime;
    public int fCollectNum;//当前话题收藏数
    public int fCommentNum;//当前话题评论数
    public int fCreateUserLevel;// 当前发布用户等级
    public String fCreateUserName;//当前话题用户昵称
    public String fCreateUserPic;//当前话题用户头像
    public String fCreateUserid;
    public String fId;
    public int fIsOnTop;
    /**
     * A String here but a long in TopicDetailEntity.
     */
    public String fOnTopTime;
    public int fOrderNo;
    public int fTopicType;
    public int fReadNum;
    public int fPopularity; //热度
    public int fShareNum;
    /**
     * Also becomes the fId of any bean parseObj builds, and parseObj does nothing while this id is
     * empty.
     */
    public String fShareObjectId; //要分享的对象 id
    /**
     * Picks the parseObj branch: 0 column, 2 sound, 5 activity, 8 live; other values build
     * nothing.
     */
    public int fShareObjectType; //分享对象类型
    /**
     * Raw JSON read only by parseObj; null or blank text leaves the beans unparsed.
     */
    public String fShareObject; //分享对象（json）
    public String fShareObjectName; //分享对象名称
    public String fShareObjectPicture; //分享对象图片
    public String fSoundContent; //语音内容
    /**
     * An int here, while TopicDetailEntity keeps the duration as a long.
     */
    public int fSoundDuration; //录制时长
    public String fTextContent; //文本内容
    public String fVideoContent;
    public String fVideoFirstImage;
    /**
     * String playback state that starts at "0" and is read and written through getPlaying and
     * setPlaying; it is unrelated to the boolean playing.
     */
    public String playState = "0";

}
