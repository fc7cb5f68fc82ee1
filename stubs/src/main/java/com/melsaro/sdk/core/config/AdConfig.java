// Stands in for the Mercury ad SDK's AdConfig: building it starts no SDK, no ad is served here.
package com.melsaro.sdk.core.config;

import android.content.Context;

public class AdConfig {

    public static class Builder {

        public Builder(Context context) {
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
