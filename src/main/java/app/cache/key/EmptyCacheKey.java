/*
 * A single shared Glide Key that writes nothing to the disk-cache digest. Callers get it through
 * getInstance because the constructor is private, and with only one instance the default identity
 * equality stays consistent.
 */
package app.cache.key;

import apkmanager.stringen.v1.StringDecoder;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/** 空缓存key 实现基于单例模式设计, 不向摘要写入任何数据 */
public final class EmptyCacheKey implements Key {
  private static final EmptyCacheKey INSTANCE = new EmptyCacheKey();

  private EmptyCacheKey() {}

  public static EmptyCacheKey getInstance() {
    return INSTANCE;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // 空键 不向 messageDigest 写入任何数据
  }

  @Override
  public String toString() {
    return StringDecoder._se_v1("").intern();
  }
}
