/*
 * Read-only holder of the userId and userName returned by a user query.
 */
package com.raltarex.mobilebus.entity.user;

/**
 * The userInfo of a user query.
 */
public class QUserResult {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
