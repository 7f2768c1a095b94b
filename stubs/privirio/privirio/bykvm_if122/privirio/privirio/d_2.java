/*
 * Stand-in for the GroMore mediation SDK's obfuscated ad-loader base (com.bytedance.msdk internals,
 * not served by any registry), with the state its show controller reads: the ad unit id (f), the
 * slot (h), the loaded ads (p) and the two other ad lists (q, o), the ad being shown (J), the
 * shown (I) and destroyed (b_3) flags, the adapter callbacks (F, G) and the reuse-cache arguments
 * (t, O, x, E, y). A loader subclass fills the lists; F() gives the slot's segments in order.
 */

package privirio.privirio.bykvm_if122.privirio.privirio;

import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2;
import privirio.privirio.bykvm_if122.privirio.bykvm_try19.i_2;

public abstract class d_2 {
    public final Context context;
    public String f;
    public AdSlot h;
    public Object t;
    public Object O;
    public Object x;
    public Object E;
    public Object y;
    public volatile TTBaseAd J;
    public volatile boolean I;
    public final AtomicBoolean b_3 = new AtomicBoolean(false);
    public List<TTBaseAd> q = new ArrayList<>();
    public List<TTBaseAd> o = new ArrayList<>();
    public List<TTBaseAd> p = new ArrayList<>();
    public TTBaseAd.AdapterCallback F;
    public Object G;
    public final List<TTBaseAd> shownAds = new ArrayList<>();

    public d_2(Context context, String adUnitId) {
        this.context = context;
        this.f = adUnitId;
    }

    /** The slot's ad type, 0 before a slot is set. */
    public int e() {
        return h == null ? 0 : h.getAdType();
    }

    /** The loaded ads. */
    public List<TTBaseAd> p() {
        return p;
    }

    /** The slot's segments in waterfall order; none until a loader has them. */
    public List<i_2> F() {
        return new ArrayList<>();
    }

    /** The ads keyed by their network slot id. */
    public HashMap<String, TTBaseAd> e(List<TTBaseAd> ads) {
        HashMap<String, TTBaseAd> map = new HashMap<>();
        if (ads != null) {
            for (TTBaseAd ad : ads) {
                if (ad != null) {
                    map.put(ad.getAdNetworkSlotId(), ad);
                }
            }
        }
        return map;
    }

    /** Takes an ad out of the reuse cache before it is shown. */
    public void b(TTBaseAd ad) {
        a_2.a().remove(ad);
    }

    /** Keeps a shown ad for reuse under its slot id. */
    public void a(TTBaseAd ad, String slotId) {
        a_2.a().put(slotId, ad);
    }

    /** Records the ads that were shown. */
    public void a(List<TTBaseAd> ads) {
        shownAds.addAll(ads);
    }
}
