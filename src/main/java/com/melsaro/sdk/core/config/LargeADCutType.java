/*
 * Lists the cropping modes for large splash images, each carrying a fixed int code in nativeInt.
 */
package com.melsaro.sdk.core.config;

import androidx.annotation.Keep;

/**
 * 开屏大图裁剪的模式
 */
@Keep
public enum LargeADCutType {
    /**
     * 默认裁剪方式
     */
    DEFAULT(1),
    /**
     * 直接从底部开始裁剪
     */
    CUT_BOTTOM(2),
    /**
     * 直接从中间部位开始裁剪
     */
    CUT_TO_CENTER(3);

    final int nativeInt;

    LargeADCutType(int nativeInt) {
        this.nativeInt = nativeInt;
    }

}
