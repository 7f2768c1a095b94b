/*
 * Stand-in for the GroMore mediation SDK's obfuscated show reporter (com.bytedance.msdk internals,
 * not served by any registry). Its show and no-show events go to the SDK's stats server, which the
 * app does not reach: nothing is sent.
 */

package privirio.privirio.bykvm_if122.bykvm_for12;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.List;

public class g_2 {

    public static void a(AdSlot slot) {
    }

    public static void a(List<TTBaseAd> ads, AdSlot slot) {
    }

    public static void a(List<TTBaseAd> q, List<TTBaseAd> p, List<TTBaseAd> o, AdSlot slot) {
    }

    public static void c(TTBaseAd ad, AdSlot slot) {
    }
}
