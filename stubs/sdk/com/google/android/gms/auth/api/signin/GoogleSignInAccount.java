// Stand-in for Google sign-in's GoogleSignInAccount: the person from the stand-in page; the id token carries id, name and e-mail as JSON.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInAccount {
    private final String id;
    private final String idToken;

    GoogleSignInAccount(String id, String name, String email) {
        this.id = id;
        try {
            idToken = new JSONObject().put("id", id).put("name", name).put("email", email).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}
