// Stand-in for Google sign-in's GoogleSignInClient: its sign-in intent opens the stand-in login page.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.facebook.login.StandInLoginActivity;

public final class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, StandInLoginActivity.class);
    }
}
