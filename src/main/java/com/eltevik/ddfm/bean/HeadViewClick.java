/*
 * All four fields are set together in the constructor and read through getters. position
 * identifies the chat item in its list, and longClick tells a subscriber whether the avatar was
 * tapped or long-pressed.
 */
package com.eltevik.ddfm.bean;

/**
 * Posted when a chat item's avatar is tapped or long-pressed: the item position, the sender's id,
 * whether it was a long press, and the sender's nickname.
 */
public class HeadViewClick {
    public int position;
    public String id;
    public boolean longClick;
    public String name;

    public HeadViewClick(int position, String id, boolean longClick, String name) {
        this.position = position;
        this.id = id;
        this.longClick = longClick;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public boolean isLongClick() {
        return longClick;
    }

    public String getName() {
        return name;
    }
}
