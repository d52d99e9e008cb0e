// Stand-in for the Facebook SDK's access token: the signed-in user's id (and name, which the
// stand-in's "me" request answers with).
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    final String userId;
    final String name;

    public AccessToken(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return false;
    }
}
