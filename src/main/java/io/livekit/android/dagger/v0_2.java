/*
 * A Dagger factory that takes a PeerConnectionFactory from its provider on each get, casts it, and
 * passes it to RTCModule.a.v, whose result must not be null.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import functional.Invoke1;

import javax.inject.Provider;

import livekit.org.webrtc.PeerConnectionFactory;

public final class v0_2 implements Factory {
    private final Provider a;

    public v0_2(Provider factoryProvider) {
        this.a = factoryProvider;
    }

    public static v0_2 a(Provider factoryProvider) {
        return new v0_2(factoryProvider);
    }

    public static Invoke1 c(PeerConnectionFactory factory) {
        return (Invoke1) Preconditions.checkNotNullFromProvides(RTCModule.a.v(factory));
    }

    @Override
    public Invoke1 get() {
        return c((PeerConnectionFactory) this.a.get());
    }
}
