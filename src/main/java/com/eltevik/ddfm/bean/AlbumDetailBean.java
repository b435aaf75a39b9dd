/*
 * Serializable holder: total counts the whole album, while sounds holds only one page, so total
 * can exceed sounds.size().
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an album: the album info (sent when needalbuminfo is asked for), the album's total
 * sound count and the sounds of the requested page.
 */
public class AlbumDetailBean implements Serializable {
    public AlbuminfoBean albuminfo;
    public int total;
    public List<SoundBean> sounds;

    public AlbuminfoBean getAlbuminfo() {
        return albuminfo;
    }

    public int getTotal() {
        return total;
    }

    public List<SoundBean> getSounds() {
        return sounds;
    }

    /**
     * Replaces the list reference; nothing is copied.
     */
    public void setSounds(List<SoundBean> sounds) {
        this.sounds = sounds;
    }
}
