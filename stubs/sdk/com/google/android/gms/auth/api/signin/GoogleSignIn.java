// Stand-in for Google sign-in's GoogleSignIn: the stand-in login page's result becomes the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.StandInLoginActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    // The status code of a sign-in the person cancelled.
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(StandInLoginActivity.EXTRA_EMAIL) == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        String email = data.getStringExtra(StandInLoginActivity.EXTRA_EMAIL);
        return Task.forResult(new GoogleSignInAccount(StandInLoginActivity.idFor(email),
                data.getStringExtra(StandInLoginActivity.EXTRA_NAME), email));
    }
}
