/*
 * A Dagger factory whose get returns h() of the stored r_2 as an Invoke1, with no caching; a is a
 * static creator.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;

import functional.Invoke1;

public final class z_2 implements Factory {
    private final r_2 a;

    public z_2(r_2 component) {
        this.a = component;
    }

    public static z_2 a(r_2 component) {
        return new z_2(component);
    }

    public static Invoke1 c(r_2 component) {
        return component.h();
    }

    @Override
    public Invoke1 get() {
        return c(this.a);
    }
}
