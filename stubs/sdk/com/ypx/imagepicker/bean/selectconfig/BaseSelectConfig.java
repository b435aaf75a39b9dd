/* Stand-in for YImagePicker's BaseSelectConfig (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** What a pick may return, as the builder set it. */
public class BaseSelectConfig {
    public int maxCount = 9;
    public int columnCount = 4;
    public int selectMode = 1;
    public boolean showCamera;
    public boolean preview = true;
    public boolean original;
    public boolean defaultOriginal;
    public Set<MimeType> mimeTypes = new HashSet<>();
    public ArrayList<ImageItem> lastImageList = new ArrayList<>();
}
