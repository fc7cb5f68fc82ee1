// Stand-in for AMap's district search query.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    // The stand-in has no boundaries to return.
    public void setShowBoundary(boolean showBoundary) {
    }
}
