package com.raltarex.mobilebus.entity.bus;

/**
 * Describes one quick-menu entry with a title, a link target, a link type, a scope and a sort
 * position.
 */
public class QuickMenusBean {


    private int actionScope;
    /**
     * Typed as Object, so any value can be stored and a caller must check its runtime type before
     * use.
     */
    private Object icon;
    /**
     * linkType and actionScope are int codes with no checked range.
     */
    private int linkType;
    private String linkUrl;
    /**
     * Stored as given; nothing here sorts entries, so ordering by sortIndex is left to whoever
     * holds the list.
     */
    private int sortIndex;
    private String stringId;
    private String title;

    public int getActionScope() {
        return actionScope;
    }

    public Object getIcon() {
        return icon;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getStringId() {
        return stringId;
    }

    public String getTitle() {
        return title;
    }

    public void setActionScope(int actionScope) {
        this.actionScope = actionScope;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
