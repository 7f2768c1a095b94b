package sdk.core.internal.device;

import android.app.Application;
import android.content.Context;

/**
 * Whether the code runs in the app's main process (named after its package).
 */
public class ProcessChecker {

    public static boolean isMainProcess(Context context) {
        // Application.getProcessName needs API 28. A secondary process, named like "pkg:remote",
        // gives false.
        return context.getPackageName().equals(Application.getProcessName());
    }
}
