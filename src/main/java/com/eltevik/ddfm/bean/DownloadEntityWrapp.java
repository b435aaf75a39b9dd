/*
 * Pairs an Aria download record with a selection flag that starts unchecked, so a list can mark
 * entries without changing the download record itself.
 */
package com.eltevik.ddfm.bean;

import com.arialyy.aria.core.download.DownloadEntity;

public class DownloadEntityWrapp {
    public DownloadEntity downloadEntity;
    public boolean isCheck=false;

    public DownloadEntityWrapp(DownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public DownloadEntity getDownloadEntity() {
        return downloadEntity;
    }


}
