/*
 * A callback that reports the new comment count for the list item at a given adapter position.
 */
package com.eltevik.ddfm.interfaces;

//adapter中评论数的改变
public interface ListCommentUpdateCallBack {
         void commentNumUpdate(int position,int commentNum);
    }
