/* Stand-in for the ad-mediation SDK's SceneAd (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.scene;

public interface SceneAd {
    String getSceneId();

    void setSceneId(String sceneId);
}
