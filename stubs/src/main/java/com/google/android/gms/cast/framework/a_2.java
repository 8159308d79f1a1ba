// Stand-in for the Google Cast framework (not served): the cast context under its obfuscated name a_2 (CastContext): c() = the shared instance,
// a() = its CastOptions, b() = its session manager.
package com.google.android.gms.cast.framework;

public class a_2 {
    private static a_2 shared;
    private final CastOptions options;
    private final r_2 sessionManager;

    public a_2(CastOptions options, r_2 sessionManager) {
        this.options = options;
        this.sessionManager = sessionManager;
        shared = this;
    }

    public static a_2 c() {
        return shared;
    }

    public CastOptions a() {
        return options;
    }

    public r_2 b() {
        return sessionManager;
    }
}
