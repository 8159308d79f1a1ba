// Stand-in for the Google Cast framework (not served): com.google.android.gms.cast.MediaMetadata, a typed key/value bag with images.
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {
    private final int mediaType;
    private final Bundle values = new Bundle();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /**
     * Unlike the public MediaMetadata, which throws IllegalArgumentException when a predefined key
     * is given a value of the wrong type, this stub's putters store any key.
     */
    public void putString(String key, String value) {
        values.putString(key, value);
    }

    public String getString(String key) {
        return values.getString(key);
    }

    public void putTimeMillis(String key, long value) {
        values.putLong(key, value);
    }

    public long getTimeMillis(String key) {
        return values.getLong(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public boolean hasImages() {
        return !images.isEmpty();
    }

    public List<WebImage> getImages() {
        return images;
    }
}
