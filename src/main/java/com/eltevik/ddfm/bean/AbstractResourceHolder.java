/*
 * Base for clickable entries that pair a title with a drawable resource id; each subclass supplies
 * its click action through View.OnClickListener, while getImageResourceId and getTitle return the
 * constructor values as given.
 */
package com.eltevik.ddfm.bean;

import android.view.View;

import androidx.annotation.DrawableRes;

/**
 * 资源类型的实体
 */

public abstract class AbstractResourceHolder implements View.OnClickListener {
    public String title;
    public int resourceId;
    
    public AbstractResourceHolder(String title, @DrawableRes int resourceId){
        this.title = title;
        this.resourceId = resourceId;
    }
    
    public int getImageResourceId(){
        return this.resourceId;
    }
    
    public String getTitle() {
        return title;
    }
    
}
