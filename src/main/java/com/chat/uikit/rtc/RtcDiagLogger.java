/*
 * Keeps one append-mode text file per call session and writes a header, one row per event and a
 * closing line into it, all under a single static lock. beginSession closes any earlier writer,
 * stores callId, room and peer, resets the per-tag counters and opens the file. log appends rows
 * only while a writer is open, and endSession writes the closing line and clears the session.
 * updateCallId can rename a file opened without a callId once the id arrives, and shareLastLog
 * hands the current file to a share chooser. init must run before beginSession, or no file is
 * opened and every later log call is dropped.
 */
package com.chat.uikit.rtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import androidx.core.content.FileProvider;
import apkmanager.stringen.v1.H185bfd96;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Per-session diagnostic logger for calls.
 *
 * <p>Writes one row per log event to a per-call file under the app's external
 * files directory. Each row carries a timestamp, a per-tag event counter, the
 * tag, the session's callId, room and peer, and the message.
 */
public final class RtcDiagLogger {

    /**
     * Private constructor: callers use INSTANCE for the instance methods (init, beginSession,
     * endSession, updateCallId) and the class itself for the static ones.
     */
    private RtcDiagLogger() {
    }

    private static final String TAG = "";
    private static final String DIR_NAME = "";
    /**
     * Guards every static mutable field below; each method that reads or writes them does so
     * inside synchronized (lock).
     */
    private static final Object lock = new Object();
    /**
     * Counters per tag, cleared at session begin and end, so numbering restarts per session; for
     * example log("a"), log("b"), log("a") gives counts 1, 1, 2.
     */
    private static final java.util.Map<String, Integer> tagCounts = new java.util.LinkedHashMap<String, Integer>();

    public static final RtcDiagLogger INSTANCE = new RtcDiagLogger();

    /**
     * Null means no open session file; log then returns without writing.
     */
    private static BufferedWriter writer;
    private static File currentFile;
    private static String sessionCallId;
    private static String sessionRoom;
    private static String sessionPeer;

    private static Context appContext;

    /**
     * Wall-clock start of the session, used for the header timestamp and for the provisional file
     * name when no callId is known.
     */
    private static long sessionStartMs;

    /** Idempotent — keeps the first application context it is given. Safe to call from anywhere. */
    public final void init(@NotNull Context context) {
        synchronized (lock) {
            // Once set it never changes, so later init calls with other contexts are ignored;
            // keeping the application context keeps an Activity from being held by this static
            // field.
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }
    }

    /** Returns true for debuggable builds. */
    public static boolean isDebuggable(@NotNull Context context) {
        try {
            // Tests the FLAG_DEBUGGABLE bit; any exception yields false, which keeps shareLastLog
            // disabled.
            return (context.getApplicationInfo().flags
                    & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    /** Open a new session under the given (eventual) callId. The {@code callId} may
     *  be unknown at this point — in that case the file is named after the session
     *  start time and renamed once the real callId arrives via
     *  {@link #updateCallId(String)}. */
    public final void beginSession(@Nullable String callId,
                                   @Nullable String room,
                                   @Nullable String peerUid) {
        synchronized (lock) {
            // Closing first means a beginSession without a preceding endSession still flushes and
            // releases the earlier file.
            closeWriterLocked();
            sessionCallId = callId;
            sessionRoom = room;
            sessionPeer = peerUid;
            sessionStartMs = System.currentTimeMillis();
            tagCounts.clear();

            // Session fields and counters are already set, but writer stays null, so log calls are
            // dropped until a session starts after init.
            if (appContext == null) {
                return;
            }
            try {
                // If the directory cannot be created, the FileWriter below throws and the catch
                // block disables logging.
                File dir = new File(appContext.getExternalFilesDir(null), H185bfd96._se_v1("").intern());
                //noinspection ResultOfMethodCallIgnored
                if (!dir.exists()) dir.mkdirs();
                // Without a callId the name is built from a constant prefix, the start time in ms
                // and a suffix; updateCallId later checks the name for a constant substring to
                // decide whether to rename it.
                String fileName = (callId == null || callId.length() == 0)
                        ? (H185bfd96._se_v1("").intern() + sessionStartMs + H185bfd96._se_v1("").intern())
                        : (callId + H185bfd96._se_v1("").intern());
                File f = new File(dir, fileName);
                currentFile = f;
                // Append mode, so a second session with the same callId adds to the existing file
                // instead of truncating it.
                writer = new BufferedWriter(new FileWriter(f, true));

                // Header lines: start time, app version + device, session params.
                String appVersion = readAppVersionLocked(appContext);
                if (writer != null) {
                    String ts = formatTs(sessionStartMs);
                    writer.write(H185bfd96._se_v1("").intern() + ts + H185bfd96._se_v1("").intern());
                    writer.write(H185bfd96._se_v1("").intern() + appVersion
                            + H185bfd96._se_v1("").intern() + Build.MANUFACTURER
                            + H185bfd96._se_v1("").intern() + Build.MODEL
                            + H185bfd96._se_v1("").intern() + Build.VERSION.SDK_INT
                            + H185bfd96._se_v1("").intern());
                    // Null callId, room or peer is replaced by a constant placeholder so the
                    // header line always carries all three fields.
                    writer.write(H185bfd96._se_v1("").intern()
                            + (callId == null ? H185bfd96._se_v1("").intern() : callId)
                            + H185bfd96._se_v1("").intern() + (room == null ? H185bfd96._se_v1("").intern() : room)
                            + H185bfd96._se_v1("").intern() + (peerUid == null ? H185bfd96._se_v1("").intern() : peerUid)
                            + H185bfd96._se_v1("").intern());
                    // Flush immediately so the header is on disk right away.
                    writer.flush();
                }
            } catch (Exception e) {
                // The writer is closed and currentFile cleared, but the session fields stay set;
                // logging is off until the next beginSession.
                Log.w(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e);
                closeWriterLocked();
            }
        }
    }

    /** Append a single row. Keeps a per-tag event counter. */
    public static void log(@NotNull String tag, @NotNull String msg) {
        synchronized (lock) {
            if (writer == null) return;
            try {
                // The counter is stored before the write, so a row whose write throws still
                // advances that tag's number.
                Integer n = tagCounts.get(tag);
                int count = (n == null ? 0 : n) + 1;
                tagCounts.put(tag, count);
                String ts = formatTs(System.currentTimeMillis());
                String cid = sessionCallId == null ? H185bfd96._se_v1("").intern() : sessionCallId;
                String room = sessionRoom == null ? H185bfd96._se_v1("").intern() : sessionRoom;
                String peer = sessionPeer == null ? H185bfd96._se_v1("").intern() : sessionPeer;
                writer.write(ts + H185bfd96._se_v1("").intern() + count
                        + H185bfd96._se_v1("").intern() + tag
                        + H185bfd96._se_v1("").intern() + cid
                        + H185bfd96._se_v1("").intern() + room
                        + H185bfd96._se_v1("").intern() + peer
                        + H185bfd96._se_v1("").intern() + msg + H185bfd96._se_v1("").intern());
                // Flushing per row puts each event in the file at once rather than leaving it in
                // the buffer.
                writer.flush();
            } catch (Exception e) {
                Log.w(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e);
            }
        }
    }

    /** End the session and close the file. The file remains on disk. */
    public final void endSession() {
        synchronized (lock) {
            try {
                // Footer errors are swallowed so the cleanup below always runs.
                if (writer != null) {
                    String ts = formatTs(System.currentTimeMillis());
                    writer.write(H185bfd96._se_v1("").intern() + ts + H185bfd96._se_v1("").intern());
                    writer.flush();
                }
            } catch (Exception ignored) {
            }
            // This also clears currentFile, so currentFile() returns null and shareLastLog returns
            // false until the next session opens a file.
            closeWriterLocked();
            sessionCallId = null;
            sessionRoom = null;
            sessionPeer = null;
            tagCounts.clear();
        }
    }

    /** Records the real callId. If the current file still carries its provisional
     *  name, we close the old writer, rename the file after the callId, and
     *  reopen. */
    public final void updateCallId(@Nullable String newCallId) {
        // Null or empty ids are ignored and the stored sessionCallId is kept.
        if (newCallId == null || newCallId.length() == 0) return;
        synchronized (lock) {
            sessionCallId = newCallId;
            File oldFile = currentFile;
            // A file already named after a callId is not renamed; only sessionCallId changes, so
            // later rows carry the new id.
            if (oldFile != null && oldFile.getName().contains(H185bfd96._se_v1("").intern())) {
                try {
                    // The writer is flushed and closed before renameTo so buffered rows are on
                    // disk and the file handle is released.
                    if (writer != null) writer.flush();
                    if (writer != null) writer.close();
                    writer = null;
                    File newFile = new File(oldFile.getParentFile(), newCallId + H185bfd96._se_v1("").intern());
                    // renameTo reports failure by returning false, not by throwing; then the old
                    // file is reopened in append mode and currentFile keeps its old path.
                    if (oldFile.renameTo(newFile)) {
                        currentFile = newFile;
                        writer = new BufferedWriter(new FileWriter(newFile, true));
                    } else {
                        // Rename failed — just reopen oldFile.
                        writer = new BufferedWriter(new FileWriter(oldFile, true));
                    }
                } catch (Exception e) {
                    // If closing or reopening threw, one more attempt reopens the old path; if
                    // that fails too, writer stays null and rows are dropped until the next
                    // beginSession.
                    Log.w(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e);
                    try {
                        if (writer == null) {
                            writer = new BufferedWriter(new FileWriter(oldFile, true));
                        }
                    } catch (Exception inner) {
                        // ignore
                    }
                }
            }
        }
    }

    @Nullable
    @SuppressWarnings("unused")
    public static File currentFile() {
        synchronized (lock) {
            return currentFile;
        }
    }

    /** Send the current log file to a Share Chooser intent. No-op outside debuggable builds. */
    public static boolean shareLastLog(@NotNull Activity activity) {
        if (!isDebuggable(activity)) return false;
        File f = currentFile();
        // No open session, a missing file or an empty one returns false without starting any
        // activity.
        if (f == null || !f.exists() || f.length() == 0) return false;
        try {
            // The authority is the package name plus a constant suffix; it must match a
            // FileProvider declared for the app, otherwise getUriForFile throws and false is
            // returned.
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + H185bfd96._se_v1("").intern(),
                    f);
            Intent share = new Intent(H185bfd96._se_v1("").intern());
            share.setType(H185bfd96._se_v1("").intern());
            share.putExtra(H185bfd96._se_v1("").intern(), uri);
            share.putExtra(H185bfd96._se_v1("").intern(),
                    H185bfd96._se_v1("").intern() + f.getName());
            // Without this grant the receiving app could not read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, H185bfd96._se_v1("").intern()));
            return true;
        } catch (Exception e) {
            Log.w(H185bfd96._se_v1("").intern(), H185bfd96._se_v1("").intern(), e);
            return false;
        }
    }

    // ------- helpers -------

    private static void closeWriterLocked() {
        // Flush and close sit in separate try blocks so a failed flush still attempts the close,
        // and the fields are cleared either way.
        try {
            if (writer != null) writer.flush();
        } catch (Exception ignored) {
        }
        try {
            if (writer != null) writer.close();
        } catch (Exception ignored) {
        }
        writer = null;
        currentFile = null;
    }

    private static String formatTs(long epochMs) {
        try {
            // A new formatter per call; if the pattern is rejected or formatting throws, the raw
            // epoch milliseconds are returned as text.
            SimpleDateFormat sdf = new SimpleDateFormat(H185bfd96._se_v1("").intern(), Locale.getDefault());
            return sdf.format(new Date(epochMs));
        } catch (Exception e) {
            return String.valueOf(epochMs);
        }
    }

    private static String readAppVersionLocked(@NotNull Context ctx) {
        try {
            PackageInfo pi = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            // A null versionName is written as the text null by the concatenation below.
            String vName = pi.versionName;
            int vCode = pi.versionCode;
            return vName + H185bfd96._se_v1("").intern() + vCode + H185bfd96._se_v1("").intern();
        } catch (Exception ignored) {
            // On lookup failure a constant placeholder is returned so the header line is still
            // written.
            return H185bfd96._se_v1("").intern();
        }
    }
}
