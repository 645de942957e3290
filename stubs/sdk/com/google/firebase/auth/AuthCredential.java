// Stand-in for Firebase Auth's AuthCredential: holds the stand-in Google id token.
package com.google.firebase.auth;

public final class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
