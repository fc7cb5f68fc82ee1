/*
 * Read-only holder of the uploadExplain text; no setter assigns it.
 */
package com.raltarex.mobilebus.entity.yearcheck;

/**
 * Photos a year check needs; uploadExplain lists them with commas.
 */
public class YearCheckNeedPicBean {
    private String uploadExplain;

    public String getUploadExplain() {
        return uploadExplain;
    }
}
