/*
 * Plain holder for an album id, a listen-time count and a creation-time string, with accessors and
 * a toString.
 */
package com.eltevik.ddfm.activities.history;

public class ListenTimeBean {

    public String albumId;
    public int listenTime;
    public String createTime;

    public ListenTimeBean() {
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getListenTime() {
        return listenTime;
    }

    public void setListenTime(int listenTime) {
        this.listenTime = listenTime;
    }

    @Override
    public String toString() {
        // Prints the listen time under the label albumIdListenTime rather than its field name.
        return "ListenTimeBean{" +
                "albumId='" + albumId + '\'' +
                ", albumIdListenTime=" + listenTime +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
