package io.livekit.android.dagger;

import dralador.TelemetryTracker;

import functional.Invoke1;

/**
 * The LiveKit SDK's dagger component (obfuscated r_2) as its factories u_2 and z_2 read it.
 */
public interface r_2 {
    TelemetryTracker c();

    Invoke1 h();
}
