/*
 * Finds the current process name once and caches it in a static field. On API 28 and later it asks
 * Application.getProcessName. On earlier versions it builds a file path around the process id,
 * reads the first line and trims it. A read failure or a non-positive pid leaves the cache null,
 * so the next call tries again.
 */
package app.compat;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.util.IOUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class ProcessUtils {
    private static String cachedProcessName;
    /**
     * Zero means the pid has not been read yet; once read, it is reused by later calls.
     */
    private static int cachedPid;

    public static String getProcessName() {
        if (cachedProcessName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                cachedProcessName = Application.getProcessName();
            } else {
                int pid = cachedPid;
                if (pid == 0) {
                    pid = android.os.Process.myPid();
                    cachedPid = pid;
                }
                String processName = null;
                if (pid > 0) {
                    BufferedReader bufferedReader = null;
                    try {
                        // The file path places the pid between a fixed prefix and a fixed suffix.
                        String path = StringDecoder.decode("").intern() + pid + StringDecoder.decode("").intern();
                        // Allow the disk read on this thread while opening the file.
                        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                        try {
                            bufferedReader = new BufferedReader(new FileReader(path));
                        } finally {
                            // The earlier thread policy is restored in finally, even if the
                            // constructor throws. The relaxed disk-read allowance therefore covers
                            // only opening the file, not the readLine that follows.
                            StrictMode.setThreadPolicy(policy);
                        }
                        String line = bufferedReader.readLine();
                        // An empty file gives a null line; checkNotNull then throws
                        // NullPointerException, which the IOException handler does not catch.
                        com.google.android.gms.common.internal.Preconditions.checkNotNull(line);
                        processName = line.trim();
                    } catch (IOException e) {
                        // The name stays null when the file can't be read.
                    } finally {
                        IOUtils.closeQuietly(bufferedReader);
                    }
                }
                cachedProcessName = processName;
            }
        }
        return cachedProcessName;
    }
}
