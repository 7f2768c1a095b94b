package sdk.core.crash.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

/**
 * Stores each report under the app's files dir before it is sent: one file per report in a
 * folder named after its log type.
 */
public class FileUtils {

    public static File getReportDir(Context context, String type) {
        // For a type T this gives files/crash_reports/T/<millis>.json.
        return new File(context.getFilesDir(), "crash_reports/" + type);
    }

    /** Writes the report's text to a new file; returns the file, or null when it cannot be written. */
    public static File write(Context context, String type, Object data) {
        if (data == null) {
            return null;
        }
        File dir = getReportDir(context, type);
        File file = new File(dir, System.currentTimeMillis() + ".json");
        FileWriter writer = null;
        try {
            // A failed mkdirs shows up as the FileWriter's exception, which makes this return
            // null.
            dir.mkdirs();
            writer = new FileWriter(file);
            writer.write(data.toString());
            return file;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            IoUtils.close(writer);
        }
    }
}
