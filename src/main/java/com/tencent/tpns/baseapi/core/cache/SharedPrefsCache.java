/*
 * Stores and reads typed values of CacheHelper keys in SharedPreferences files. A read looks the
 * key's name up in its file and, when the key is marked multiProcess, falls back to a view
 * reloaded from disk; any value found is handed back to the key. A write groups the keys by file
 * and commits one editor per file. Writes made on the main thread are queued through
 * TaskDispatcher, whose main-looper handler hands the queue to CommonWorkingThread. Writes from
 * any other thread commit on the caller. Both paths share one static map of SharedPreferences per
 * file name.
 */
package com.tencent.tpns.baseapi.core.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.logger.TBaseLogger;
import com.tencent.tpns.baseapi.base.util.CacheHelper;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TGlobalHelper;
import com.tencent.tpns.baseapi.base.util.TTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存对象<br/>
 * get：加载缓存对象时，只会读SharedPreferences，不会写SharedPreferences；<br/>
 * put：保存缓存对象时，不会读SharedPreferences。<br/>
 */
public class SharedPrefsCache {
    /**
     * Keyed by file name and filled only by getPrefs; nothing in this class removes entries.
     */
    private static final Map<String, SharedPreferences> prefsCache = new ConcurrentHashMap<>();

    /**
     * 读取缓存值，读不到时返回key的默认值
     */
    public static <T> T get(Context appContext, CacheHelper.Key<T> key) {
        // When load finds nothing readable, the key's current value is returned as the fallback.
        T t = load(appContext, key);
        if (t != null) {
            return t;
        }
        return key.value;
    }

    /**
     * The default's runtime type picks the getter, e.g. a Long default reads with getLong. A null
     * default or another type yields null, as do a missing key, null prefs, or a stored value of
     * another type, whose ClassCastException is swallowed.
     */
    private static <T> T readPref(SharedPreferences prefs, String key, T defaultValue) {
        // contains is checked first so an absent name gives null rather than the default, which
        // lets load tell "not stored" apart from "stored".
        if (null != prefs && prefs.contains(key)) {
            try {
                if (defaultValue instanceof Boolean) {
                    return (T) Boolean.valueOf(prefs.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
                } else if (defaultValue instanceof String) {
                    return (T) prefs.getString(key, (String) defaultValue);
                } else if (defaultValue instanceof Integer) {
                    return (T) Integer.valueOf(prefs.getInt(key, ((Integer) defaultValue).intValue()));
                } else if (defaultValue instanceof Long) {
                    return (T) Long.valueOf(prefs.getLong(key, ((Long) defaultValue).longValue()));
                } else if (defaultValue instanceof Float) {
                    return (T) Float.valueOf(prefs.getFloat(key, ((Float) defaultValue).floatValue()));
                }
            } catch (Throwable th) {
            }
        }
        return null;
    }

    /**
     * When lazy is false the task runs on the calling thread before persist returns. Key values
     * are read inside the task, so on the lazy path the value written is whatever the key holds
     * when the worker drains the queue, not at the time of the call.
     */
    private static void persist(final Context context, boolean lazy, final CacheHelper.Key<?>... keys) {
        try {
            TTask task = new TTask() {
                @Override
                public void TRun() {
                    String TAG = StringDecoder._se_v1("").intern();
                    try {
                        // Keeping one editor per file means keys sharing a file go out in a single
                        // commit; keys in files A, A and B give two editors and two commits.
                        Map<String, SharedPreferences.Editor> editors = new HashMap<>();
                        for (CacheHelper.Key<?> key : keys) {
                            SharedPreferences.Editor editor = editors.get(key.file);
                            if (null == editor) {
                                SharedPreferences prefs = SharedPrefsCache.getPrefs(context, key.file);
                                // getPrefs gives null for an empty file name or a missing context;
                                // the editor then stays null and writeValue skips this key.
                                if (null != prefs) {
                                    editor = prefs.edit();
                                    editors.put(key.file, editor);
                                }
                            }
                            // If two keys share a name in the same file, both are written to one
                            // editor and the later key's value wins.
                            writeValue(editor, key.name, key.value);
                        }
                        for (String file : editors.keySet()) {
                            SharedPreferences.Editor editor = editors.get(file);
                            if (null != editor) {
                                // commit writes synchronously and reports failure; a failed file
                                // is only logged, and the remaining files are still committed.
                                if (!editor.commit()) {
                                    TBaseLogger.w(TAG, StringDecoder._se_v1("").intern() + file);
                                }
                            }
                        }
                    } catch (Throwable th) {
                        TBaseLogger.w(TAG, StringDecoder._se_v1("").intern() + th.getMessage());
                    }
                }
            };
            if (lazy) {
                // With delay false the handler is signalled at once, not after the 100 ms delay.
                TaskDispatcher.post(task, false);
            } else {
                task.run();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Serializes deferred writes: tasks join a static queue, a message on the main looper triggers
     * a drain, and the drain runs on CommonWorkingThread so commits happen off the main thread.
     */
    private static class TaskDispatcher {

        private static final LinkedList<Runnable> queue = new LinkedList<>();
        private static Handler handler;
        /**
         * Set true here and never changed in this class; combined with a true delay argument it
         * selects the 100 ms delayed signal.
         */
        private static boolean lazyWriter = true;
        /**
         * queueLock guards the queue and handler creation; runLock lets only one drain run tasks
         * at a time.
         */
        private static final Object queueLock = new Object();
        private static final Object runLock = new Object();

        private static class MainHandler extends Handler {
            MainHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                // Each message 1 schedules one drain on the worker; extra messages sent before a
                // drain runs lead to drains that find the queue empty.
                switch (msg.what) {
                    case 1:
                        CommonWorkingThread.getInstance().execute(new TTask() {
                            @Override
                            public void TRun() {
                                flushPending();
                            }
                        });
                        break;
                }
            }
        }

        /**
         * Nothing is queued if no handler can be made. The add and the signal happen under
         * queueLock, the same lock drainQueue holds while it snapshots the queue and removes
         * pending messages.
         */
        public static void post(Runnable aTask, boolean delay) {
            String TAG = "";
            try {
                Handler handler = getHandler();
                if (handler == null) {
                    return;
                }
                synchronized (queueLock) {
                    queue.add(aTask);
                    if (delay && lazyWriter) {
                        handler.sendEmptyMessageDelayed(1, 100L);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            } catch (Throwable e) {
                TBaseLogger.w(TAG, StringDecoder._se_v1("").intern() + e.getMessage());
            }

        }

        /**
         * Created lazily on the main looper, with a second check under queueLock; the handler only
         * signals, so no write runs on the main thread.
         */
        private static Handler getHandler() {
            if (handler == null) {
                synchronized (queueLock) {
                    if (handler == null) {
                        handler = new MainHandler(Looper.getMainLooper());
                    }
                }
            }
            return handler;
        }

        /**
         * The queue is copied and cleared under queueLock, so posters wait only for the copy, not
         * while tasks run. Tasks then run in posting order under runLock. Pending message 1 is
         * removed because the tasks it would drain are already in this snapshot.
         */
        private static void drainQueue() {
            try {
                System.currentTimeMillis();
                synchronized (runLock) {
                    LinkedList<Runnable> task = null;
                    synchronized (queueLock) {
                        task = (LinkedList<Runnable>) queue.clone();
                        queue.clear();
                        Handler handler = getHandler();
                        if (handler != null) {
                            handler.removeMessages(1);
                        }
                    }
                    if (task.size() > 0) {
                        Iterator<Runnable> iterator = task.iterator();
                        while (iterator.hasNext()) {
                            Runnable next = iterator.next();
                            next.run();
                        }
                    }
                }
            } catch (Throwable e) {
                TBaseLogger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.getMessage());
            }
        }

        static void flushPending() {
            drainQueue();
        }
    }

    /**
     * Null or empty key arrays are ignored. On the main thread the write is queued; on any other
     * thread it is committed before returning.
     */
    public static void put(Context appContext, CacheHelper.Key<?>... keys) {
        if (null == keys || keys.length <= 0) {
            return;
        }
        if (isMainThread()) {
            String TAG = StringDecoder._se_v1("").intern();
            TBaseLogger.d(TAG, StringDecoder._se_v1("").intern());
            persist(appContext, true, keys);
        } else {
            putNow(appContext, keys);
        }
    }

    /**
     * Compares the thread ids of the main looper's thread and the current thread. If that lookup
     * throws, true is returned, so put takes the queued path.
     */
    private static boolean isMainThread() {
        try {
            long mainId = Looper.getMainLooper().getThread().getId();
            long currentId = Thread.currentThread().getId();
            return mainId == currentId;
        } catch (Throwable th) {
            String errorMsg = StringDecoder._se_v1("").intern() + th.getMessage();
            String TAG = StringDecoder._se_v1("").intern();
            TBaseLogger.w(TAG, errorMsg);
        }
        return true;
    }

    /**
     * 从SharedPreferences读取值，读到时同步写入key
     */
    public static <T> T load(Context appContext, CacheHelper.Key<T> key) {
        SharedPreferences prefs = null;
        T value = null;
        // The per-file instance is tried first. The file is reopened to pick up other processes'
        // writes only when it gives nothing and the key is marked multiProcess.
        prefs = getPrefs(appContext, key.file);
        value = readPref(prefs, key.name, key.value);
        if (value == null && key.multiProcess) {
            prefs = getMultiProcessPrefs(appContext, key.file);
            value = readPref(prefs, key.name, key.value);
        }
        if (value != null) {
            // A found value goes to key.set before it is returned; null means neither view held a
            // readable value.
            key.set(value);
            return value;
        }
        return null;
    }

    private static void warmUp(Context context, String name) {
    }

    /**
     * Commits on the calling thread, whichever thread that is; null or empty arrays are ignored.
     */
    public static void putNow(Context appContext, CacheHelper.Key<?>... keys) {
        if (null == keys || keys.length <= 0) {
            return;
        }
        persist(appContext, false, keys);
    }

    /**
     * A null value removes the name from the file; a value of any type other than the five handled
     * is not written.
     */
    private static <T> void writeValue(SharedPreferences.Editor editor, String name, T obj) {
        if (null == editor) {
            return;
        }
        if (null == obj) {
            editor.remove(name);
            return;
        }
        if (obj instanceof Boolean) {
            editor.putBoolean(name, ((Boolean) obj).booleanValue());
        } else if (obj instanceof String) {
            editor.putString(name, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(name, ((Integer) obj).intValue());
        } else if (obj instanceof Long) {
            editor.putLong(name, ((Long) obj).longValue());
        } else if (obj instanceof Float) {
            editor.putFloat(name, ((Float) obj).floatValue());
        }
    }

    /**
     * Unlike getPrefs, this bypasses prefsCache and returns null when no context is available.
     */
    private static SharedPreferences getMultiProcessPrefs(Context context, String file) {
        SharedPreferences sp = null;
        Context appContext = TGlobalHelper.getContext(context);
        if (null != appContext) {
            // 以多进程模式打开一次，使其从磁盘重新加载
            appContext.getSharedPreferences(file, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            sp = appContext.getSharedPreferences(file, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * Returns null for an empty or null file name, or when no context is available. Nothing is
     * cached in that case, so the next call tries again.
     */
    private static SharedPreferences getPrefs(Context context, String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        SharedPreferences sp = prefsCache.get(file);
        if (null == sp) {
            Context appContext = TGlobalHelper.getContext(context);
            if (null != appContext) {
                sp = appContext.getSharedPreferences(file, Context.MODE_PRIVATE);
                prefsCache.put(file, sp);
                warmUp(appContext, file);
            }
        }
        return sp;
    }
}
