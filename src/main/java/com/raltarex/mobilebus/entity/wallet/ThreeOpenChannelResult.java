/*
 * Holds one channel configuration result: the channel ID, the opening elements as a single string,
 * a result code and message, and whether an ID card image is needed. It is read through getters
 * after something fills it, and it does not parse elements.
 */
package com.raltarex.mobilebus.entity.wallet;

/**
 * 获取的渠道所需的开通要素配置
 * {@link #elements}  开通要素配置
 */
public class ThreeOpenChannelResult {

    /**
     * This is an int, while ThreeCardCheckBean and ThreeOpenIdCardBean take channelId as a String,
     * so it must be converted before being copied across.
     */
    private int channelId;
    private String elements;
    private String resultCode;
    private String resultMessage;
    private boolean needIdCardImg;

    public int getChannelId() {
        return channelId;
    }

    public String getElements() {
        return elements;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public boolean isNeedIdCardImg() {
        return needIdCardImg;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setElements(String elements) {
        this.elements = elements;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setNeedIdCardImg(boolean needIdCardImg) {
        this.needIdCardImg = needIdCardImg;
    }
}
