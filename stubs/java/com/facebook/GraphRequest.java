// Stand-in for the Facebook SDK's GraphRequest: a /me request answers the local identity's requested fields, or,
// while system property glyph.fb.graph.error is set, fails with that message and no object, as the real one does.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        String error = System.getProperty("glyph.fb.graph.error");
        if (error != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(null, new GraphResponse(new FacebookRequestError(error))));
            return;
        }
        Map<String, String> me = new HashMap<>();
        me.put("id", accessToken.getUserId());
        me.put("name", System.getProperty("glyph.fb.name", "Local User"));
        me.put("email", System.getProperty("glyph.fb.email", "local.user@example.com"));
        Map<String, String> answer = new HashMap<>();
        for (String field : parameters.getString("fields", "id,name").split(",")) {
            // Only id, name and email can be answered, and other asked fields are dropped
            // silently; the real Graph API returns more fields and errors on unknown ones.
            if (me.containsKey(field.trim())) answer.put(field.trim(), me.get(field.trim()));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new JSONObject(answer), new GraphResponse()));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
