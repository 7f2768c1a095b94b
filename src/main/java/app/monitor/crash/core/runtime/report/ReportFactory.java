package app.monitor.crash.core.runtime.report;

import com.nornenix.ebook.app.app.AppContext;

import app.device.info.DeviceInfo;
import app.device.info.ReportBuilder;
import app.monitor.crash.core.LogType;

/**
 * Finishes a report: adds its log type and this device's header (app, display, locale, ROM,
 * device id, carrier).
 */
public class ReportFactory {
    private static final ReportFactory INSTANCE = new ReportFactory();

    public static ReportFactory getInstance() {
        return INSTANCE;
    }

    public ReportBuilder create(LogType type, ReportBuilder report) {
        report.put("log_type", type.getName());
        report.put("header", DeviceInfo.create(AppContext.getContext()).getJson());
        return report;
    }
}
