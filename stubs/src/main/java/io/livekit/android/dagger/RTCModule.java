/*
 * Stand-in for the LiveKit SDK's dagger RTCModule companion (RTCModule.a) (not served by any registry).
 * Only the members the app calls.
 */
package io.livekit.android.dagger;

import component.ApplicationComponent;

import io.livekit.android.webrtc.g_2;

import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.VideoDecoderFactory;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.audio.a_2;
import livekit.org.webrtc.d_2;

public final class RTCModule {
    public static final RTCModule a = new RTCModule();

    public g_2 s(l_2 context, a_2 audioDeviceModule, VideoEncoderFactory encoderFactory,
                 VideoDecoderFactory decoderFactory, PeerConnectionFactory.Options options,
                 ApplicationComponent component, d_2 eglBaseContext) {
        return new g_2();
    }

    public Object v(PeerConnectionFactory factory) {
        return null;
    }
}
