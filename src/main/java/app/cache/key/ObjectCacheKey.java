package app.cache.key;

import apkmanager.stringen.v1.StringDecoder;

import java.security.MessageDigest;

import d2.b_2;
import u2.k_2;

public final class ObjectCacheKey implements b_2 {
  private final Object key;

  public ObjectCacheKey(Object key) {
    // 判断 规定Object对象 必须存在
    this.key = k_2.e(key);
  }

  @Override
  public boolean equals(Object other) {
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
    messageDigest.update(key.toString().getBytes(b_2.a));
  }
}
