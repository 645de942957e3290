// Stand-in for the Facebook SDK's GraphResponse: carries the stand-in "me" answer.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + object + "}";
    }
}
