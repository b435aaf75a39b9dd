/*
 * Declares the HTTP endpoints of the app's backend and a few other hosts as a Retrofit interface,
 * so that a Retrofit instance can generate an implementation that builds each request from the
 * annotations. Each method maps its arguments onto query parameters, form fields, headers, a
 * request body or a full URL. It returns either a Call, which sends nothing until execute or
 * enqueue runs, or an RxJava Observable, which sends the request when a subscriber attaches. Many
 * endpoints appear twice: an older Call form that takes a raw parameter map and returns a
 * ResponseBody for the caller to parse, and a typed Observable form whose response is converted
 * into CommonResonseBean with a declared data type. The interface holds no state, and relative
 * paths resolve against the base URL chosen where the Retrofit instance is built. The Observable
 * returns need an RxJava 2 call adapter registered there.
 */
package com.eltevik.ddfm.nets;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.activities.gifts.GiftsListBean;
import com.eltevik.ddfm.activities.score.GradeBean;
import com.eltevik.ddfm.activities.score.ScoreBillBean;
import com.eltevik.ddfm.activities.score.SignDetailBean;
import com.eltevik.ddfm.activities.score.TaskBridgeBean;
import com.eltevik.ddfm.activities.subject.beans.ZhuanTiBean;
import com.eltevik.ddfm.activities.subject.beans.ZhuanTiModuleBean;
import com.eltevik.ddfm.activities.user_home_page.CommunityBean;
import com.eltevik.ddfm.bean.ADBean;
import com.eltevik.ddfm.bean.ActivityWorkEntity;
import com.eltevik.ddfm.bean.AlbumCataGory;
import com.eltevik.ddfm.bean.AlbumDetailBean;
import com.eltevik.ddfm.bean.AlbumTypeBean;
import com.eltevik.ddfm.bean.AodianyunBean;
import com.eltevik.ddfm.bean.AuthBean;
import com.eltevik.ddfm.bean.BadgeBean;
import com.eltevik.ddfm.bean.BlackPerson;
import com.eltevik.ddfm.bean.CheckPhoneBean;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.CommentListBean;
import com.eltevik.ddfm.bean.CommonTopicBean;
import com.eltevik.ddfm.bean.CommunityBridgeBean;
import com.eltevik.ddfm.bean.CommunityDetailBridgeBean;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.FeedBackBean;
import com.eltevik.ddfm.bean.FeedbackInfoBean;
import com.eltevik.ddfm.bean.GetListenTimeBean;
import com.eltevik.ddfm.bean.HotCommunityBean;
import com.eltevik.ddfm.bean.HotSearchEntity;
import com.eltevik.ddfm.bean.KeyWordSearchEntity;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.bean.LiveBridgeBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.LuckyBagBean;
import com.eltevik.ddfm.bean.LuckyBagGrabResultBean;
import com.eltevik.ddfm.bean.MessageCenterBean;
import com.eltevik.ddfm.bean.NotificationBean;
import com.eltevik.ddfm.bean.PointStatusBean;
import com.eltevik.ddfm.bean.PostResultBean;
import com.eltevik.ddfm.bean.QiNiuTokenEntity;
import com.eltevik.ddfm.bean.RadioEntity;
import com.eltevik.ddfm.bean.RecommendEntity;
import com.eltevik.ddfm.bean.ShareBean;
import com.eltevik.ddfm.bean.SignInfoEntity;
import com.eltevik.ddfm.bean.SmsResponseBean;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.SoundBookBean;
import com.eltevik.ddfm.bean.SubjectBean;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.bean.TopicSearch;
import com.eltevik.ddfm.bean.UpdateBean;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.bean.UserInfoDataEntity;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.eltevik.ddfm.bean.WelcomeIconBean;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.bean.WonderfulListEntity;
import com.eltevik.ddfm.bean.WorkInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit checks a method's annotations when that method is first used through the generated
 * proxy. A conflicting annotation, such as a second HTTP verb, therefore shows up as an exception
 * at call time, not at compile time. Overloads that share a name (updatePraise, aodianyun,
 * aodianyunLogin, getAdPopupWindowData) are separate methods to Retrofit and can target different
 * paths.
 */
public interface PansoftRetrofitInterface {

    /**
     * [home页面 & 频道页面]
     */

    // [每期节目列表]
    @GET("public/v1/column-programs")
    Call<ResponseBody> QueryReviewList(@QueryMap Map<String, String> params);

    /**
     * Typed counterpart of QueryReviewList on the same path. The two arguments become the columnid
     * and timestamp query parameters, and a null String drops that parameter instead of sending an
     * empty value. The body is converted into a list of ColumnEntity, and a non-2xx status reaches
     * the subscriber as an HttpException through onError.
     */
    @GET("public/v1/column-programs")
    Observable<CommonResonseBean<List<ColumnEntity>>> getReviewList(@Query("columnid") String columnid,
                                                                    @Query("timestamp") String timestamp);

    // [每日节目单]
    @GET("public/v1/oneday-programs")
    Call<ResponseBody> QueryPrograms(@QueryMap Map<String, String> params);

    // [每日推荐]
    @GET("public/v1/media-firstpage")
    Call<ResponseBody> QueryMediaInfo(@QueryMap Map<String, String> params);

    // [电台信息]
    @GET("public/v1/radiostation-firstpage")
    Call<ResponseBody> QueryRadioStation();

    /**
     * Same path as QueryRadioStation, also with no parameters. The Call form hands back raw bytes,
     * while this form converts the body into a list of RadioEntity.DataBean.
     */
    @GET("public/v1/radiostation-firstpage")
    Observable<CommonResonseBean<List<RadioEntity.DataBean>>> queryRadioStation();

    // [所有电台信息]
    @GET("public/v1/all-medias")
    Call<ResponseBody> QueryRadioMedia();

    // [推荐主播列表]
    @GET("public/v1/host-list")
    Call<ResponseBody> QueryHostList(@QueryMap Map<String, String> params);

    // [点赞用户列表]
    @GET("public/v1/like-user-list")
    Call<ResponseBody> QueryLikeList(@QueryMap Map<String, String> params);

    // [节目信息]
    @GET("public/v1/program-info")
    Call<ResponseBody> queryProgramInfo(@QueryMap Map<String, String> params);

    // [栏目信息]
    @GET("public/v1/column-info")
    Call<ResponseBody> QueryColumnInfo(@QueryMap Map<String, String> params);

    // [栏目话题]
    @GET("public/v1/column-topics")
    Call<ResponseBody> QueryColumnTopic(@QueryMap Map<String, String> params);

    // [节目说信息]
    @GET("public/v1/program-live-topic")
    Call<ResponseBody> QueryLiveTopic(@QueryMap Map<String, String> params);

    // [获取短信验证码]
    @Deprecated
    @POST("authentication/smscode")
    Call<ResponseBody> sendSmsCode(@QueryMap Map<String, String> params);

    @POST("authentication/smscode")
    Observable<CommonResonseBean<SmsResponseBean>> sendMessageCode(@Query("mobile") String mobile,
                                                                   @Query("type") String type);

    // [用户初始化]
    @POST("authentication/thirdpartyid")
    Call<CommonResonseBean<LoginUserEntity>> guestRegisterAsyn(@Body RequestBody request, @Query("os") String os,
                                                               @Query("thirdpartyid") String thirdpartyid);

    // [第三方登录]
    @POST("authentication/thirdpartyid")
    Observable<CommonResonseBean<LoginUserEntity>> thirdPartyLogin(@Body RequestBody request, @Query("os") String os,
                                                                   @Query("thirdpartyid") String thirdpartyid);

    // [短信验证码登录]
    @POST("authentication/mobile")
    Observable<CommonResonseBean<LoginUserEntity>> smsMessageLogin(@Query("mobile") String mobile,
                                                               @Query("smscode") String smscode,
                                                               @Query("os") String os);

    // [账号密码登录]
    @POST("authentication/login")
    Observable<CommonResonseBean<LoginUserEntity>> login(@Query("username") String username,
                                                         @Query("password") String password);

    // [手机号注册]
    @POST("authentication/mobile-sign-up")
    Observable<CommonResonseBean> mobileSignUp(@Query("mobile") String mobile,
                                               @Query("smscode") String smscode,
                                               @Query("password") String password,
                                               @Query("os") String os,
                                               @Query("nickname") String nickname);

    // [用户信息查询]
    @GET("public/v1/get-other-user-info")
    Call<ResponseBody> queryOtherUserInfo(@QueryMap Map<String, String> params);

    /**
     * The version string goes into a custom request header named by the annotation, and passing
     * null omits the header. The caller must read and close the raw ResponseBody. getUserInfo
     * further down calls the same path without this header.
     */
    @GET("public/v1/get-user-info")
    Call<ResponseBody> queryUserInfo(@Header("Dingdong-version") String version);

    // [点赞]
    @POST("v1/praise")
    Call<ResponseBody> updatePraise(@QueryMap Map<String, String> params);

    @POST("v1/praise")
    Observable<CommonResonseBean> updatePraise(@Query("objectid") String objectid,
                                               @Query("objecttype") int objecttype,
                                               @Query("userid") String userid,
                                               @Query("os") String os);

    // [取消点赞]
    @POST("v1/unpraise")
    Call<ResponseBody> updateUnPraise(@QueryMap Map<String, String> params);

    /**
     * Mirrors the typed updatePraise without the os parameter, so the query carries only objectid,
     * objecttype (always present, being an int) and userid.
     */
    @POST("v1/unpraise")
    Observable<CommonResonseBean> updateUnPraise(@Query("objectid") String objectid,
                                                 @Query("objecttype") int objecttype,
                                                 @Query("userid") String userid);

    // [喜欢]
    @POST("v1/like")
    Call<ResponseBody> updateLike(@QueryMap Map<String, String> params);

    // [取消喜欢]
    @POST("v1/unlike")
    Call<ResponseBody> updateUnLike(@QueryMap Map<String, String> params);

    // [收藏]
    @POST("public/v1/collect")
    Call<ResponseBody> updateCollect(@QueryMap Map<String, String> params);

    // [取消收藏]
    @POST("public/v1/uncollect")
    Call<ResponseBody> updateUnCollect(@QueryMap Map<String, String> params);

    // [节目信息查询参数]
    @GET("public/v1/sound")
    Call<ResponseBody> querySoundInfo(@QueryMap Map<String, String> params);

    //  [专辑声音列表]
    @GET("public/v1/sounds-of-album")
    Observable<CommonResonseBean> getSoundListBycategory(@Query("id") String id, @Query("sort") String sort, @Query("needalbuminfo") String needalbuminfo, @Query("pagenum") int pagenum);

    //  [节目专辑]
    @GET("public/v1/sounds-of-album")
    Observable<CommonResonseBean<AlbumDetailBean>> getAlbumListBycategory(@Query("id") String id, @Query("sort") int sort, @Query("needalbuminfo") String needalbuminfo, @Query("pagenum") int pagenum);

    //  [指定位置附近的专辑声音]
    @GET("public/v1/sounds-near")
    Observable<CommonResonseBean<AlbumDetailBean>> getAlbumSoundNearListBycategory(@Query("id") String id,
                                                                                   @Query("position") int position,
                                                                                   @Query("needalbuminfo") String needalbuminfo,
                                                                                   @Query("num") String num,
                                                                                   @Query("include") String include);


    // [提交举报信息]
    @Deprecated
    @POST("v1/report-record")
    Call<ResponseBody> ReportInfo(@QueryMap Map<String, String> params);

    // [获取举报信息]
    @GET("v1/get-report-info")
    Call<ResponseBody> QueryReportInfo(@QueryMap Map<String, String> params);

    // [获取腾讯签名]
    @GET("public/v1/get-tecent-usersig-new")
    Call<ResponseBody> getTecentSigNew(@QueryMap Map<String, String> params);

    // [绑定账号]
    @POST("v1/bind-account")
    Call<ResponseBody> bindPhone(@QueryMap Map<String, String> params);

    // [获取七牛token]
    @GET("v1/get-qiniu-token")
    Call<ResponseBody> queryQiniuToken(@QueryMap Map<String, String> params);

    /**
     * Call form of the token request: the caller runs execute or enqueue on it and parses the raw
     * body itself. The query names Key and Type are sent with exactly that capitalisation, unlike
     * the lowercase userid beside them.
     */
    @GET("v1/get-qiniu-token")
    Call<ResponseBody> synGetQiNiuToken(@Query("Key") String key,
                                        @Query("Type") String type,
                                        @Query("userid") String userid);

    /**
     * Same request as synGetQiNiuToken, but the body is converted into QiNiuTokenEntity and
     * delivered through an Observable, so nothing is sent until a subscriber attaches.
     */
    @GET("v1/get-qiniu-token")
    Observable<CommonResonseBean<QiNiuTokenEntity>> getQiNiuToken(@Query("Key") String key,
                                                                  @Query("Type") String type,
                                                                  @Query("userid") String userid);

    /**
     * Follows the shape of an OAuth 2.0 refresh-token request but carries grant_type, client_id,
     * refresh_token and scope in the query string of a POST, not in a form body. A null scope
     * leaves that parameter out, and the returned Call yields raw bytes that the caller parses.
     */
    @POST("oauth/token")
    Call<ResponseBody> refreshAccessToken(@Query("grant_type") String grant_type,
                                          @Query("client_id") String client_id,
                                          @Query("refresh_token") String refresh_token,
                                          @Query("scope") String scope);

    // [获得话题详情]
    @GET("public/v1/topic")
    Call<ResponseBody> queryTopicDetail(@QueryMap Map<String, String> params);

    /**
     * Typed form of queryTopicDetail that converts the body to a single TopicEntity. All three
     * values go into the URL, and any null one is omitted rather than sent empty.
     */
    @GET("public/v1/topic")
    Observable<CommonResonseBean<TopicEntity>> getTopicDetail(@Query("userid") String userid,
                                                              @Query("topicid") String topicid,
                                                              @Query("os") String os);

    // [添加评论]
    @POST("v1/comment")
    Call<ResponseBody> releaseComment(@Body RequestBody request,
                                      @QueryMap Map<String, String> params);

    // [获得子评论]
    @GET("public/v1/child-comments")
    Call<ResponseBody> queryChildComment(@QueryMap Map<String, String> params);

    // [获得评论列表]
    @GET("public/v1/obj-comments")
    Observable<CommonResonseBean<List<TopicCommentEntity>>> queryComment(@Query("userid") String userid,
                                                                         @Query("objid") String objid,
                                                                         @Query("objtype") int objtype,
                                                                         @Query("querytype") int querytype,
                                                                         @Query("popularity") String popularity,
                                                                         @Query("checktimestamp") String checktimestamp);

    // [修改密码]
    @POST("authentication/change-password")
    Observable<CommonResonseBean> resetPassword(@Query("mobile") String mobile,@Query("smscode") String smscode,
                                                @Query("password") String password);

    // [加黑]
    @POST("v1/add-black")
    Call<ResponseBody> addBlackUser(@QueryMap Map<String, String> params);

    // [移除黑名单]
    @POST("v1/del-black")
    Call<ResponseBody> delBlackUser(@QueryMap Map<String, String> params);

    // [开启话题留言]
    @POST("v1/comment-on-topic")
    Call<ResponseBody> openTopicComment(@QueryMap Map<String, String> params);

    // [关闭话题留言]
    @POST("v1/comment-off-topic")
    Call<ResponseBody> closeTopicComment(@QueryMap Map<String, String> params);

    // [删除话题]
    @POST("v1/topic/del")
    Call<ResponseBody> delTopic(@QueryMap Map<String, String> params);

    // [删除评论]
    @POST("v1/comment/del")
    Call<ResponseBody> delComment(@QueryMap Map<String, String> params);

    // [置顶话题]
    @POST("v1/top-topic")
    Call<ResponseBody> setTopTopic(@QueryMap Map<String, String> params);

    // [取消置顶]
    @POST("v1/un-top-topic")
    Call<ResponseBody> cancelTopTopic(@QueryMap Map<String, String> params);

    // [绑定节目说]
    @POST("v1/live-topic")
    Call<ResponseBody> bindLiveTopic(@QueryMap Map<String, String> params);

    // [取消绑定]
    @POST("v1/un-live-topic")
    Call<ResponseBody> cancelLiveTopic(@QueryMap Map<String, String> params);

    // [获取登录信息]
    @POST("v1/Passport.Index.generateSign")
    Call<Object> aodianyun(@Query("accessId") String accessId,
                         @Query("accessKey") String accessKey,
                         @Query("expireTime") String expireTime);

    // [登录直播课堂]
    @POST("/v1/Passport.Index.openLogin")
    Call<AodianyunBean> aodianyunLogin(@Query("uin") String uin,
                                       @Query("nick") String nick,
                                       @Query("headImgUrl") String headImgUrl,
                                       @Query("openUid") String openUid,
                                       @Query("expire") String expire,
                                       @Query("accessId") String accessId,
                                       @Query("sign") String sign);

    // [登出直播课堂]
    @POST("/v1/Passport.Index.openLogout")
    Call<AodianyunBean> aodianyunLogout(@Query("token") String token,
                                   @Query("uin") String uin,
                                   @Query("backUrl") String backUrl);


    /**
     * Second aodianyun overload, chosen by its two arguments, and a GET rather than a POST. Its
     * path starts with a slash, so Retrofit resolves it against the root of the base URL's host
     * and drops any path segment the base URL carries. The same holds for the other slash-prefixed
     * paths here. The declared type Object leaves the response shape to the converter.
     */
    @GET("/openapi/v1/user/access_token")
    Call<Object> aodianyun(@Query("accessId") String accessId,
                         @Query("accessKey") String accessKey);

    /**
     * The token travels as a request header and is omitted if null. id and type are both dropped
     * from the query when null; being an Integer, id can be null where an int could not.
     */
    @GET("/openapi/v1/channel")
    Call<Object> aodianyunChannel(@Header("token") String token,
                                  @Query("id") Integer id,
                                  @Query("type") String type);

    /**
     * The second parameter is named accessKey, but the annotation makes its value the Content-Type
     * header. Retrofit parses that header as a media type that replaces the RequestBody's own
     * type, and a malformed value makes the call fail with IllegalArgumentException. The token
     * header is sent alongside, and the body passes through unchanged.
     */
    @POST("/openapi/v1/client/user/login")
    Call<Object> aodianyunLogin(@Header("token") String token,
                                @Header("Content-Type") String accessKey,
                                @Body RequestBody request);

    /**
     * The fixed Cache-Control header is added to every request. As an HTTP request directive,
     * max-age=30 lets a configured cache answer with a stored response up to 30 seconds old. The
     * data arrives as a fastjson JSONObject, so the call site reads its fields by key.
     */
    @GET("public/v1/dianbo-first-page")
    @Headers({"Cache-Control: public, max-age=30"})
    Observable<CommonResonseBean<JSONObject>> getDianboFirstPage(@Query("userid") String userid,
                                                                 @Query("version") String version);

    /**
     * Same path and caching header as getRecommendData below, but this form adds a version query
     * parameter and keeps the data as an untyped JSONObject. A null version omits that parameter.
     */
    @GET("public/v1/recommend-first-page")
    @Headers({"Cache-Control: public, max-age=30"})
    Observable<CommonResonseBean<JSONObject>> getNewRecommendData(@Query("userid") String userid,
                                                          @Query("version") String version);

    /**
     * Shares the recommend-first-page path with getNewRecommendData but sends only userid. Here
     * the converter binds the data to RecommendEntity instead of leaving it as a JSONObject.
     */
    @GET("public/v1/recommend-first-page")
    @Headers({"Cache-Control: public, max-age=30"})
    Observable<CommonResonseBean<RecommendEntity>> getRecommendData(@Query("userid") String userid);

    /**
     * Form-encoded POST: userid and every entry of listenRecords go into one
     * application/x-www-form-urlencoded body, not the URL. A map entry keyed userid is written as
     * a second field and does not replace the first. A null key or value in the map makes Retrofit
     * reject the request, and an empty map sends only userid.
     */
    @FormUrlEncoded
    @POST("v1/listen-record")
    Observable<CommonResonseBean<Integer>> listenRecord(@Field("userid") String userid , @FieldMap Map<String,String> listenRecords);

    /**
     * The response type is GetListenTimeBean itself, not wrapped in CommonResonseBean, so the
     * converter binds the whole body onto that bean.
     */
    @GET("v1/get-today-listen-seconds")
    Observable<GetListenTimeBean> getTodayListenSecond(@Query("userid") String userid);

    /**
     * orderno goes into the query as given, and passing null leaves it out. The result converts to
     * a list of EventEntity.
     */
    @GET("public/v1/hot-topics")
    Observable<CommonResonseBean<List<EventEntity>>> getHotTopics(@Query("userid") String userid,
                                                                  @Query("orderno") String orderno);

    /**
     * Sends only userid and converts the list into UserHostBean items.
     */
    @GET("public/v1/host-new-list")
    Observable<CommonResonseBean<List<UserHostBean>>> getHostList(@Query("userid") String userid);

    /**
     * The paging inputs timestamp and num are both Strings, so the caller formats a count as text,
     * e.g. 20 is passed as "20". A null value drops its parameter.
     */
    @GET("public/v1/gz-event-list")
    Observable<CommonResonseBean<List<EventEntity>>> getFocusList(@Query("userid")String userid,
                                                                  @Query("timestamp")String timestamp,
                                                                  @Query("num")String num);

    /**
     * The no-store Cache-Control request header tells any HTTP cache in the OkHttp chain not to
     * store this exchange, so each call goes to the server.
     */
    @GET("public/v1/gz-recommend-host-list")
    @Headers({"Cache-Control: no-store"})
    Observable<CommonResonseBean<List<UserHostBean>>> getUserrecommendHostList(@Query("userid")String userid);

    /**
     * All five values, objecttype included, are Strings appended to the query of a bodiless POST.
     * The raw CommonResonseBean return declares no data type.
     */
    @POST("public/v1/plus-num")
    Observable<CommonResonseBean> plusNum(@Query("objectid")String objectId,
                                          @Query("objecttype")String objectType,
                                          @Query("id")String id,
                                          @Query("os")String os,
                                          @Query("opertype")String opertype);

    /**
     * Observable twin of the Call-based delComment on the same path. The map's entries become
     * query parameters, and Retrofit rejects a null map, key or value.
     */
    @POST("v1/comment/del")
    Observable<CommonResonseBean> delComments(@QueryMap Map<String,String> params);

    /**
     * The relative path resolves against this Retrofit instance's base URL like every other path
     * here. The body converts to a fastjson JSONObject, and the returned Call can be executed
     * synchronously or enqueued.
     */
    @GET("sns/userinfo")
    Call<JSONObject> getWeChatUid(@Query("access_token") String access_token,
                                  @Query("openid") String openid);

    /**
     * Sends access_token, unionid and fmt as query parameters and returns a Call of JSONObject.
     * The converter must be able to turn the returned body into JSON, whatever fmt the caller
     * supplies.
     */
    @GET("oauth2.0/me")
    Call<JSONObject> getQQUid(@Query("access_token") String access_token,
                              @Query("unionid") String unionid,
                              @Query("fmt") String fmt);

    // 绑定手机号
    @POST("v1/bind-account")
    Observable<CommonResonseBean> bindAccount(@Query("userid")String userid,
                                              @Query("thirdpartyid")String thirdpartyid,
                                              @Query("thirdpartytype")String thirdpartytype,
                                              @Query("thirdpartyname")String thirdpartyname,
                                              @Query("password")String password,
                                              @Query("smscode")String smscode,
                                              @Query("mobile")String mobile);
    // 解绑定
    @POST("v1/cancel-account")
    Observable<CommonResonseBean> cancelAccount(@Query("userid")String userid,
                                                @Query("name")String thirdpartyname);

    /**
     * Unlike bindAccount and cancelAccount above, this takes its parameters as a map, so the
     * caller decides the set of keys. Each entry becomes a query parameter of a bodiless POST.
     */
    @POST("v1/unbind-account")
    Observable<CommonResonseBean> unBindAccount(@QueryMap Map<String, String> params);

    /**
     * The profile data travels in the RequestBody, whose content type the caller sets when
     * building it, while userid goes in the query.
     */
    @POST("v1/update-user-info")
    Observable<CommonResonseBean> updateUserInfo(@Body RequestBody requestBody, @Query("userid")String userid);

    /**
     * Takes no parameters. Unlike queryUserInfo on the same path, it sends no version header, and
     * the result is typed as UserInfoDataEntity.
     */
    @GET("public/v1/get-user-info")
    Observable<CommonResonseBean<UserInfoDataEntity>> getUserInfo();

    /**
     * type is the only input, and a null value drops it from the query. The data converts to
     * ShareBean.
     */
    @GET("public/v1/get-share-custom-content")
    Observable<CommonResonseBean<ShareBean>> getShareDingDongFMAppData(@Query("type")String type);

    // 热门圈子列表
    @GET("public/v1/hot-community")
    Observable<CommonResonseBean<HotCommunityBean>> getHotCommunityList(@Query("userid")String userid, @Query("pagenum")int pageNum, @Query("pagesize")int pageloadCount);
    // 圈子关于我
    @GET("public/v1/community-about-me")
    Observable<CommonResonseBean<CommunityBridgeBean>> getCommunityAboutMe(@Query("userid")String userId);

    // 用户圈子
    @GET("public/v1/user-community")
    Observable<CommonResonseBean<CommunityBean>> getCommunityList(@Query("userid")String userid, @Query("id")String id);

    /**
     * The data is a bare Integer. checktimestamp is a String, so the caller formats the time value
     * before passing it.
     */
    @GET("public/v1/get-host-topics-num")
    Observable<CommonResonseBean<Integer>> getNewTopicNumber(@Query("userid")String userId,@Query("checktimestamp")String checktimestamp);

    /**
     * Sends four String query parameters, each dropped when null, and converts the data into
     * CommunityDetailBridgeBean.
     */
    @GET("public/v1/community-topics")
    Observable<CommonResonseBean<CommunityDetailBridgeBean>> getCommunityTopicDetail(@Query("userid")String userId,
                                                                                @Query("communityid")String communityid,
                                                                                @Query("checktimestamp")String checktimestamp,
                                                                                @Query("needcommunityinfo")String needcommunityinfo);

    /**
     * num is a primitive int and is always sent. The Integer parameter named form is sent under
     * the query name forderno and is omitted when null.
     */
    @GET("public/v1/get-search-keywords")
    Observable<CommonResonseBean<List<HotSearchEntity>>> getSearchKeywords(@Query("num")int num,@Query("forderno")Integer form);

    /**
     * First of three methods on the search path that differ only in the declared data type. The
     * Integer parameters let the caller omit type, from or size by passing null. The converter
     * binds the result to KeyWordSearchEntity whatever type value was sent, so the caller must
     * pick the method that matches the type it requests.
     */
    @GET("public/v1/search")
    Observable<CommonResonseBean<KeyWordSearchEntity>> search(@Query("keyword")String keyword,@Query("type")Integer type,
                                                                     @Query("from")Integer from,@Query("size")Integer pagesize);

    /**
     * Same request as search, but the result is converted to CommunityBridgeBean.
     */
    @GET("public/v1/search")
    Observable<CommonResonseBean<CommunityBridgeBean>> searchCommunity(@Query("keyword")String keyword,
                                                                       @Query("type")Integer type,
                                                                   @Query("from")Integer from,
                                                                       @Query("size")Integer pagesize);
    /**
     * Same request again, this time converted to TopicSearch. The caller must send a type whose
     * response fits that shape.
     */
    @GET("public/v1/search")
    Observable<CommonResonseBean<TopicSearch>> searchTopic(@Query("keyword")String keyword,
                                                           @Query("type")Integer type,
                                                           @Query("from")Integer from,
                                                           @Query("size")Integer pagesize);

    // 获取兑吧商城链接
    @GET
    Observable<CommonResonseBean> getDuiBaShopUrl(@Url String url,@Query("userid")String userid);

    // 获取叮咚商城链接
    @GET("public/v1/get-ddshop-url")
    Observable<CommonResonseBean<String>> getDingDongShopUrl();

    // 叮咚商城授权
    @POST("v1/login-ddshop")
    Observable<CommonResonseBean<AuthBean>> ShopAuth(@QueryMap Map<String, String> params);

    // 获取新闻链接
    @GET("public/v1/get-news-url")
    Observable<CommonResonseBean<String>> getNewUrl();


    // 收藏
    @POST
    Observable<CommonResonseBean> collection(@Url String url, @Query("objectid")String objectId,
                                             @Query("objecttype")String objecttype,
                                             @Query("userid")String userid,
                                             @Query("os")String os);

    @POST
    Observable<CommonResonseBean> optionTopic(@Url String url, @Query("userid")String userid,
                                              @Query("topicid")String topicid);

    /**
     * As in optionTopic, the caller supplies the target URL. needtotalscore is a primitive int and
     * is always included, e.g. 1 is sent as needtotalscore=1.
     */
    @GET
    Observable<CommonResonseBean<TaskBridgeBean>> taskList(@Url String url, @Query("userid") String userid,
                                                           @Query("needtotalscore") int needtotalscore);
    // 我的话题列表
    @GET("v1/own-topics")
    Observable<CommonResonseBean<CommonTopicBean>> getMyTopicList(@Query("userid") String userid,
                                                                  @Query("timestamp") String timestamp,
                                                                  @Query("needcount") String neecount,
                                                                  @Query("querytype") String querytype,
                                                                  @Query("num") int num);

    /**
     * Untyped member of the get-user-more-info family: it sends the same four query parameters as
     * the typed variants below and declares no data type.
     */
    @GET("public/v1/get-user-more-info")
    Observable<CommonResonseBean> getMoreInfo(@Query("userid") String userid,
                                                             @Query("id") String id,
                                                             @Query("timestamp") String timestamp,
                                                             @Query("querytype") String querytype);

    /**
     * Typed variant that converts to a list of UserHostBean. Every variant sends identical
     * parameters and only the declared type differs, so querytype and the chosen method must agree
     * or the converter binds the wrong shape.
     */
    @GET("public/v1/get-user-more-info")
    Observable<CommonResonseBean<List<UserHostBean>>> getUserHostInfo(@Query("userid") String userid,
                                                               @Query("id") String id,
                                                               @Query("timestamp") String timestamp,
                                                               @Query("querytype") String querytype);

    /**
     * Converts the same response into ColumnEntity items; only a response listing columns fits
     * this type.
     */
    @GET("public/v1/get-user-more-info")
    Observable<CommonResonseBean<List<ColumnEntity>>> getUserColumnInfo(@Query("userid") String userid,
                                                                                    @Query("id") String id,
                                                                                    @Query("timestamp") String timestamp,
                                                                                    @Query("querytype") String querytype);

    /**
     * Returns TopicEntity items; only a response listing topics fits this type.
     */
    @GET("public/v1/get-user-more-info")
    Observable<CommonResonseBean<List<TopicEntity>>> getUserTopicInfo(@Query("userid") String userid,
                                                                                   @Query("id") String id,
                                                                                   @Query("timestamp") String timestamp,
                                                                                   @Query("querytype") String querytype);

    /**
     * Returns SoundBean items; only a response listing sounds fits this type.
     */
    @GET("public/v1/get-user-more-info")
    Observable<CommonResonseBean<List<SoundBean>>> getUserSoundInfo(@Query("userid") String userid,
                                                                                 @Query("id") String id,
                                                                                 @Query("timestamp") String timestamp,
                                                                                 @Query("querytype") String querytype);

    /**
     * Returns AlbumTypeBean items, under the same pairing rule with querytype.
     */
    @GET("public/v1/get-user-more-info")
    Observable<CommonResonseBean<List<AlbumTypeBean>>> getUserAlbumInfo(@Query("userid") String userid,
                                                                         @Query("id") String id,
                                                                         @Query("timestamp") String timestamp,
                                                                         @Query("querytype") String querytype);

    /**
     * Here id comes first, ahead of userid, unlike in the get-user-more-info methods, so
     * positional arguments cannot be copied between them unchanged. All four values are Strings,
     * and any of them is dropped when null.
     */
    @GET("public/v1/get-user-stars-or-fans")
    Observable<CommonResonseBean<List<UserHostBean>>> getUserFocuseOrFans(@Query("id") String id,
                                                                                                  @Query("userid") String userid,
                                                                                                  @Query("timestamp") String timestamp,
                                                                                                  @Query("querytype") String querytype);

    // 用户是否关注了该人
    @GET("public/v1/is-follow-some-one")
    Observable<CommonResonseBean<Integer>> hasFollowUser(@Query("starid") String starid, @Query("userid") String userid);

    // 获取黑名单
    @GET("v1/black-list")
    Observable<CommonResonseBean<BlackPerson>> getBlackList(@Query("userid") String userid,@Query("timestamp") String timestamp,@Query("num") Integer num,@Query("needtotalnum") Integer needtotalnum);

    // 添加黑名单
    @POST("v1/add-black")
    Observable<CommonResonseBean<String>> addBlack(@Query("userid") String userid, @Query("id") String id);

    // 删除黑名单
    @POST("v1/del-black")
    Observable<CommonResonseBean<String>> delBlack(@Query("userid") String userid,@Query("id") String id);

    /**
     * Pages by a createtimestamp String, while getNewSubjectListData below pages by number and
     * size; both return SubjectBean lists.
     */
    @GET("public/v1/get-zhuanti-list")
    Observable<CommonResonseBean<List<SubjectBean>>> getSubjectListData(@Query("createtimestamp") String createtimestamp);

    /**
     * pagenum and pagesize are primitive ints and always sent, e.g. page 2 of size 10 becomes
     * pagenum=2&pagesize=10.
     */
    @GET("public/v1/get-new-zhuanti-list")
    Observable<CommonResonseBean<List<SubjectBean>>> getNewSubjectListData(@Query("pagenum") int pagenum,@Query("pagesize") int pagesize);

    /**
     * Fetches one item by id and converts it to ZhuanTiBean. A null id omits the parameter rather
     * than failing locally.
     */
    @GET("public/v1/get-new-zhuanti")
    Observable<CommonResonseBean<ZhuanTiBean>> getZhuanTiBasic(@Query("id") String id);

    /**
     * pagenum is an int but pagesize is a String, so the caller turns the size into text.
     * needbasicinfo is likewise a String passed through as written.
     */
    @GET("public/v1/get-new-zhuanti-module")
    Observable<CommonResonseBean<ZhuanTiModuleBean>> getZhuanTiModule(@Query("id") String id,@Query("needbasicinfo") String needbasicinfo,
                                                                                  @Query("pagenum") int pagenum,@Query("pagesize") String pagesize);

    /**
     * Single-item call on the get-zhuanti path that returns SubjectBean rather than ZhuanTiBean.
     */
    @GET("public/v1/get-zhuanti")
    Observable<CommonResonseBean<SubjectBean>> getZhuanti(@Query("id") String id);

    /**
     * Both tag arguments are single Strings sent in the query of a bodiless POST, and a null one
     * is left out. os is sent last in the same way.
     */
    @POST("v1/update-jiguang-tags")
    Observable<CommonResonseBean<String>> updateJPushTags(@Query("userid") String userid,
                           @Query("registrationid") String registrationid,
                           @Query("tagsToAdd") String tagsToAdd,
                           @Query("tagsToRemove") String tagsToRemove,
                           @Query("os")String os);

    /**
     * Sends the userid and registrationid pair, and the data arrives as a single String.
     */
    @GET("v1/get-jiguang-tags")
    Observable<CommonResonseBean<String>> getJPushTags(@Query("userid") String userid,
                                @Query("registrationid") String registrationid);

    /**
     * A GET on the authentication path that sends mobile and code and binds the answer to
     * CheckPhoneBean.
     */
    @GET("authentication/check-phone")
    Observable<CommonResonseBean<CheckPhoneBean>> checkPhone(@Query("mobile") String mobile,@Query("code") String code);

    /**
     * Takes no arguments and returns the category list as AlbumCataGory items.
     */
    @GET("public/v1/album-catagory")
    Observable<CommonResonseBean<List<AlbumCataGory>>> getAlbumCatagory();


    /**
     * Pages by a timestamp String and converts each entry to AlbumTypeBean. getAlbumOfCatagory
     * below calls the same path with an extra num.
     */
    @GET("public/v1/albums-of-category")
    Observable<CommonResonseBean<List<AlbumTypeBean>>> getAlbumTyep(@Query("category") String category,
                                                                    @Query("timestamp") String timestamp);

    /**
     * Same path as getAlbumTyep plus a num Integer that is omitted when null, with the data typed
     * as SoundBookBean. The response must fit whichever type the chosen method declares.
     */
    @GET("public/v1/albums-of-category")
    Observable<CommonResonseBean<List<SoundBookBean>>> getAlbumOfCatagory(@Query("category") String category,
                                                                    @Query("timestamp") String timestamp,
                                                                    @Query("num") Integer num);

    /**
     * num is a String here, while getVideoTopicList below takes an int, so callers format the
     * count differently for each.
     */
    @GET("public/v1/host-topics")
    Observable<CommonResonseBean<List<TopicEntity>>> getAnchorTopic(@Query("userid") String userid,
                                                                    @Query("checktimestamp") String checktimestamp,
                                                                    @Query("num") String num);

    /**
     * checktimestamp pages the list, and num, a primitive int, is always sent.
     */
    @GET("public/v1/video-topics")
    Observable<CommonResonseBean<List<VideoInfoBean>>> getVideoTopicList(@Query("userid") String userid,
                                                                         @Query("checktimestamp") String checktimestamp,
                                                                         @Query("num") int num);

    /**
     * endtimestamp and num page the results. The data is a WonderfulListEntity rather than a bare
     * list.
     */
    @GET("public/v1/get-activity-list")
    Observable<CommonResonseBean<WonderfulListEntity>> getActivityList(@Query("userid") String userid,
                                                                       @Query("endtimestamp") String endtimestamp,
                                                                       @Query("num") int num);

    /**
     * Looks up a single entry by id and converts it to WonderfulItemEntity, the item type
     * getMyActivityList also returns.
     */
    @GET("public/v1/get-activity-info")
    Observable<CommonResonseBean<WonderfulItemEntity>> getActivityDetail(@Query("id") String id);

    /**
     * Pages with signtimestamp and an always-sent int num, and returns WonderfulItemEntity items.
     */
    @GET("public/v1/get-sign-activity-list")
    Observable<CommonResonseBean<List<WonderfulItemEntity>>> getMyActivityList(@Query("userid") String userid,
                                                                               @Query("signtimestamp") String signtimestamp,
                                                                               @Query("num") int num);


    /**
     * pagenum, type and pagesize are primitive ints and always sent; only id can be dropped by
     * passing null.
     */
    @GET("public/v1/works-of-activity")
    Observable<CommonResonseBean<ActivityWorkEntity>> getActivityWorks(@Query("id") String id,
                                                                       @Query("pagenum") int pagenum,
                                                                       @Query("type") int type,
                                                                       @Query("pagesize") int pagesize);

    /**
     * The topic content goes in the RequestBody and the map supplies the query parameters;
     * Retrofit rejects a null map, key or value. The result is converted to PostResultBean.
     */
    @POST("v1/topic")
    Observable<CommonResonseBean<PostResultBean>> postTopic(@Body RequestBody requestBody, @QueryMap Map<String, String> params);

    /**
     * Sends userid and activityid and binds the answer to SignInfoEntity.
     */
    @GET("public/v1/get-activity-signinfo")
    Observable<CommonResonseBean<SignInfoEntity>> getActivitySignInfo(@Query("userid") String userid,
                                                                      @Query("activityid") String activityid);

    /**
     * userid and activityid go into the query and the RequestBody carries the remaining data. Each
     * value's position in the request comes from its annotation, not from where it sits in the
     * signature.
     */
    @POST("v1/sign-activity")
    Observable<CommonResonseBean> signActivity(@Query("userid") String userid, @Body RequestBody requestBody,
                                                                      @Query("activityid") String activityid);

    /**
     * Bodiless POST with only userid and activityid in the query; Retrofit sends an empty body.
     */
    @POST("v1/unsign-activity")
    Observable<CommonResonseBean> unSignActivity(@Query("userid") String userid,
                                               @Query("activityid") String activityid);

    /**
     * Single GET by id that returns WorkInfoBean.
     */
    @GET("public/v1/get-activity-work-info")
    Observable<CommonResonseBean<WorkInfoBean>> getWorkInfo(@Query("id") String id);

    /**
     * All three identifiers go into the query of a bodiless POST, and the response declares no
     * data type.
     */
    @POST("v1/vote-activity-work")
    Observable<CommonResonseBean> voteActivityWork(@Query("userid") String userid,
                                                   @Query("activityid") String activityid,
                                                   @Query("workid") String workid);

    /**
     * Returns one MessageCenterBean for the userid rather than a list.
     */
    @GET("public/v1/get-newest-notify-messages")
    Observable<CommonResonseBean<MessageCenterBean>> getNewestNotifyMessages(@Query("userid") String userid);

    /**
     * timestamp pages the list of NotificationBean items, and a null value omits it.
     */
    @GET("public/v1/get-notify-messages")
    Observable<CommonResonseBean<List<NotificationBean>>> getNotificationsData(@Query("userid") String userid, @Query("timestamp") String timestamp);

    /**
     * Fetches a single NotificationBean by id. Its path, get-notify-message, differs from the list
     * path above only by the missing final letter.
     */
    @GET("public/v1/get-notify-message")
    Observable<CommonResonseBean<NotificationBean>> getNotificationData(@Query("id")String id);

    /**
     * A bodiless POST that sends userid and logid in the query and declares no response data type.
     */
    @POST("public/v1/update-popup-clickstatus")
    Observable<CommonResonseBean> uploadClickEvent(@Query("userid")String userid,
                                                   @Query("logid")String logid);

    /**
     * Pages by endtimestamp and converts the data to LiveBridgeBean.
     */
    @GET("public/v1/get-live-list")
    Observable<CommonResonseBean<LiveBridgeBean>> getLiveList(@Query("userid")String userid,
                                                              @Query("endtimestamp")String endtimestamp);

    /**
     * Single lookup by id, converted to LiveBean.
     */
    @GET("public/v1/get-live")
    Observable<CommonResonseBean<LiveBean>> getLiveDetail(@Query("id")String id);

    /**
     * Two-argument overload that sends userid and position only. Calling the three-argument
     * overload below with a null mediaId builds the same request, since Retrofit drops null query
     * values.
     */
    @GET("public/v1/get-popup-window")
    Observable<CommonResonseBean<ADBean>> getAdPopupWindowData(@Query("userid") String userid,
                                                               @Query("position") String position);

    /**
     * Adds mediaid to the query; Java chooses between the two overloads by argument count.
     */
    @GET("public/v1/get-popup-window")
    Observable<CommonResonseBean<ADBean>> getAdPopupWindowData(@Query("userid") String userid,
                                                               @Query("mediaid") String mediaId,
                                                               @Query("position") String position);

    /**
     * userid and both ids go into the query while the RequestBody carries the content. A null
     * activityworkid leaves that parameter out.
     */
    @POST("v1/activity-work")
    Observable<CommonResonseBean> activityWork(@Query("userid") String userid, @Body RequestBody requestBody,
                                               @Query("activityid") String activityid,
                                               @Query("activityworkid") String activityworkid);

    // 获取最新的红包信息
    @GET("public/v1/get-newest-fudai-info")
    Observable<CommonResonseBean<LuckyBagBean>> getLuckyBagInfo(@Query("mediaId") String mediaId,
                                                                @Query("userId")String userId);

    // 抢最新的红包
    @POST("v1/rob-fudai")
    Observable<CommonResonseBean<Integer>> grabLuckyBag(@Query("fudaiId")String luckyBagId,
                                                        @Query("userId")String userId);

    // 查看所有的领取结果
    @GET("public/v1/get-all-fudai-robbed")
    Observable<CommonResonseBean<List<LuckyBagGrabResultBean>>>  checkLuckyBagResult(@Query("fudaiId")String luckyBagId);

    /**
     * The report content is carried in the RequestBody and userid in the query. The Call-based
     * ReportInfo above posts to a different path.
     */
    @POST("v1/new-report-record")
    Observable<CommonResonseBean> addReport(@Body RequestBody requestBody,
                                            @Query("userid")String userId);

    /**
     * Retrofit and OkHttp treat the three fixed headers as plain request headers, so any effect on
     * timeouts depends on something in the client reading them. Their values stay strings exactly
     * as written.
     */
    @GET("public/v1/get-dingdong-ad-switch")
    @Headers({"CONNECT_TIMEOUT:5000", "READ_TIMEOUT:5000", "WRITE_TIMEOUT:5000"})
    Observable<CommonResonseBean> getSplashAdSwitch();

    /**
     * Takes no parameters and returns a list of WelcomeIconBean.
     */
    @GET("public/v1/get-start-pages")
    Observable<CommonResonseBean<List<WelcomeIconBean>>> getSplashDataInfo();

    /**
     * type is the only query parameter, and the result converts to UpdateBean.
     */
    @GET("public/v1/get-app-version-info")
    Observable<CommonResonseBean<UpdateBean>> checkAppVersion(@Query("type")String type);

    /**
     * Sends only id and converts the data to BadgeBean.
     */
    @GET("public/v1/get-user-medals")
    Observable<CommonResonseBean<BadgeBean>> getUserMedals(@Query("id")String id);

    /**
     * orderno and num are both Strings, and a null orderno is dropped from the query. The result
     * is a list of SoundBean.
     */
    @GET("public/v1/group-sounds")
    Observable<CommonResonseBean<List<SoundBean>>> groupSounds(@Query("userid")String userid,
                                                               @Query("groupid")String groupid,
                                                               @Query("orderno")String orderno,
                                                               @Query("num")String num);

    /**
     * type is a primitive int and always sent, while timestamp and num are Strings that are
     * omitted when null.
     */
    @GET("v1/get-feedback-list")
    Observable<CommonResonseBean<List<FeedBackBean>>> getFeedBackList(@Query("userid")String userid,
                                                                      @Query("timestamp")String timestamp,
                                                                      @Query("type")int type,
                                                                      @Query("num")String num);

    /**
     * The Java parameter feedbackId is sent as id and userId as userid, so the query names differ
     * from the argument names.
     */
    @GET("v1/get-feedback-info")
    Observable<CommonResonseBean<FeedbackInfoBean>> getFeedbackInfo(@Query("id")String feedbackId, @Query("userid")String userId);




    /**
     * Third updatePraise overload: the caller passes the endpoint URL, so the same parameters go
     * to whichever path the caller chooses. objecttype is a String here, not the int of the
     * fixed-path overload.
     */
    @POST
    Observable<CommonResonseBean> updatePraise(@Url String url, @Query("objectid")String objectid,
                                               @Query("objecttype")String objecttype,
                                               @Query("userid")String userid,
                                               @Query("os")String os);

    /**
     * type and num are ints and always sent; checktimestamp pages the results, which convert to
     * CommentListBean items.
     */
    @GET("v1/comments-about-me")
    Observable<CommonResonseBean<List<CommentListBean>>> commentRecordList(@Query("userid") String userid,
                                                                           @Query("type") int type,
                                                                           @Query("num") int num,
                                                                           @Query("checktimestamp") String checktimestamp);
    /**
     * Same item type and paging shape as commentRecordList, but the paging value is sent as
     * liketimestamp instead of checktimestamp, so the two calls cannot share one parameter name.
     */
    @GET("v1/likes-about-me")
    Observable<CommonResonseBean<List<CommentListBean>>> praiseRecordList(@Query("userid") String userid,
                                                                       @Query("type") int type,
                                                                       @Query("num") int num,
                                                                          @Query("liketimestamp") String liketimestamp);

    // 用户点击领取
    @POST("v1/add-point")
    Observable<CommonResonseBean> addPoint(@Query("userid") String userid,@Query("taskidList") String taskidList);

    // 获取积分状态
    @GET("v1/get-point-status")
    Observable<CommonResonseBean<PointStatusBean>> getPointStatus(@Query("userid") String userid,@Query("needsignstatus") Integer needsignstatus);

    // 积分记录
    @GET("v1/get-point-records")
    Observable<CommonResonseBean<List<ScoreBillBean>>> scoreList(@Query("userid") String userid,
                                                                 @Query("timestamp") String timestamp,
                                                                 @Query("num") String num);

    // 签到
    @POST("v1/sign")
    Observable<CommonResonseBean<SignDetailBean>> sign(@Query("userid") String userid);

    /**
     * Sends only userid and converts the data to GradeBean.
     */
    @GET("v1/get-user-levelinfo")
    Observable<CommonResonseBean<GradeBean>> getUserLevelInfo(@Query("userid") String userid);

    /**
     * type is a String in the query of a bodiless POST, and the response declares no data type.
     */
    @POST("v1/add-task-log")
    Observable<CommonResonseBean> addTaskLog(@Query("userid") String userid,@Query("type") String type);

    /**
     * Five query values on a bodiless POST. num is a primitive int, so a count is always sent,
     * e.g. 3 becomes num=3.
     */
    @POST("v1/send-gift")
    Observable<CommonResonseBean> sendGift(@Query("userid") String userId,@Query("touserid") String toUserId,@Query("mediaid") String mediaId,@Query("giftid") String giftid,@Query("num") int giftNumber);

    /**
     * Sends only userid and binds the data to GiftsListBean.
     */
    @GET("v1/get-gifts")
    Observable<CommonResonseBean<GiftsListBean>> getGiftsList(@Query("userid") String userId);
}
