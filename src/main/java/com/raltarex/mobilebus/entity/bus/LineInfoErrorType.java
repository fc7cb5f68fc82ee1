/*
 * Pairs a comment type's text with a selected flag, so a list can show which types are ticked.
 * Both fields are mutable, and selected starts false.
 */
package com.raltarex.mobilebus.entity.bus;

/**
 * A comment type row that the user can tick.
 */
public class LineInfoErrorType {
    private String errorType;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getErrorType() {
        return errorType;
    }
}
