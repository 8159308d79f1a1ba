/*
 * A Dagger factory whose get returns the TelemetryTracker from c() on the r_2 it was built with; b
 * is a static creator.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;

import dralador.TelemetryTracker;

public final class u_2 implements Factory {
    private final r_2 a;

    public u_2(r_2 component) {
        this.a = component;
    }

    public static TelemetryTracker a(r_2 component) {
        return component.c();
    }

    public static u_2 b(r_2 component) {
        return new u_2(component);
    }

    @Override
    public TelemetryTracker get() {
        return a(this.a);
    }
}
