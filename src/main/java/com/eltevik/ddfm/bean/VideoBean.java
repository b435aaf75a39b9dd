/*
 * Describes a local video by path, a duration scaled down by 1000, a formatted size string and
 * pixel dimensions, and passes it between components as a Parcelable. The five-argument
 * constructor converts raw values on entry. The Parcel constructor and writeToParcel then move the
 * converted fields unchanged in one shared order.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevik.ddfm.utils.FileUtil;

public class VideoBean implements Parcelable {
    public String path;
    public int duration;
    public String size;
    public int width;
    public int height;

    /**
     * The path-only constructor leaves duration, width and height at 0 and size null.
     */
    public VideoBean(String path) {
        this.path = path;
    }


    public VideoBean(String path, int duration, int size, int width, int height) {
        this.path = path;
        // Integer division truncates, so 12999 becomes 12 and any value under 1000 becomes 0.
        this.duration = duration / 1000;
        // Only the text that FileUtil.formatFileSize returns is kept; the raw int is not stored.
        this.size = FileUtil.formatFileSize(size);
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    public VideoBean(Parcel in) {
        this.path = in.readString();
        this.duration = in.readInt();
        this.size = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeInt(this.duration);
        dest.writeString(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    @Override
    public String toString() {
        return "VideoBean{" +
                "path='" + path + '\'' +
                ", duration=" + duration +
                ", size='" + size + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
