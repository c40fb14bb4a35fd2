/*
 * Process-wide memory cache behind static methods, backed by one eagerly created LruCache
 * instance.
 */
package com.pelvatix.supplychain.base.util;

import android.support.v4.util.LruCache;

/**
 * 内存缓存
 */
public class CacheUtils {
  private final LruCache<String, Object> mLruCache;
  private static CacheUtils mCache = new CacheUtils();

  private CacheUtils() {
    // Get the Max available memory
    int maxMemory = (int) Runtime.getRuntime().maxMemory();
    // Cache capacity is 1/8th of the max memory value
    final int cacheSize = maxMemory / 8;

    // LruCache's default sizeOf counts each entry as 1, so this limit and size() are in entries;
    // e.g. a 256 MB heap gives 33554432.
    mLruCache = new LruCache<>(cacheSize);
  }

  public static long size() {
    return mCache.mLruCache.size();
  }

  public static <T> void put(String key, T value) {
    // Only inserts when the key is absent, so an existing value is never replaced.
    if (get(key) == null) {
      mCache.mLruCache.put(key, value);
    }
  }

  @SuppressWarnings("unchecked")
  public static <T> T get(String key) {
    return (T) mCache.mLruCache.get(key);
  }

  public static void remove(String key) {
    if (get(key) != null) {
      mCache.mLruCache.remove(key);
    }
  }

  public static void clear() {
    mCache.mLruCache.evictAll();
  }
}
