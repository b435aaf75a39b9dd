/* Stand-in for YImagePicker's ImageItem (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** One picked image or video: its local file (path), the uri it came from, type and size. */
public class ImageItem implements Parcelable {
    public String path;
    public String uri;
    public String mimeType;
    public int width;
    public int height;
    public long duration;
    public boolean isOriginalImage;

    public ImageItem() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setOriginalImage(boolean originalImage) {
        isOriginalImage = originalImage;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    protected ImageItem(Parcel in) {
        path = in.readString();
        uri = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        isOriginalImage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(uri);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeByte((byte) (isOriginalImage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
