/*
 * Plain Serializable holder whose getters return the fields unchanged; serializing it also
 * serializes basicInfo and every InfosBean in infos.
 */
package com.eltevik.ddfm.activities.subject.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a special topic module: the module's basic info (sent when needbasicinfo is asked
 * for) and its items.
 */
public class ZhuanTiModuleBean implements Serializable {
    public BasicInfoBean basicInfo;
    public List<InfosBean> infos;

    public BasicInfoBean getBasicInfo() {
        return basicInfo;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }
}
