/*
 * A comment record that is both written and read: setters fill it, and getters expose the content,
 * counts and user name. id has only a getter, so it comes from parsed JSON rather than being set
 * here.
 */
package com.raltarex.mobilebus.entity.bus;

/**
 * A comment on a line; adviseType joins the chosen type ids with commas.
 */
public class BusCommentListBean {
    /**
     * Stays a single string; nothing in this class splits it into ids.
     */
    private String adviseType;
    private String content;
    /**
     * Primitive ints, so counts that are never set or absent from the JSON read as 0.
     */
    private int dislikeCount;
    private int id;
    private int likeCount;
    private int lineId;
    private String userId;
    private String userName;
    private String userPic;

    public void setAdviseType(String adviseType) {
        this.adviseType = adviseType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getUserName() {
        return userName;
    }
}
