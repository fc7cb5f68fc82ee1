// Stands in for Baidu mobads' XAdNativeResponse.
package com.baidu.mobads.sdk.api;

public interface XAdNativeResponse extends NativeResponse {

    void setAdDislikeListener(AdDislikeListener listener);
}
