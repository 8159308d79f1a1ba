/*
 * Contract for a keyed store of CacheEntry values that callers load, save and finally release.
 */
package app.cache;

import storage.CacheEntry;

public abstract interface Cache {

  CacheEntry load(String id);

  void save(String id, CacheEntry entry);

  void release();
}
