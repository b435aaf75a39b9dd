/*
 * Base for clickable text-only entries: it stores a title, and each subclass implements onClick to
 * carry out its own action.
 */
package com.eltevik.ddfm.bean;

import android.view.View;

/**
 * 纯文本类型的模型
 */

public abstract class AbstractTextHolder implements View.OnClickListener{
    public String title;
    public AbstractTextHolder(String title) {
        this.title = title;
    }
    
    public String getTitle() {
        return title;
    }
    
}
