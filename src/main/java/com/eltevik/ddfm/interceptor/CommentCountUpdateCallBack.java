/*
 * Callback that receives the updated number of comments.
 */
package com.eltevik.ddfm.interceptor;

public interface CommentCountUpdateCallBack {
    void commentUpdate(int commentCount);
}
