// Stand-in for the Facebook SDK's CallbackManager: turns the stand-in login page's result into the registered callback's call.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.facebook.login.LoginResult;
import com.facebook.login.StandInLoginActivity;

public final class CallbackManager {
    private final SparseArray<FacebookCallback<LoginResult>> callbacks = new SparseArray<>();

    private CallbackManager() {
    }

    public static final class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void register(int requestCode, FacebookCallback<LoginResult> callback) {
        callbacks.put(requestCode, callback);
    }

    /**
     * Void here; the SDK's returns whether a callback handled it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            String email = data.getStringExtra(StandInLoginActivity.EXTRA_EMAIL);
            AccessToken token = new AccessToken(StandInLoginActivity.idFor(email),
                    data.getStringExtra(StandInLoginActivity.EXTRA_NAME), email);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        } else {
            // Every other result cancels here; the SDK sends failures to onError.
            callback.onCancel();
        }
    }
}
