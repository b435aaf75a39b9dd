/* Stand-in for the ad-mediation SDK's ADXiluAppInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.entity;

/** Details of the app a download ad promotes. */
public class ADXiluAppInfo {
    private String name;
    private String developer;
    private String version;
    private String permissionsUrl;
    private String privacyUrl;
    private String descriptionUrl;
    private long size;

    public void setName(String name) {
        this.name = name;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
