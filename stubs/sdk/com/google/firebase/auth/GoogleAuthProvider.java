// Stand-in for Firebase Auth's GoogleAuthProvider: wraps the stand-in Google id token as a credential.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
