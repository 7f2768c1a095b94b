package sdk.core.stats.base;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

import ad.report.ReportPayload;
import app.cache.store.EventCacheStore;
import sdk.core.internal.base.AppContext2;

/**
 * Context of the ad SDK's event reporting: its switches, the app and user info every report
 * carries, and the two dispatchers that queue reports in the event database (payloads as type 1,
 * realtime records as type 2) for the SDK's sender to upload.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();
    /**
     * The numbers are the event type stored with each record. Queries by type, such as
     * queryEvents(1, ...), depend on them.
     */
    private static final Dispatcher payloadDispatcher = new Dispatcher(1);
    private static final Dispatcher eventRecordDispatcher = new Dispatcher(2);

    /** Reporting is on, and both record kinds are sent (0), until remote config says otherwise. */
    private boolean reportEnabled = true;
    private int deliverType = 0;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return AppContext2.getContext();
    }

    public static Dispatcher getPayloadDispatcher() {
        return payloadDispatcher;
    }

    public static Dispatcher getEventRecordDispatcher() {
        return eventRecordDispatcher;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public int getDeliverType() {
        return deliverType;
    }

    /** No user is known to the SDK in this app. */
    public JSONObject getUserInfo() {
        // Callers get null, not an empty object.
        return null;
    }

    /** Package and version of the app the SDK runs in. */
    public JSONObject getAppInfo() {
        JSONObject info = new JSONObject();
        try {
            Context context = getContext();
            // A failure leaves the object with whatever was put so far. An unknown package gives
            // {}.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("package", context.getPackageName());
            // org.json drops the key when versionName is null.
            info.put("version_name", pi.versionName);
            info.put("version_code", pi.versionCode);
        } catch (Exception ignored) {
        }
        return info;
    }

    /** Values come cached from the SDK's remote config, which never reaches this app. */
    public CachedValue getCachedValue(String key) {
        // Always null, so callers must use their own defaults.
        return null;
    }

    public static class CachedValue {
        private final Object value;

        public CachedValue(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }

    /**
     * Queues each report it is given in the event database under its type.
     */
    public static class Dispatcher {
        private final int type;
        private EventCacheStore store;

        /**
         * Package-private: only AppContext makes dispatchers.
         */
        Dispatcher(int type) {
            this.type = type;
        }

        /**
         * Serialises store swaps and inserts within this dispatcher. The two dispatchers do not
         * lock each other.
         */
        public synchronized void dispatch(ReportPayload event) {
            // A reference check: the store is rebuilt whenever AppContext2 hands out a different
            // Context object, so events go to that context's database.
            if (store == null || store.getContext() != getContext()) {
                store = new EventCacheStore(getContext());
            }
            store.insertEvent(type, event);
        }
    }
}
