/* Stand-in for the OpenInstall SDK's AppData (not served by any registry here): only the members this app calls. */
package com.fm.openinstall.model;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    /** The wake parameters as a JSON object string. */
    public String getData() {
        return data;
    }
}
