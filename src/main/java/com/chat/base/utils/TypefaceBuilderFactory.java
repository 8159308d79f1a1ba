/*
 * Wraps the Typeface.Builder constructor so callers get a builder that reads a font from the app's
 * assets.
 */
package com.chat.base.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

class TypefaceBuilderFactory {
    static Typeface.Builder create(AssetManager assets, String path) {
        return new Typeface.Builder(assets, path);
    }
}
