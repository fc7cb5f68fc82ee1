/*
 * Holds a title and content as text along with a result code and message, using plain getters and
 * setters with no checks; each field stays null until its setter runs, so readers must allow for
 * null.
 */
package com.raltarex.mobilebus.entity.user;

public class QagreementResult {
    private String content;
    private String resultCode;
    private String resultMessage;
    private String title;

    public String getContent() {
        return content;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
