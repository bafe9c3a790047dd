/*
 * Receives a request's outcome: the JSON body, or an error body or null.
 */
package com.elterio.audioplayer.networkCall;

import org.json.JSONObject;

public interface VollyCallBacks {
    void onSuccess(JSONObject obj);

    void onFailure(JSONObject obj);
}
