/*
 * Holds an image's height, URL and width and is Parcelable, so it can be passed in Android Intents
 * and Bundles.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片信息：宽、高和地址
 */

public class FirstImageInfoBean implements Parcelable {
    private int h;
    private String url;
    private int w;

    public FirstImageInfoBean() {
    }

    public FirstImageInfoBean(int h, String url, int w) {
        this.h = h;
        this.url = url;
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes h, url and w in that order. The Parcel constructor reads them back in the same
        // order, so the two must change together.
        dest.writeInt(h);
        dest.writeString(url);
        dest.writeInt(w);
    }

    /**
     * Called by CREATOR. Reading in any order other than writeToParcel's would mix up the two ints
     * or misread the string.
     */
    protected FirstImageInfoBean(Parcel in) {
        h = in.readInt();
        url = in.readString();
        w = in.readInt();
    }

    public static final Creator<FirstImageInfoBean> CREATOR = new Creator<FirstImageInfoBean>() {
        @Override
        public FirstImageInfoBean createFromParcel(Parcel source) {
            return new FirstImageInfoBean(source);
        }

        @Override
        public FirstImageInfoBean[] newArray(int size) {
            return new FirstImageInfoBean[size];
        }
    };
}
