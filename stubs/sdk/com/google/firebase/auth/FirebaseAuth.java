// Stand-in for Firebase Auth's FirebaseAuth: signs in with the stand-in Google id token, which carries id, name and e-mail.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Done at once here; Firebase completes the Task later, after a network sign-in.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            JSONObject token = new JSONObject(credential.idToken);
            currentUser = new FirebaseUser(token.getString("name"), token.getString("email"),
                    Uri.parse("http://graph.stub.example/photo/" + token.getString("id") + ".png"));
            return Task.forResult(new AuthResult());
        } catch (JSONException e) {
            return Task.forException(e);
        }
    }
}
