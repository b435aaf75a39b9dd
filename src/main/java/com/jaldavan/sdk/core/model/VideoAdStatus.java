/*
 * Extends SkipAdStatus with four independent boolean video states for error, cache, completion and
 * a general flag; each starts false and changes only through its own setter, and nothing here ties
 * one flag to another.
 */
package com.jaldavan.sdk.core.model;

public class VideoAdStatus extends SkipAdStatus {

    private boolean videoError;

    private boolean videoCache;

    private boolean videoComplete;

    /**
     * Stored and returned exactly as set, with no meaning fixed by this class.
     */
    private boolean videoFlag;

    public boolean isVideoError() {
        return videoError;
    }

    public boolean isVideoCache() {
        return videoCache;
    }

    public boolean isVideoComplete() {
        return videoComplete;
    }

    public boolean isVideoFlag() {
        return videoFlag;
    }

    public void setVideoError(boolean videoError) {
        this.videoError = videoError;
    }

    public void setVideoCache(boolean videoCache) {
        this.videoCache = videoCache;
    }

    public void setVideoComplete(boolean videoComplete) {
        this.videoComplete = videoComplete;
    }


    public void setVideoFlag(boolean videoFlag) {
        this.videoFlag = videoFlag;
    }
    
}
