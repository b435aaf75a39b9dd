/*
 * View helpers for the special-topic screens: Glide loads for a background or a module picture, a
 * parsed text colour, showing one of three marks, and the date line and title/time of an entry.
 * The methods are independent of each other; getStrBottom joins typeName's label with a yyyy-MM-dd
 * date. Most methods return early on a null view or empty input instead of failing.
 */
package com.eltevik.ddfm.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared drawing for the special-topic (专题) screens and modules.
 */
public class SpecialUtils {
    /** Loads the image as the view's background; an empty url leaves the background as is. */
    public static void loadBgImg(Context context, String url, View view) {
        if (TextUtils.isEmpty(url) || view == null) return;
        // Glide's plain into only targets an ImageView, so a CustomViewTarget is used to put the
        // drawable into the background of any View.
        Glide.with(context).load(url).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                getView().setBackground(resource);
            }

            // A failed load and a cleared request both do nothing, so the view keeps whatever
            // background it had.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** A module picture; when fPic holds several comma-separated addresses the first is used. */
    public static void loadModuleImg(Context context, String url, ImageView imageView) {
        // E.g. "a.jpg,b.jpg" becomes "a.jpg"; a null url is not checked and goes to Glide as is.
        if (url != null && url.contains(",")) url = url.substring(0, url.indexOf(','));
        Glide.with(context).load(url).into(imageView);
    }

    /** Text colour given as "#rrggbb"; an empty or bad value keeps the current colour. */
    public static void setTextColor(TextView textView, String color) {
        if (textView == null || TextUtils.isEmpty(color)) return;
        try {
            // A missing "#" is added, so "ff0000" and "#ff0000" give the same colour; eight hex
            // digits are read as alpha plus colour.
            textView.setTextColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * With iconShow set, iconType picks the one mark shown: 1 the ad tag, 2 the video icon, 3 the
     * voice icon. Otherwise all three are hidden.
     */
    public static void showIcon(View adTag, View videoIcon, View voiceIcon, int iconType, int iconShow) {
        // Any nonzero iconShow counts as set, and an iconType outside 1 to 3 hides all three; null
        // views are skipped so a layout may lack some marks.
        boolean show = iconShow != 0;
        if (adTag != null) adTag.setVisibility(show && iconType == 1 ? View.VISIBLE : View.GONE);
        if (videoIcon != null) videoIcon.setVisibility(show && iconType == 2 ? View.VISIBLE : View.GONE);
        if (voiceIcon != null) voiceIcon.setVisibility(show && iconType == 3 ? View.VISIBLE : View.GONE);
    }

    /** The line under an entry: what kind of object it opens and its date, e.g. "专题  2020-05-06". */
    public static String getStrBottom(int objType, long chdate) {
        // chdate is epoch milliseconds; 0 or less gives an empty date, so a known type with no
        // date still keeps the two spaces, e.g. "话题  ", and an unknown type with no date gives "".
        String date = chdate > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(chdate)) : "";
        String name = typeName(objType);
        return TextUtils.isEmpty(name) ? date : name + "  " + date;
    }

    /** Title and date of a module entry; the date is hidden when the entry has none. */
    public static void showModuleTitleTime(InfosBean bean, TextView title, TextView time) {
        if (bean == null) return;
        if (title != null) title.setText(bean.getfTitle());
        if (time != null) {
            // The change date wins when set; with fChdate 0 and fCrdate set, the creation day is
            // shown.
            long date = bean.getfChdate() > 0 ? bean.getfChdate() : bean.getfCrdate();
            if (date > 0) {
                time.setVisibility(View.VISIBLE);
                time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(date)));
            } else {
                // GONE rather than INVISIBLE, so the empty time takes no space in the row.
                time.setVisibility(View.GONE);
            }
        }
    }

    /** Object types as the topic share types name them: 0 column, 1 program, 2 sound, 3 topic, 4 news, 5 activity. */
    private static String typeName(int objType) {
        // Unknown types map to "", which getStrBottom treats as a date-only line.
        switch (objType) {
            case 0: return "专栏";
            case 1: return "节目";
            case 2: return "声音";
            case 3: return "话题";
            case 4: return "资讯";
            case 5: return "活动";
            default: return "";
        }
    }
}
