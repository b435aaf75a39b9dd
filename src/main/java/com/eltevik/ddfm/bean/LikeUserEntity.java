/*
 * Holds only the icon value of a user, exposed through one getter.
 */
package com.eltevik.ddfm.bean;

public class LikeUserEntity {

    public String imgIcon;

    public String getImgIcon() {
        return imgIcon;
    }

}
