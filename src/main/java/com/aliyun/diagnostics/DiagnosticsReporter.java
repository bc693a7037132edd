/*
 * Sets up a player's diagnostics with the Conan SDK: a local-file log, an event reporter and a
 * crash handler, all tied to one trace id. The constructor only initializes the SDK context.
 * start() then builds the log, the event reporter and the crash handler in that order, because the
 * crash config reads the ids of the first two. setReportInterval drives repeated cyclic events
 * through a main-looper handler that re-posts itself. setTraceId pushes a new id into whichever
 * components exist, and release cancels the timer and destroys each component.
 */
package com.aliyun.diagnostics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alivc.conan.AlivcConan;
import com.alivc.conan.AlivcConanBusinessType;
import com.alivc.conan.crash.AlivcCrashConfig;
import com.alivc.conan.crash.AlivcCrashHandler;
import com.alivc.conan.event.AlivcEventReporter;
import com.alivc.conan.event.AlivcEventReporterConfig;
import com.alivc.conan.event.AlivcEventReporterListener;
import com.alivc.conan.log.AlivcLog;
import com.alivc.conan.log.AlivcLogConfig;
import com.alivc.conan.log.AlivcLogLevel;
import com.alivc.conan.log.AlivcLogListener;
import com.alivc.conan.log.AlivcLogMode;
import com.alivc.conan.log.AlivcLogUploadStrategy;

import java.lang.ref.WeakReference;

public class DiagnosticsReporter {

    private static final String TAG = "AlivcConanTest";
    /**
     * A period of 0 means no periodic reporting, since reportPeriodic only re-posts when the
     * period is above zero.
     */
    private static final int DEFAULT_PERIOD = 0;

    // Drives the periodic event report on the main thread without holding the reporter strongly.
    private static class PeriodicHandler extends Handler {
        /**
         * Held weakly so that messages waiting in the main looper's queue do not keep the reporter
         * reachable; if it has been collected, the message is simply dropped.
         */
        private WeakReference<DiagnosticsReporter> owner;

        public PeriodicHandler(DiagnosticsReporter obj) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<DiagnosticsReporter>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message code 0 is the only one this class posts; any other code is ignored.
            if (msg.what == 0) {
                DiagnosticsReporter obj = this.owner.get();
                if (obj != null) {
                    obj.reportPeriodic();
                }
            }
        }
    }

    private PeriodicHandler timerHandler;
    private Context context = null;
    private AlivcLog log = null;
    private AlivcEventReporter eventReporter = null;
    private String crashId = null;
    private String traceId = null;
    private String sdkVersion = null;
    /**
     * Delay in milliseconds between cyclic events, as passed to sendEmptyMessageDelayed.
     */
    private int period = DEFAULT_PERIOD;

    public DiagnosticsReporter(Context ctx, String traceId) {
        this.context = ctx;
        this.traceId = traceId;
        AlivcConan.initSDKContext(ctx);
    }

    /**
     * The log writes debug-level output to a local file and keeps files after upload; its listener
     * only echoes the SDK callbacks to logcat.
     */
    private void initLog() {
        AlivcLogConfig conf = new AlivcLogConfig();
        conf.setBusinessType(AlivcConanBusinessType.AlivcConanBusinessPlayer);
        conf.setStrategy(AlivcLogUploadStrategy.AlivcLogUploadStrategyAll);
        conf.setUseExternalAuth(false);

        log = new AlivcLog(conf);

        log.removeLogFileAfterUpload(false);
        log.setLogLevel(AlivcLogLevel.AlivcLogLevelDebug);
        log.setLogMode(AlivcLogMode.AlivcLogModeLocalFile);
        // With no trace id, the log keeps whatever id the SDK assigns.
        if (traceId != null) {
            log.setTraceId(traceId);
        }
        log.setAlivcLogListener(new AlivcLogListener() {
            @Override
            public void onLogErrorOccur(AlivcLog alivcLog, int i) {
                Log.i(TAG, "AlivcLog logcomponent onLogErrorOccur - " + i);
            }

            @Override
            public void onAlivcLogInitComplete(AlivcLog alivcLog) {
                Log.i(TAG, "AlivcLog logcomponent onAlivcLogInitComplete");
            }

            @Override
            public void onAlivcLogUploadLogFileSuccess(AlivcLog alivcLog, String s, String s1) {
                Log.i(TAG, "AlivcLog logcomponent onAlivcLogUploadLogFileSuccess - " + s + " - " + s1);
            }

            @Override
            public void onAlivcLogCreateLogFileSuccess(AlivcLog alivcLog, String s) {
                Log.i(TAG, "AlivcLog logcomponent onAlivcLogCreateLogFileSuccess - " + s);
            }

            @Override
            public void onStsExpired(AlivcLog alivcLog) {
                Log.i(TAG, "AlivcLog logcomponent onStsExpired");
            }

            @Override
            public void onStsWillExpireSoon(AlivcLog alivcLog, long l) {
                Log.i(TAG, "AlivcLog logcomponent onStsWillExpireSoon - " + l);
            }
        });
    }

    private void initEventReporter() {
        AlivcEventReporterConfig conf = new AlivcEventReporterConfig();
        // If the package lookup fails, the config simply lacks an application name and the
        // reporter is still created.
        PackageManager pm = this.context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(this.context.getPackageName(), 0);

            final String applicationName = packageInfo.applicationInfo
                    .loadLabel(pm)
                    .toString();
            conf.setApplicationName(applicationName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        conf.setBusinessType(AlivcConanBusinessType.AlivcConanBusinessPlayer);
        conf.setUseExternalAuth(false);

        eventReporter = new AlivcEventReporter(conf);
        // The SDK version only reaches the reporter if setSdkVersion was called before start();
        // later calls just store the field.
        if (this.sdkVersion != null) {
            this.eventReporter.setSDKVersion(this.sdkVersion);
        }
        if (traceId != null) {
            this.eventReporter.updateTraceId(this.traceId);
        }
        eventReporter.setSubModuleName("player");
        eventReporter.refreshSessionId();

        // Reporter errors go into the Conan log when it exists, otherwise to logcat.
        eventReporter.setEventReportListener(new AlivcEventReporterListener() {
            @Override
            public void onEventReportErrorOccur(AlivcEventReporter alivcEventReporter, int i) {
                if (log != null) {
                    log.info("AlivcEventReporter onEventReportErrorOccur - " + i);
                } else {
                    Log.i("Test", "AlivcEventReporter onEventReportErrorOccur - " + i);
                }
            }

            @Override
            public void OnStsExpired(AlivcEventReporter alivcEventReporter) {
                if (log != null) {
                    log.info("AlivcEventReporter OnStsExpired");
                } else {
                    Log.i("Test", "AlivcEventReporter OnStsExpired");
                }
            }

            @Override
            public void onStsWillExpireSoon(AlivcEventReporter alivcEventReporter, long l) {
                if (log != null) {
                    log.info("AlivcEventReporter onStsWillExpireSoon - " + l);
                } else {
                    Log.i("Test", "AlivcEventReporter onStsWillExpireSoon - " + l);
                }
            }
        });

        // One-off event sent at creation; setTraceId sends another each time the id changes.
        eventReporter.sendOnceEvent();
    }


    /**
     * Self-rescheduling: each run posts the next message after the period. For example,
     * setReportInterval(5000) gives events at 5s, 10s, 15s and so on, until the interval is reset.
     */
    private void reportPeriodic() {
        Log.i("Test", "AlivcEventReporter sendCyclistEvent");
        if (eventReporter != null) {
            eventReporter.sendCyclistEvent();
        }

        // After setReportInterval(0) the handler is nulled and the period reset, so the chain
        // stops here.
        if (this.timerHandler != null && this.period > 0) {
            this.timerHandler.sendEmptyMessageDelayed(0, this.period);
        }
    }

    private void initCrashHandler() {
        AlivcCrashConfig crashConfig = new AlivcCrashConfig();
        if (this.traceId != null) {
            crashConfig.setCrashTraceId(this.traceId);
        }
        // Both getLogId and getEventReporterId need log and eventReporter to be non-null, which is
        // why start() calls initLog and initEventReporter first.
        crashConfig.setAlivcLogId(this.log.getLogId());
        crashConfig.setEventReportId(this.eventReporter.getEventReporterId());
        crashConfig.setCrashFilter("ApsaraVideoPlayer");

        // The returned id is the key later used by updateTraceId and release; it stays null if
        // start() was never called.
        crashId = AlivcCrashHandler.getInstance().createWithCrashConfig(crashConfig);
        AlivcCrashHandler.getInstance().registCrashHandler();
    }

    /**
     * The call order is required; initCrashHandler would throw a NullPointerException if it ran
     * before the other two.
     */
    public void start() {
        this.initLog();
        this.initEventReporter();
        this.initCrashHandler();
    }

    /**
     * Pending messages are removed before posting, so repeated calls restart one chain instead of
     * stacking parallel ones. Calling it twice with 1000 still yields one event per second.
     */
    public void setReportInterval(int interval) {
        if (interval > 0) {
            this.period = interval;
            if (this.timerHandler == null) {
                this.timerHandler = new PeriodicHandler(this);
            }
            this.timerHandler.removeMessages(0);
            this.timerHandler.sendEmptyMessageDelayed(0, interval);
        } else {
            // A non-positive interval cancels any pending message and drops the handler; a later
            // positive call creates a fresh handler.
            this.period = DEFAULT_PERIOD;
            if (this.timerHandler != null) {
                this.timerHandler.removeMessages(0);
            }
            this.timerHandler = null;
        }
    }

    public void setSdkVersion(String version) {
        this.sdkVersion = version;
    }

    /**
     * Returns -1 before start() or after release().
     */
    public long getEventReporterId() {
        return this.eventReporter != null ? this.eventReporter.getEventReporterId() : -1;
    }

    /**
     * A null id is stored but not propagated, so existing components keep their previous trace id.
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
        if (this.traceId == null) {
            return;
        }
        if (this.eventReporter != null) {
            this.eventReporter.updateTraceId(this.traceId);
            // Each trace id change also emits a once event tagged with the new id.
            this.eventReporter.sendOnceEvent();
        }
        // The crash handler is only updated when it has been created; an empty crashId is treated
        // as absent.
        if (this.crashId != null && !this.crashId.isEmpty()) {
            AlivcCrashHandler.getInstance().updateTraceId(this.crashId, this.traceId);
        }
        if (this.log != null) {
            this.log.setTraceId(this.traceId);
        }
    }

    public void release() {
        // Stops the timer first so no cyclic event is sent during or after teardown.
        setReportInterval(0);

        if (this.crashId != null && !this.crashId.isEmpty()) {
            AlivcCrashHandler.getInstance().releaseWithCrashId(this.crashId);
            AlivcCrashHandler.getInstance().unRegistCrashHandler();
            // Fields are nulled after destruction, so a second release() does nothing and
            // getEventReporterId returns -1.
            this.crashId = null;
        }
        if (this.log != null) {
            this.log.destory();
            this.log = null;
        }
        if (this.eventReporter != null) {
            this.eventReporter.destory();
            this.eventReporter = null;
        }
    }
}
