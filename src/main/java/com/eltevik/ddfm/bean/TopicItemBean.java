/*
 * Holds only a playback flag, false until set.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

public class TopicItemBean implements Serializable {
    public boolean playing = false;
}
