/*
 * A FileProvider whose authority is the host package name plus ".YDFileProvider". It is computed
 * at class load, so AppContextHolder must already hold a context.
 */
package com.sdk.ad.yuedong.adx.yuedong;

import adsdk.AppContextHolder;

import androidx.core.content.FileProvider;

public class YDFileProvider extends FileProvider {

    public static final String authority = AppContextHolder.getContext().getPackageName() + ".YDFileProvider";
}
