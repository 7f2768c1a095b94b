/*
 * Turns one event into up to two records. It returns at once when reporting is disabled and copies
 * the extra map into a JSONObject. It then tags the EventConfig with a fresh random id and hands
 * records to their dispatchers by delivery type.
 */
package ad.report;

import android.content.Context;

import sdk.core.stats.base.AppContext;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报入口
 *
 */
public class ReportSender {

    /**
     * Character table holding only the id key.
     */
    private static short[] encoded = {5979, 5960, 5979, 5968, 5962, 5985, 5975, 5978};

    public static void report(Context context, EventConfig eventConfig, Map<String, Object> extra) {
        if (!AppContext.getInstance().isReportEnabled()) {
            return;
        }
        if (context == null) {
            context = AppContext.getContext();
        }
        JSONObject data = new JSONObject();
        // A JSONException stops the copy, leaving only the entries put before it.
        if (extra != null) {
            try {
                Set<Map.Entry<String, Object>> entrys = extra.entrySet();
                for (Map.Entry<String, Object> entry : entrys) {
                    data.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
            }
        }
        int deliverType = AppContext.getInstance().getDeliverType();
        if (eventConfig != null) {
            // The id goes into the caller's EventConfig before either record is built, so both
            // records see it.
            String msgId = UUID.randomUUID().toString();
            String idKey = decode(0, 8, 5950);
            eventConfig.putExtra(idKey, msgId);
        }
        // Delivery type 0 sends both records, 2 sends only the EventRecord, 1 sends only the
        // ReportPayload, and any other value sends nothing.
        if (deliverType == 0 || deliverType == 2) {
            EventRecord realtimeRecord = EventRecord.create(context, eventConfig, data);
            AppContext.getEventRecordDispatcher().dispatch(realtimeRecord);
        }
        if (deliverType == 0 || deliverType == 1) {
            ReportPayload list = ReportPayload.create(context, eventConfig, data);
            AppContext.getPayloadDispatcher().dispatch(list);
        }
    }

    private static String decode(int i, int j, int k) {
        char[] ac = new char[j - i];
        for (int l = 0; l < j - i; l++) ac[l] = (char) (encoded[i + l] ^ k);
        return new String(ac);
    }

}
