/*
 * Holds two injected Providers. The static create method builds an instance in the same way as the
 * public constructor.
 */
package app.crypto;

import javax.inject.Provider;

public final class SessionFactory {
  private final Provider persistence;

  private final Provider client;

  public SessionFactory(Provider persistence, Provider client) {
    this.persistence = persistence;
    this.client = client;
  }

  public static SessionFactory create(Provider persistence, Provider client) {
    return new SessionFactory(persistence, client);
  }
}
