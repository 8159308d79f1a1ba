/*
 * A process-wide singleton holds, for each key, an in-memory set of paths. Both methods are
 * synchronized, so the plain HashSet values are never touched by two threads at once.
 */
package com.chat.base.utils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers, per account key, which local files were already uploaded. */
public class UploadCacheManager {
    private static final UploadCacheManager INSTANCE = new UploadCacheManager();
    private final Map<String, Set<String>> uploaded = new ConcurrentHashMap<>();

    public static UploadCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void markUploaded(String key, String path) {
        // String.valueOf maps a null key to "null", so null keys share one entry.
        uploaded.computeIfAbsent(String.valueOf(key), k -> new HashSet<>()).add(path);
    }

    public synchronized boolean isUploaded(String key, String path) {
        Set<String> paths = uploaded.get(String.valueOf(key));
        return paths != null && paths.contains(path);
    }
}
