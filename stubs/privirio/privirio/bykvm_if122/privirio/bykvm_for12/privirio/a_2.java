/*
 * Stand-in for the GroMore mediation SDK's obfuscated ad-reuse cache (com.bytedance.msdk
 * internals, not served by any registry). Reuse is a remote-config switch per placement that this
 * app never receives, so c() answers no and the cache only holds what is put in.
 */

package privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import privirio.privirio.bykvm_if122.privirio.bykvm_for12.bykvm_if122.e_2;

public class a_2 {
    private static final a_2 instance = new a_2();
    private final Map<String, List<e_2>> entries = new ConcurrentHashMap<>();

    public static a_2 a() {
        return instance;
    }

    /** Whether the placement may reuse an ad of this network slot: never without remote config. */
    public boolean c(String adUnitId, String slotId, int adType) {
        return false;
    }

    /** Asks for an ad of the slot to be cached for reuse; nothing is loaded without remote config. */
    public void a(String slotId, AdSlot slot, Object t, boolean allowed, Object o, Object x, Object e, Object y) {
    }

    /** Cache state of the slot: 3 when a reusable ad is held, else 0. */
    public int b(String slotId, AdSlot slot) {
        List<e_2> list = entries.get(slotId);
        return list == null || list.isEmpty() ? 0 : 3;
    }

    public List<e_2> a(String slotId, AdSlot slot) {
        List<e_2> list = entries.get(slotId);
        return list == null ? new ArrayList<>() : list;
    }

    public void put(String slotId, TTBaseAd ad) {
        List<e_2> list = entries.get(slotId);
        if (list == null) {
            list = new ArrayList<>();
            entries.put(slotId, list);
        }
        list.add(new e_2(ad));
    }

    public void remove(TTBaseAd ad) {
        for (List<e_2> list : entries.values()) {
            list.removeIf(entry -> entry.a == ad);
        }
    }
}
