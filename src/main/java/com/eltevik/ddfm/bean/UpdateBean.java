/*
 * The version codes arrive as Strings, so callers must parse them before comparing them with the
 * installed version code. All fields are read-only here and null until filled.
 */
package com.eltevik.ddfm.bean;

/**
 * App version info: the newest version code (an update is offered below it), the lowest version
 * code still allowed (an update is forced below it), the download url and the dialog's texts.
 */
public class UpdateBean {
    public String highVersion;
    public String lowVersion;
    public String url;
    public String title;
    public String desc;

    public String getHighVersion() {
        return highVersion;
    }

    public String getLowVersion() {
        return lowVersion;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
