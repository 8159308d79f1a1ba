/*
 * A Dagger factory that builds a g_2 through RTCModule.a.s from seven injected values. The
 * constructor, or the static a, stores one provider per value. get asks each provider for a value
 * in declaration order and passes them to c, which calls the module and throws if it returns null.
 * c can also be called directly with plain values.
 */
package io.livekit.android.dagger;

import component.ApplicationComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.livekit.android.webrtc.g_2;

import javax.inject.Provider;

import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.VideoDecoderFactory;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.audio.a_2;
import livekit.org.webrtc.d_2;

public final class s0_2 implements Factory {
  /**
   * Providers in the argument order of c; a supplies the first argument and g the last.
   */
  private final Provider<l_2> a;

  private final Provider<a_2> b;

  private final Provider<VideoEncoderFactory> c;

  private final Provider<VideoDecoderFactory> d;

  private final Provider<PeerConnectionFactory.Options> e;

  private final Provider<ApplicationComponent> f;

  private final Provider<d_2> g;

  public s0_2(
      Provider<l_2> contextProvider,
      Provider<a_2> audioProvider,
      Provider<VideoEncoderFactory> encoderFactoryProvider,
      Provider<VideoDecoderFactory> decoderFactoryProvider,
      Provider<PeerConnectionFactory.Options> optionsProvider,
      Provider<ApplicationComponent> componentProvider,
      Provider<d_2> eglBaseProvider) {
    this.a = contextProvider;
    this.b = audioProvider;
    this.c = encoderFactoryProvider;
    this.d = decoderFactoryProvider;
    this.e = optionsProvider;
    this.f = componentProvider;
    this.g = eglBaseProvider;
  }

  /**
   * Same as calling the constructor with these providers.
   */
  public static s0_2 a(
      Provider<l_2> contextProvider,
      Provider<a_2> audioProvider,
      Provider<VideoEncoderFactory> encoderFactoryProvider,
      Provider<VideoDecoderFactory> decoderFactoryProvider,
      Provider<PeerConnectionFactory.Options> optionsProvider,
      Provider<ApplicationComponent> componentProvider,
      Provider<d_2> eglBaseProvider) {
    return new s0_2(
        contextProvider,
        audioProvider,
        encoderFactoryProvider,
        decoderFactoryProvider,
        optionsProvider,
        componentProvider,
        eglBaseProvider);
  }

  public static g_2 c(
      l_2 context,
      a_2 audioDeviceModule,
      VideoEncoderFactory encoderFactory,
      VideoDecoderFactory decoderFactory,
      PeerConnectionFactory.Options options,
      ApplicationComponent componentProvider,
      d_2 eglBaseContext) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(
            RTCModule.a.s(
                context,
                audioDeviceModule,
                encoderFactory,
                decoderFactory,
                options,
                componentProvider,
                eglBaseContext));
  }

  @Override
  public g_2 get() {
    // Every get call asks all seven providers again; nothing is cached here.
    return c(
        a.get(),
        b.get(),
        c.get(),
        d.get(),
        e.get(),
        f.get(),
        g.get());
  }
}
