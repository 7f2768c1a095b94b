/*
 * Catches uncaught throwables on the main thread and on every other thread, passes each to an
 * optional CrashListener, and appends a stack-trace entry to a log file under the CacheDirs log
 * directory. Main-thread crashes are caught by running Looper.loop inside a retry loop, so that
 * thread keeps dispatching messages afterwards. They also pass through a restart-or-exit step
 * guarded by a PrefsUtil flag. Log writing is moved onto ThreadPoolManager's default pool, and
 * string constants are built by decodeString from this class's own encodedChars table.
 */
package app.bigdata.report;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nornenix.ebook.app.app.AppContext;

import app.account.AccountManager;
import app.net.CacheDirs;
import app.net.util.PrefsUtil;
import app.util.ChannelUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashReporter {

    public static CrashReporter instance;

    /**
     * Created lazily with double-checked locking on the class object.
     */
    public static CrashReporter getInstance() {
        if (null == instance) {
            synchronized (CrashReporter.class) {
                if (null == instance) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 设置监听，
     * 功能：捕捉并记录崩溃信息
     */
    public static void install(CrashListener listener) {
        getInstance().installHandlers(listener);
    }

    public CrashListener listener;

    public final void installHandlers(CrashListener listener) {
        this.listener = listener;
        // capture all the java exception.
        // main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runnable runs inside the main looper. When a dispatched message throws,
                    // the catch reports it and the while loop calls Looper.loop again, so the main
                    // thread keeps processing messages instead of ending.
                    while (true) {
                        try {
                            Looper.loop();
                        } catch (final Throwable crash) {
                            // So just report it in here~
                            if (CrashReporter.this.listener != null) {
                                CrashReporter.this.listener.onCrash(Looper.getMainLooper()
                                        .getThread(), crash);
                            }
                            handleUncaught(crash, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // other threads.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable crash) {
                // Any earlier default handler is replaced without being kept or called. For
                // non-main threads only the listener and handleUncaught with exit false see the
                // crash, so no restart or exit happens for them.
                try {

                    if (CrashReporter.this.listener != null) {
                        CrashReporter.this.listener.onCrash(thread, crash);
                    }
                    handleUncaught(crash, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        PrefsUtil.remove(decodeString(144, 161, 2634));
    }

    /**
     * 捕捉到异常后的处理
     */
    public final void handleUncaught(final Throwable ex, boolean exit) {
        // For a main-thread crash with the flag absent, the flag is set and AlarmManager fires the
        // app's launch intent at the current time, but this method does not end the process. A
        // crash with the flag already set calls System.exit(0) before the log step, so that crash
        // is not logged. Any exception in this step, such as from a null launch intent, is
        // swallowed. In all other cases the log write is queued and the method returns without
        // waiting.
        String key = decodeString(122, 139, 1550);
        if (exit) {
            // 首次崩溃时安排重启应用，已重启过则直接退出
            try {
                if (!PrefsUtil.contains(key)) {
                    PrefsUtil.putString(key, "");
                    Context context = AppContext.getContext();
                    Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mStartActivity
                            , PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager mgr = (AlarmManager) context.getSystemService(decodeString(139, 144, 4661));
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
                } else {
                    System.exit(0);
                }
            } catch (Exception ignored) {
            }
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                writeCrashLog(ex);
            }
        });
    }

    /**
     * 写日志
     */
    public static String writeCrashLog(Throwable tx) {
        // The ChannelUtils header is written only when the file is newly created. Each call then
        // adds fixed text pieces from decodeString, the current user's name (or an empty string
        // when there is no user), a timestamp, and the stack trace with one one-character string
        // replaced by a two-character one. The FileWriter opens in append mode. An IOException is
        // only printed, and the method always returns null.
        StringBuffer mayDay = new StringBuffer();
        String path = buildLogPath(AppContext.getContext());
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
                mayDay.append(ChannelUtils.getLogHeader());
            }
            mayDay.append(decodeString(14, 79, 345))
                    .append(decodeString(79, 88, 5969) + (AccountManager.getInstance().getUser() != null ? AccountManager.getInstance().getUser().getName() : "") + decodeString(88, 91, 9885));

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tx.printStackTrace(pw);
            mayDay.append(new SimpleDateFormat(decodeString(91, 110, 6809)).format(new Date()) + decodeString(110, 115, 6994)).append(sw.toString().replace(decodeString(115, 116, 851), decodeString(116, 118, 6787)).toString()).append(decodeString(118, 122, 8273));

            FileWriter fw = new FileWriter(path, true);
            fw.write(mayDay.toString());
            pw.close();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins the log directory, the package name and the current time formatted with a decodeString
     * pattern, with fixed pieces between them. Calls whose formatted time is equal share one file,
     * which is why writeCrashLog adds the header only on first creation.
     */
    public static String buildLogPath(Context context) {
        StringBuffer buffer = new StringBuffer();
        return buffer.append(CacheDirs.getInstance().getLogDir()).append(decodeString(0, 1, 423)).append(context.getPackageName()).append(decodeString(1, 2, 3315)).append(new SimpleDateFormat(decodeString(2, 10, 5491)).format(new Date())).append(decodeString(10, 14, 7138)).toString();
    }

    /**
     * Same scheme as the cache store: entries i to j-1 of this table, each XOR-ed with k.
     */
    private static String decodeString(int i, int j, int k) {
        char[] cArr = new char[(j - i)];
        for (int i2 = 0; i2 < j - i; i2++) {
            cArr[i2] = (char) (encodedChars[i + i2] ^ k);
        }
        return new String(cArr);
    }

    public interface CrashListener {
        void onCrash(Thread thread, Throwable ex);
    }

    private static short[] encodedChars = new short[]{392, 3294, 5386, 5386, 5386, 5386, 5438, 5438, 5399, 5399, 7116, 7062, 7066, 7062, 340, 339, 340, 339, 340, 339, 340, 339, 314, 299, 312, 298, 305, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 356, 340, 339, 5980, 5979, 6001, 5924, 5922, 5940, 5923, 5995, 6001, 9917, 9872, 9879, 6880, 6880, 6880, 6880, 6836, 6868, 6868, 6836, 6909, 6909, 6841, 6865, 6865, 6819, 6900, 6900, 6819, 6890, 6890, 7016, 7007, 7000, 7007, 7000, 857, 6798, 6793, 8284, 8283, 8284, 8283, 1639, 1661, 1617, 1661, 1647, 1656, 1643, 1617, 1645, 1647, 1660, 1661, 1638, 1617, 1634, 1633, 1641, 4692, 4697, 4692, 4679, 4696, 2595, 2617, 2581, 2617, 2603, 2620, 2607, 2581, 2601, 2603, 2616, 2617, 2594, 2581, 2598, 2597, 2605};
}
