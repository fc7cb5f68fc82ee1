/*
 * Pairs one photo slot's label, explanType, with the Android Uri of the photo chosen for it; uri
 * stays null until setUri is called.
 */
package com.raltarex.mobilebus.entity.yearcheck;

import android.net.Uri;

/**
 * One photo slot of a year check and the photo picked for it.
 */
public class YearCheckUploadExplanBean {
    private String explanType;
    private Uri uri;

    public String getExplanType() {
        return explanType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setExplanType(String explanType) {
        this.explanType = explanType;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
