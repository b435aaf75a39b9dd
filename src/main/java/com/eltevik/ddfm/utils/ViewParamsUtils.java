/*
 * Sets a view's width and height, where each argument is either MATCH_PARENT, WRAP_CONTENT or a
 * dimension resource id resolved through the application context.
 */
package com.eltevik.ddfm.utils;

import android.view.View;
import android.view.ViewGroup;

import com.eltevik.ddfm.JNTVApplication;

public class ViewParamsUtils {

    public static void setViewParams(View view,int widthDimen,int heightDimen){
        // The view must already carry layout params, because they are edited in place and then set
        // back to request a relayout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final float height;
        // Both constants are negative, so they never match a resource id; any other value must be
        // a valid dimension id or the resource lookup throws.
        if(heightDimen== ViewGroup.LayoutParams.MATCH_PARENT){
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else if(heightDimen==ViewGroup.LayoutParams.WRAP_CONTENT){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            height = JNTVApplication.getAppContext().getResources().getDimension(heightDimen);
            // getDimension returns pixels as a float and the cast truncates, so 10.7 becomes 10.
            layoutParams.height = (int)height;
        }
        final float width;
        if(widthDimen== ViewGroup.LayoutParams.MATCH_PARENT){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else if(widthDimen==ViewGroup.LayoutParams.WRAP_CONTENT){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            width = JNTVApplication.getAppContext().getResources().getDimension(widthDimen);
            layoutParams.width = (int)width;
        }

        view.setLayoutParams(layoutParams);
    }
}
