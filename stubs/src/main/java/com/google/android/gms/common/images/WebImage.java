// Stand-in for Google Play services base (not served): com.google.android.gms.common.images.WebImage.
package com.google.android.gms.common.images;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class WebImage {
    private final Uri url;

    public WebImage(Uri url) {
        // Accepts a null Uri, unlike Play services, which throws IllegalArgumentException.
        this.url = url;
    }

    public WebImage(JSONObject json) throws IllegalArgumentException {
        this(Uri.parse(json.optString("url")));
    }

    public Uri getUrl() {
        return url;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url.toString());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
