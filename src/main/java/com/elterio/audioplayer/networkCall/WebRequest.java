/*
 * Sends JSON requests through the application's shared Volley request queue and passes each
 * outcome to a VollyCallBacks. sendRequest chooses GET when there is no body and POST otherwise,
 * and PUT is reached only by calling MakeRequestPUT directly. All three builders share the same
 * headers, a 40-second timeout and the same error translation, which yields either a parsed error
 * body or null.
 */
package com.elterio.audioplayer.networkCall;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elterio.audioplayer.app.MyApplication;
import com.elterio.audioplayer.utils.Message;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebRequest {

    /**
     * A null requestObject is the only signal for GET. Any non-null object, even an empty one,
     * produces a POST.
     */
    public static void sendRequest(VollyCallBacks vollyCallBacks, String url, JSONObject requestObject, String token) {
        if (requestObject == null) {
            MakeRequestGET(vollyCallBacks, url, token);
        } else {
            MakeRequestPOST(vollyCallBacks, url, requestObject, token);
        }

    }

    /**
     * Only the GET path logs the outgoing URL. The response logging and error handling match the
     * POST and PUT builders.
     */
    private static void MakeRequestGET(VollyCallBacks vollyCallBacks, String url, String token) {
        Message.showLogs("REQUEST", url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Message.showLogs("JSONRES", "" + response);
                        vollyCallBacks.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no reply arrived at all, such as on a timeout or
                // with no connection. In that case the caller gets onFailure(null).
                if (error.networkResponse != null) {
                    String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    try {
                        // The error body is passed on only if it parses as a JSON object.
                        // Plain-text or HTML error pages end up as onFailure(null), so callers
                        // must allow for a null argument.
                        JSONObject errorObject = new JSONObject(responseBody);
                        vollyCallBacks.onFailure(errorObject);
                    } catch (JSONException e) {
                        Log.d("Error", e.toString());
                        vollyCallBacks.onFailure(null);
                    }
                } else {
                    vollyCallBacks.onFailure(null);
                }
            }
        })

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                if (token != null)
                    headers.put("authorization", "Bearer " + token);
                return headers;
            }
        };
        // The first attempt may wait 40000 ms before timing out. The retry count and backoff
        // multiplier are Volley's defaults.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the request to the queue starts it asynchronously, so this method returns before
        // either callback runs.
        MyApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Sends requestObject as the JSON body. Success and failure are handled the same way as in
     * MakeRequestGET, but the URL is not logged.
     */
    private static void MakeRequestPOST(VollyCallBacks vollyCallBacks, String url, JSONObject requestObject, String token) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Message.showLogs("JSONRES", "" + response);
                        vollyCallBacks.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null) {
                    String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    try {
                        JSONObject errorObject = new JSONObject(responseBody);
                        vollyCallBacks.onFailure(errorObject);
                    } catch (JSONException e) {
                        Log.d("Error", e.toString());
                        vollyCallBacks.onFailure(null);
                    }
                } else {
                    vollyCallBacks.onFailure(null);
                }
            }
        })

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                if (token != null)
                    headers.put("authorization", "Bearer " + token);
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Public, unlike the GET and POST builders, because sendRequest never chooses PUT. Callers
     * that need PUT call this method directly and get the same headers, timeout and error
     * translation.
     */
    public static void MakeRequestPUT(VollyCallBacks vollyCallBacks, String url, JSONObject requestObject, String token) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.PUT, url, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Message.showLogs("JSONRES", "" + response);
                        vollyCallBacks.onSuccess(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null) {
                    String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    try {
                        JSONObject errorObject = new JSONObject(responseBody);
                        vollyCallBacks.onFailure(errorObject);
                    } catch (JSONException e) {
                        Log.d("Error", e.toString());
                        vollyCallBacks.onFailure(null);
                    }
                } else {
                    vollyCallBacks.onFailure(null);
                }
            }
        })

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                if (token != null)
                    headers.put("authorization", "Bearer " + token);
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
