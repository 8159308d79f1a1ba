/*
 * Gives Dagger a Provider that always hands back the single SessionProvider built around the given
 * factory.
 */
package app.crypto;

import javax.inject.Provider;

public final class SessionProvider implements Session.Callback2 {
  private final SessionFactory factory;

  SessionProvider(SessionFactory factory) {
    this.factory = factory;
  }

  public static Provider provide(SessionFactory factory) {
    // InstanceFactory returns this same instance on every get call.
    return dagger.internal.InstanceFactory.create(new SessionProvider(factory));
  }
}
