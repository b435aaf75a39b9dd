/*
 * Read-only pair of strings from the token response; both stay null unless the response fills
 * them.
 */
package com.eltevik.ddfm.bean;

/**
 * An upload token for one file key, and the download url the file will have once uploaded.
 */
public class QiNiuTokenEntity {
    public String token;
    public String url;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
