/*
 * A function object that passes its String argument, together with the bound Resolver, to
 * Resolver.resolve.
 */
package app.kotlin.reflect;

import functional.Invoke1;

class NameMapper implements
        Invoke1 {
  private final Resolver owner;

  public NameMapper(Resolver owner) {
    this.owner = owner;
  }

  @Override
  public Object invoke(Object it) {
    return Resolver.resolve(owner, (String) it);
  }
}
