/*
 * Parcelable, so a picked file can pass between screens inside an Intent. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them: fileName, size, duration,
 * fileUrl. If one side changes without the other, every later field is read from the wrong slot.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local sound file picked or recorded for an activity entry: file name, readable size, duration
 * in milliseconds and file path.
 */
public class Song implements Parcelable {
    public String fileName;
    public String size;
    public int duration;
    public String fileUrl;

    /**
     * Leaves every field null or 0, for callers that fill them through the setters.
     */
    public Song() {
    }

    protected Song(Parcel in) {
        fileName = in.readString();
        size = in.readString();
        duration = in.readInt();
        fileUrl = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Song objects and arrays from a
     * Parcel.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(size);
        dest.writeInt(duration);
        dest.writeString(fileUrl);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
