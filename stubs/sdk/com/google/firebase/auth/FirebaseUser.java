// Stand-in for Firebase Auth's FirebaseUser: the person signed in with the stand-in Google id token.
package com.google.firebase.auth;

import android.net.Uri;

public final class FirebaseUser {
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    FirebaseUser(String displayName, String email, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
