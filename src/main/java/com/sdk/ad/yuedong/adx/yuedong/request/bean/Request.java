/*
 * Models the JSON ad request for one ad slot: a request id, user, app, device snapshot, one
 * impression and SDK identifiers. Request.Builder collects the slot settings. build() then fills
 * in defaults, creates a fresh Device and App, and shapes the impression by ad type. toJson
 * serializes the result through JsonHelper.
 */
package com.sdk.ad.yuedong.adx.yuedong.request.bean;

import adsdk.AppContextHolder;
import adsdk.DeviceInfo;
import adsdk.JsonHelper;
import adsdk.SdkConfig;

import android.text.TextUtils;

import java.util.UUID;

public class Request {

    /**
     * Values for Builder.setRequestType, which createImp uses to choose the impression shape.
     */
    public interface RequestType {
        int REQUEST_TYPE_SPLASH = 0;
        int REQUEST_TYPE_FEED = 1;
        int REQUEST_TYPE_REWARD_VIDEO = 2;
        int REQUEST_TYPE_INTERSTITIAL = 3;//插屏广告
        int REQUEST_TYPE_INTERSTITIAL_FULL_SCREEN = 4;//强插
    }

    private String id;// 请求id
    private User user;// 用户
    private Imp imp;// 广告信息
    private Device device;// 设备
    private App app;// 应用
    private String sdk;
    private String sdk_ver;
    
    public App getApp() {
        return app;
    }

    public Device getDevice() {
        return device;
    }

    public String getId() {
        return id;
    }

    public Imp getImp() {
        return imp;
    }

    public String getSdk() {
        return sdk;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public User getUser() {
        return user;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImp(Imp imp) {
        this.imp = imp;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Serializes through the shared JsonHelper, passing Request.class as the type.
     */
    public String toJson() {
        return JsonHelper.INSTANCE.toJson(this, Request.class);
    }

    public static class Builder {

        private String id; //request id
        private User user;
        /**
         * Requested creative size, passed unchanged to Banner, Feed or Video. Both stay 0 unless
         * setImageAcceptedSize is called.
         */
        private int imgW;
        private int imgH;
        private String codeId;//代码位id
        /**
         * Stays 0, the splash type, when setRequestType is never called.
         */
        private int requestType;
        //default value
        private float price = 1f;
        private boolean supportDeepLink = false;
        
        /**
         * Splash and full-screen interstitial get a Banner at pos 5, a plain interstitial gets pos
         * 4, feed gets a Feed with type {1}, and reward video gets a Video tagged with the user's
         * id. Any other requestType yields an Imp with only the code id and bid price, and no
         * deep-link flag set.
         */
        private Imp createImp() {
            Imp imp = new Imp(codeId);
            if (requestType == RequestType.REQUEST_TYPE_SPLASH) {
                Banner banner = new Banner(imgW, imgH);
                banner.setPos(5);
                imp.setBanner(banner);
                imp.setSupport_deeplink(supportDeepLink ? 1 : 0);
            } else if (requestType == RequestType.REQUEST_TYPE_FEED) {
                Feed feed = new Feed(imgW, imgH);
                feed.setType(new int[]{1});
                imp.setFeed(feed);
                imp.setSupport_deeplink(supportDeepLink ? 1 : 0);
            } else if (requestType == RequestType.REQUEST_TYPE_REWARD_VIDEO) {
                Video video = new Video(imgW, imgH);
                // Depends on build() filling user before it calls createImp.
                video.setUserid(user.getId());
                imp.setVideo(video);
                imp.setSupport_deeplink(supportDeepLink ? 1 : 0);
            } else if (requestType == RequestType.REQUEST_TYPE_INTERSTITIAL ||
                    requestType == RequestType.REQUEST_TYPE_INTERSTITIAL_FULL_SCREEN ) {
                Banner banner = new Banner(imgW, imgH);
                if (requestType == RequestType.REQUEST_TYPE_INTERSTITIAL_FULL_SCREEN) {
                    banner.setPos(5);//全屏
                } else {
                    banner.setPos(4);//弹窗
                }
                imp.setBanner(banner);
                imp.setSupport_deeplink(supportDeepLink ? 1 : 0);
            }
            // The cast truncates toward zero: 1.9f gives 1 and 0.5f gives 0.
            imp.setBidPrice((int) price);
            return imp;
        }


        private String createReqId() {
            return UUID.randomUUID().toString();
        }
        
        /**
         * Each call makes a new Device and App, so the snapshot reflects the moment of building.
         */
        public Request build() {
            Request entity = new Request();
            // An empty or unset id gets a fresh random UUID on every build.
            if (TextUtils.isEmpty(id)) {
                entity.setId(createReqId());
            } else {
                entity.setId(id);
            }
            // A user created here is kept in the builder, so later builds from the same builder
            // reuse it.
            if (user == null) {
                user = new User(DeviceInfo.getUserId());
            }
            entity.setApp(App.create(AppContextHolder.getContext()));
            entity.setDevice(new Device());
            entity.setUser(user);
            entity.setImp(createImp());
            entity.setSdk("android");
            // SDK version converted with String.valueOf.
            entity.setSdk_ver(String.valueOf(SdkConfig.VERSION));
            return entity;
        }
        
        public Builder setBidPrice(float price) {
            this.price = price;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setImageAcceptedSize(int w, int h) {
            this.imgW = w;
            this.imgH = h;
            return this;
        }

        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setSupportDeepLink(boolean deep) {
            supportDeepLink = deep;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }
    }
}
