/*
 * Builds the MIME-type filters handed to the image picker: five still-image formats for photo
 * selection, and MP4 alone for video.
 */
package com.eltevik.ddfm.imagepicker;

import com.ypx.imagepicker.bean.MimeType;

import java.util.HashSet;
import java.util.Set;

public class ImagePickerConfig {
    /**
     * Builds a new mutable set on each call, so a caller can change its copy without affecting
     * other callers.
     */
    public static Set<MimeType> getMimeTypes (){
        Set<MimeType> typeSet = new HashSet<>();
        typeSet.add(MimeType.JPEG);
        typeSet.add(MimeType.PNG);
        typeSet.add(MimeType.GIF);
        typeSet.add(MimeType.BMP);
        typeSet.add(MimeType.WEBP);
        return typeSet;
    }

    public static Set<MimeType> getVideoTypes (){
        Set<MimeType> typeSet = new HashSet<>();
        typeSet.add(MimeType.MP4);
        return typeSet;
    }

}
