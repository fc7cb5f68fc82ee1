/*
 * A read-only entry filled from JSON; update holds text, not a boolean, and any field whose key is
 * absent is null.
 */
package com.raltarex.mobilebus.entity;

/**
 * One entry of versionInfos; update is "YES" for a forced update.
 */
public class UpdateInfo {
    private String content;
    private String targeUrl;
    private String update;
    private String versionName;

    public String getContent() {
        return content;
    }

    public String getTargeUrl() {
        return targeUrl;
    }

    public String getUpdate() {
        return update;
    }

    public String getVersionName() {
        return versionName;
    }
}
