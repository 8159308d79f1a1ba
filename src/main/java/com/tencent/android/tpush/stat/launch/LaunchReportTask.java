/*
 * Classifies and reports app launch events from activity lifecycle callbacks. recordResume stamps
 * the resume time, and onActivityStarted uses the gap since that stamp, through getLaunchState, to
 * decide whether a start counts as a launch. A counted start runs a LaunchReportTask on
 * CommonWorkingThread at once, or is parked in pendingTask until onProcessReady stores a token and
 * runs it. All timing, token and pending state is held in static fields shared across these calls.
 * When the task runs, TRun checks the reporting switches and, for launch type 2, reports a
 * first-launch event and a typed launch event with a once-per-day flag.
 */
package com.tencent.android.tpush.stat.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.InnerTpnsActivity;
import com.tencent.android.tpush.TpnsActivity;
import com.tencent.android.tpush.common.StatHelper;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.stat.ServiceStat;
import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.base.util.Util;

import java.util.Set;

public class LaunchReportTask extends TTask {
    /**
     * Wall-clock time of the last recordResume. Because it starts at 0, the gap is huge on the
     * first start in a process, so that start yields state 2.
     */
    private static long resumeTime = 0;
    /**
     * Stamped on the first reported start and cleared by recordResume. While it is nonzero,
     * getLaunchState returns -1.
     */
    private static long launchTime = 0;
    private static volatile boolean pendingLaunch = false;
    /**
     * Holds a state-2 task until onProcessReady supplies a token. Each later state-2 start that
     * has no token replaces it.
     */
    private static LaunchReportTask pendingTask = null;
    /**
     * Stored by onProcessReady. hasEmptyKey passes only once this is non-empty.
     */
    private static String lastToken;

    private Intent intent;
    private String className;
    private Context context;
    /**
     * The getLaunchState value (1 or 2) captured when the task was created. TRun reports only when
     * this is 2.
     */
    private int launchType;

    public LaunchReportTask(Context context, Intent intent, String className, int launchType) {
        super(StringDecoder._se_v1("").intern());
        this.intent = intent;
        this.className = className;
        this.context = context;
        this.launchType = launchType;
    }

    private static LaunchReportTask createTask(Activity activity, String functionName, int launchType) {

        if (activity == null) {
            TLogger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return null;
        }

        // The class name and intent are captured now because the task runs later on a worker
        // thread. The application context is kept rather than the activity.
        String className = activity.getComponentName().getClassName();
        Intent intent = activity.getIntent();
        return new LaunchReportTask(activity.getApplicationContext(), intent, className, launchType);
    }

    private void reportFirstLaunch() {
        // Reports once per install. The preference flag defaults to true and is set to false after
        // the report, and this runs only if CommonUtils.checkPackage accepts the app's own package
        // name.
        if (CommonUtils.checkPackage(context, context.getPackageName())) {
            Context context = this.context;
            String key = StringDecoder._se_v1("").intern();
            boolean isFirstLaunch = PushPreferences.getBoolean(context, key, true);
            if (isFirstLaunch) {
                ServiceStat.reportCustomData4FirstLaunch(this.context);
                PushPreferences.putBoolean(this.context, key, false);
            }
        }
    }

    public static void recordResume(Activity activity, String functionName) {
        try {
            if (activity == null) {
                TLogger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + functionName);
                return;
            }
            resumeTime = System.currentTimeMillis();
            // Clearing launchTime lets the next onActivityStarted count as a launch again, if
            // enough time has passed since this resume.
            if (launchTime != 0) {
                launchTime = 0;
            }
        }
        catch (Throwable e) {
            // 忽略异常
        }
    }


    public static void onProcessReady(Context context, String realToken, String functionName) {
        try {
            String tag = StringDecoder._se_v1("").intern();
            if (CommonUtils.isEmpty(realToken)) {
                TLogger.d(tag, StringDecoder._se_v1("").intern());
                return;
            }

            if (context == null) {
                TLogger.d(tag, StringDecoder._se_v1("").intern());
                return;
            }

            if (!Util.isMainProcess(context)) {
                TLogger.d(tag, StringDecoder._se_v1("").intern());
                return;
            }
            // A token must be stored here before onActivityStarted can report immediately. Starts
            // that arrive earlier only queue state-2 tasks.
            lastToken = realToken;
            // 有等待中的启动任务时，放入工作线程执行
            if (pendingLaunch && pendingTask != null) {
                CommonWorkingThread.getInstance().execute(pendingTask);
                // Clearing both fields after execute stops the same parked task from being run
                // twice.
                pendingLaunch = false;
                pendingTask = null;
            }
        }
        catch (Throwable e) {
            // 忽略异常
        }
    }

    private static boolean hasEmptyKey(Context context) {
        if(context == null) {
            return false;
        }
        // Returns true only when the context is non-null and a token is present.
        if(CommonUtils.isEmpty(lastToken) || CommonUtils.isEmpty(lastToken)) {
            return false;
        }
        return true;
    }

    private int shouldReport(Context context) {
        String key = StringDecoder._se_v1("").intern();
        long lastMills = PushPreferences.getLong(context, key, 0);
        long current = System.currentTimeMillis();

        // If the stored time falls on the same day, this returns 0 and keeps the stored time.
        // Otherwise it stores now and returns 1, and reportLaunchEvent receives that value as its
        // repeat flag.
        boolean error = CommonUtils.isSameDay(current, lastMills);
        int ret = 0;
        if (!error) {
            PushPreferences.putLong(context, key, current);
            ret = 1;
        }
        else {
            ret = 0;
        }
        return ret;
    }

    private void reportLaunch() {
        if (CloudManager.getInstance(context).disableRepLanuEv()) {
            TLogger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return;
        }

        long msgId = 0;
        int type = -1;

        // Type codes: 3 for the notification activities, with the message id read from the intent.
        // 4 when there is no intent. 2 when the data URI has a host. 1 when both the action and
        // the category match. 4 for anything else. msgId stays 0 unless the type is 3.
        if (TextUtils.equals(className, TpnsActivity.class.getCanonicalName())
            || TextUtils.equals(className, InnerTpnsActivity.class.getCanonicalName())) {
            msgId = TpnsActivity.getMsgIdWithIntent(intent);
            type = 3;
        }
        else {
            if (intent == null) {
                type = 4;
            }
            else {
                String action = null;
                Uri uri = intent.getData();
                if (uri == null || CommonUtils.isEmpty(uri.getHost())) {
                    action = intent.getAction();
                    Set<String> categories = intent.getCategories();
                    boolean hasLauncherCategory = false;
                    if (categories != null && categories.contains(StringDecoder._se_v1("").intern()))
                        hasLauncherCategory = true;
                    if (TextUtils.equals(action, StringDecoder._se_v1("").intern())
                        && hasLauncherCategory) {
                        type = 1;
                    }
                    else {
                        type = 4;
                    }
                }
                else {
                    type = 2;
                }
            }
        }

        int timRepeatAction = shouldReport(context);
        ServiceStat.reportLaunchEvent(context, type, timRepeatAction, msgId);

    }

    public static void onActivityStarted(Activity activity, String functionName) {
        try {
            if (activity == null) {
                TLogger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + functionName);
                return;
            }

            int launchState = getLaunchState();
            // Without a token, only a state-2 start is parked. State-1 starts are dropped.
            if (!hasEmptyKey(activity)) {
                if (launchState == 2) {
                    pendingLaunch = true;
                    pendingTask = createTask(activity, functionName, launchState);
                }
            } else {
                if (launchState > 0) {
                    reportLaunchTask(activity, functionName, launchState);
                }
                // Only the first start after a resume stamps launchTime. Later starts then get -1
                // until recordResume clears it.
                if (launchTime == 0) {
                    launchTime = System.currentTimeMillis();
                }
            }
        } catch ( Throwable e ) {
            // 忽略异常
        }
    }

    private static void reportLaunchTask(Activity activity, String functionName, int launchState) {
        try {
            LaunchReportTask task = createTask(activity,functionName,launchState);
            if (task != null) {
                CommonWorkingThread.getInstance().execute(task);
            }
            // Clears any parked task so that onProcessReady cannot report this launch a second
            // time.
            pendingTask = null;
            pendingLaunch = false;
        } catch (Throwable e) {
            String reason = StringDecoder._se_v1("").intern() + e.getMessage();
            TLogger.d(StringDecoder._se_v1("").intern(), reason);
        }
    }

    private static int getLaunchState() {
        synchronized (LaunchReportTask.class) {
            long currentTime = System.currentTimeMillis();
            long launchForegroundTimeout = 30*1000;
            long launchBackgroundTimeout = 8*1000;
            long fromResumeTime = currentTime - resumeTime;
            // 距离 resume 超过 30s 且尚未记录启动时间
            if (fromResumeTime > launchForegroundTimeout && launchTime == 0) {
                return 2;
            }
            // 距离 resume 超过 8s 且尚未记录启动时间
            else if (fromResumeTime > launchBackgroundTimeout && launchTime == 0) {
                return 1;
            }
            // 否则，不做任何操作
            else {
                return -1;
            }
        }
    }

    @Override
    public void TRun() {
        String tag = StringDecoder._se_v1("").intern();
        if (context == null) {
            TLogger.d(tag, StringDecoder._se_v1("").intern());
            return;
        }

        // Each gate below stops the task silently, apart from a debug log, so onLaunchChecked is
        // never called in those cases.
        if (!CommonUtils.isReportEnabled(context)) {
            TLogger.d(tag, StringDecoder._se_v1("").intern());
            return;
        }
        if (CommonUtils.getStopState(context) > 0){
            TLogger.d(tag, StringDecoder._se_v1("").intern());
            return;
        }
        if (launchType == 2) {
            reportFirstLaunch();
            reportLaunch();
        }
        // Also runs for launch type 1, which reports nothing but is still marked as checked.
        StatHelper.onLaunchChecked(context, true);
    }

}
