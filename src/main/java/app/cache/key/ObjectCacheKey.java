/*
 * Wraps any non-null object as a Glide Key. Equality and hashing delegate to the wrapped object,
 * while the disk-cache digest receives the bytes of its toString() in Key.CHARSET.
 */
package app.cache.key;

import apkmanager.stringen.v1.StringDecoder;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectCacheKey implements Key {
  private final Object key;

  public ObjectCacheKey(Object key) {
    // 判断 规定Object对象 必须存在
    this.key = Preconditions.checkNotNull(key);
  }

  @Override
  public boolean equals(Object other) {
    // instanceof is false for null, so equals(null) returns false instead of throwing.
    if (other instanceof ObjectCacheKey) {
      ObjectCacheKey otherKey = (ObjectCacheKey) other;
      return key.equals(otherKey.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return StringDecoder._se_v1("").intern() + key + "";
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // 将当前对象的字符串形式写入摘要
    messageDigest.update(key.toString().getBytes(Key.CHARSET));
  }
}
