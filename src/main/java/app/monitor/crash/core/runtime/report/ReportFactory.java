package app.monitor.crash.core.runtime.report;

import com.nornenix.ebook.app.app.AppContext;

import app.device.info.DeviceInfo;
import app.device.info.ReportBuilder;
import app.monitor.crash.core.LogType;
import sdk.core.crash.base.util.StorageInfo;

/**
 * Finishes a report: adds its log type and this device's part: the header (app, display, locale,
 * ROM, device id, carrier) and the storage figures.
 */
public class ReportFactory {
    private static final ReportFactory INSTANCE = new ReportFactory();

    public static ReportFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Adds to the given builder and returns that same builder.
     */
    public ReportBuilder create(LogType type, ReportBuilder report) {
        report.put("log_type", type.getName());
        // Device info is gathered anew for every report.
        report.put("header", DeviceInfo.create(AppContext.getContext()).getJson());
        report.put("storage", StorageInfo.toJson(AppContext.getContext()));
        return report;
    }
}
