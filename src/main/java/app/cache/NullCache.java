/*
 * Cache that keeps nothing: load always returns null, and save and release do nothing, so every
 * lookup is a miss.
 */
package app.cache;

import storage.CacheEntry;

public class NullCache implements Cache {

  @Override
  public CacheEntry load(String id) {
    return null;
  }

  @Override
  public void save(String id, CacheEntry entry) {}

  @Override
  public void release() {}
}
