// Stand-in for the Facebook SDK's AccessToken: the person who signed in on the stand-in login page.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    final String userId;
    final String name;
    final String email;

    AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
