/*
 * Holds the outcome of one file upload: the local source path, the resulting url, and an error
 * message with a success flag.
 */
package com.eltevik.ddfm.bean;

public class QiNiuUploadDataResult {
    public String originFilePath;
    public String url;
    public String errorMessage;
    public boolean isSuccess = true;

    public void setOriginFilePath(String originFilePath) {
        this.originFilePath = originFilePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Setting any error message, even null, also sets isSuccess to false. There is no setter that
     * turns it back to true.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        this.isSuccess = false;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Returns Object's default text, the class name and hash code, so no field values appear in
     * logs.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
