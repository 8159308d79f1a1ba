// Stand-in for Google Play services base (not served): com.google.android.gms.common.api.Api.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public interface ApiOptions {
    }

    public interface Client {
    }
}
