/*
 * Stand-in for the GroMore mediation SDK's obfuscated reuse-cache entry (com.bytedance.msdk
 * internals, not served by any registry): the cached ad.
 */

package privirio.privirio.bykvm_if122.privirio.bykvm_for12.bykvm_if122;

import com.bytedance.msdk.base.TTBaseAd;

public class e_2 {
    public final TTBaseAd a;

    public e_2(TTBaseAd ad) {
        this.a = ad;
    }
}
