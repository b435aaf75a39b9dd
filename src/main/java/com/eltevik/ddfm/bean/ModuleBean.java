/*
 * Holds one home-page module: its name, extra text, type number and whichever recommendation lists
 * it carries, from sounds, hosts, activities and projects to ads, live items, radios and columns.
 * Besides plain getters and setters it pages two of the lists through SwitchList wrappers. The
 * getSub methods build a wrapper on first use and return its current sub-list, and the switch
 * methods advance it. A switch call therefore has effect only after the matching getSub call has
 * run once.
 */
package com.eltevik.ddfm.bean;

import io.reactivex.annotations.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModuleBean implements Serializable {
    public String moduleName;
    public String moduleExt;
    public int moduleType;

    /**
     * Both wrappers start null and are built lazily from the list as it stands at that moment.
     * Replacing soundRecommendBeans or hostBeans afterwards does not rebuild them, because the
     * null check no longer passes.
     */
    public SwitchList<SoundRecommendBean> soundRecommendBeanSwitchList;
    public SwitchList<HostBean> hostBeanSwitchList;

    public ArrayList<ActivityRecommendBean> activityBeans;
    public ArrayList<ProjectBean> projectBeans;
    public List<ColumnRecommendBean> columnRecommendBeans;
    public List<SoundRecommendBean> soundRecommendBeans;
    public List<HostBean> hostBeans;
    public List<EventEntity> eventEntity;
    public List<ADBean> adBeans;
    public List<LiveRecommendBean> liveRecommendBeans;
    //推荐直播数据
    public List<RadioEntity.DataBean> radioBeans;
    /* 专栏的电台 */
    public List<ColumnEntity> columnEntities;

    public String getModuleExt() {
        return moduleExt;
    }

    public List<RadioEntity.DataBean> getRadioBeans() {
        return radioBeans;
    }

    public void setRadioBeans(List<RadioEntity.DataBean> radioBeans) {
        this.radioBeans = radioBeans;
    }

    public void setLiveRecommendBeans(List<LiveRecommendBean> liveRecommendBeans) {
        this.liveRecommendBeans = liveRecommendBeans;
    }

    public List<LiveRecommendBean> getLiveRecommendBeans() {
        return liveRecommendBeans;
    }

    public List<EventEntity> getEventEntity() {
        return eventEntity;
    }

    public void setEventEntity(List<EventEntity> eventEntity) {
        this.eventEntity = eventEntity;
    }

    public List<ColumnRecommendBean> getColumnRecommendBeans() {
        return columnRecommendBeans;
    }

    public void setColumnRecommendBeans(List<ColumnRecommendBean> columnRecommendBeans) {
        this.columnRecommendBeans = columnRecommendBeans;
    }

    public List<SoundRecommendBean> getSoundRecommendBeans() {
        return soundRecommendBeans;
    }

    public void setSoundRecommendBeans(List<SoundRecommendBean> soundRecommendBeans) {
        this.soundRecommendBeans = soundRecommendBeans;
    }

    public List<HostBean> getHostBeans() {
        return hostBeans;
    }

    public void setHostBeans(List<HostBean> hostBeans) {
        this.hostBeans = hostBeans;
    }

    public List<ADBean> getAdBeans() {
        return adBeans;
    }

    public void setAdBeans(List<ADBean> adBeans) {
        this.adBeans = adBeans;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleType() {
        return moduleType;
    }


    public void setActivityBeans(ArrayList<ActivityRecommendBean> activityBeans) {
        this.activityBeans = activityBeans;
    }

    public ArrayList<ActivityRecommendBean> getActivityBeans() {
        return activityBeans;
    }

    public void setProjectBeans(ArrayList<ProjectBean> projectBeans) {
        this.projectBeans = projectBeans;
    }

    public ArrayList<ProjectBean> getProjectBeans() {
        return projectBeans;
    }

    /**
     * On the first call creates the wrapper with 3 and the current soundRecommendBeans. On every
     * call it returns whatever the wrapper's getSubList gives, which the annotation allows to be
     * null.
     */
    @Nullable
    public List<SoundRecommendBean> getSubRecommendSoundBeans() {
        if (soundRecommendBeanSwitchList == null) {
            soundRecommendBeanSwitchList = new SwitchList<SoundRecommendBean>(3, getSoundRecommendBeans());
        }
        return soundRecommendBeanSwitchList.getSubList();
    }

    /**
     * Does nothing until getSubRecommendSoundBeans has created the wrapper; the next
     * getSubRecommendSoundBeans call returns what getSubList gives after the switch.
     */
    public void switchRecommendSounds() {
        if (soundRecommendBeanSwitchList != null) {
            soundRecommendBeanSwitchList.switchPosition();
        }
    }

    /**
     * Same lazy pattern as the sound list, but the wrapper is built with 6 and hostBeans.
     */
    public List<HostBean> getSubHostBeans() {
        if (hostBeanSwitchList == null) {
            hostBeanSwitchList = new SwitchList<HostBean>(6, getHostBeans());
        }
        return hostBeanSwitchList.getSubList();
    }

    /**
     * No-op before getSubHostBeans has run once, because the wrapper is still null.
     */
    public void switchHostBeans() {
        if (hostBeanSwitchList != null) {
            hostBeanSwitchList.switchPosition();
        }
    }

    /**
     * Includes both wrappers, which print as null until their getSub method has been called.
     */
    @Override
    public String toString() {
        return "ModuleBean{" +
                "moduleName='" + moduleName + '\'' +
                ", moduleExt='" + moduleExt + '\'' +
                ", moduleType=" + moduleType +
                ", soundRecommendBeanSwitchList=" + soundRecommendBeanSwitchList +
                ", hostBeanSwitchList=" + hostBeanSwitchList +
                ", activityBeans=" + activityBeans +
                ", projectBeans=" + projectBeans +
                ", columnRecommendBeans=" + columnRecommendBeans +
                ", soundRecommendBeans=" + soundRecommendBeans +
                ", hostBeans=" + hostBeans +
                ", eventEntity=" + eventEntity +
                ", adBeans=" + adBeans +
                ", liveRecommendBeans=" + liveRecommendBeans +
                ", radioBeans=" + radioBeans +
                ", columnEntities=" + columnEntities +
                '}';
    }
}
