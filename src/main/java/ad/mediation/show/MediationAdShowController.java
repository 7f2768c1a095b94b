package ad.mediation.show;

import android.app.Activity;
import android.content.Context;

import ad.mediation.core.util.AdNetworkNames;

import mediation.core.internal.ad.cache.FrequencyGuard;
import mediation.core.internal.ad.cache.TimestampGuard;
import privirio.privirio.bykvm_if122.privirio.bykvm_try19.i_2;
import sdk.core.internal.device.u;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomTTBaseAd;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fields J, I, E, F, G, f, h and b_3, and methods such as e(), e(List), F(), p(), a(...) and
 * b(...), are not declared here, so they come from the superclass d_2; this class reads and
 * assigns them.
 */
public abstract class MediationAdShowController extends privirio.privirio.bykvm_if122.privirio.privirio.d_2 {
    // Decodes an XOR-masked string from the table below.
    private static String decodeString(int i2, int i3, int i4) {
        // The result has i3 - i2 chars taken from entries i2 (inclusive) up to i3 (exclusive); i3
        // below i2 throws NegativeArraySizeException, and a slice past the table end throws
        // ArrayIndexOutOfBoundsException.
        char[] cArr = new char[i3 - i2];
        for (int i5 = 0; i5 < i3 - i2; i5++) {
            // The XOR is done in int and then narrowed to char, so only the low 16 bits of each
            // result are kept.
            cArr[i5] = (char) (strings[i2 + i5] ^ i4);
        }
        return new String(cArr);
    }

    /**
     * One table serves every decodeString call in this class; each call site passes its own start,
     * end and key, and some slices are reused by several log lines.
     */
    private static short[] strings = {300, 314, 299, 299, 310, 305, 312, 383, 20308, 21134, 26480, 21881, 20325, 24174, 32270, 25400, -30445, -443, -2390, 22261, 23531, 30455, 30586, 31241, 20773, -2372, 2452, 2529, 2443, 2514, 2527, 2518, 2499, 2459, 8968, 8983, 9059, 8969, 9040, 9053, 9044, 9025, 8985, 2314, 2314, 2323, 2363, 2362, 2359, 2367, 2346, 2359, 2353, 2352, 2317, 2330, 2325, 2061, 2061, 2068, 2108, 2109, 2096, 2104, 2093, 2096, 2102, 2103, 2058, 2077, 2066, 9155, 9094, 9116, 9149, 9098, 9102, 9099, 9110, 9159, 9158, -8971, 16929, 25153, 32213, 19621, 21275, 16610, 25091, 17992, 17517, 27540, 17263, 18778, -7652, 17263, 18778, 24939, 19099, -7670, 18278, 26374, 30866, 18914, 22108, 29942, 32606, 26436, 17167, 16682, 28371, 17960, 19485, 6267, -30476, 22047, 28323, 31730, 28782, 31545, 22351, 18719, 26352, 17410, 24941, -6309, 17960, 19485, 25644, 20444, -6323, 1324, 1334, 1303, 1312, 1316, 1313, 1340, 1384, 13646, 23354, 20751, 31038, 21198, -1441, 3830, 3830, 3823, 3783, 3782, 3787, 3779, 3798, 3787, 3789, 3788, 3825, 3814, 3817, 4707, 29792, 18025, 20413, 17289, 19272, 19250, -4784, 4646, 4668, 4637, 4650, 4654, 4651, 4662, 4711, 4710, -4779, 8443, 8417, 8384, 8439, 8435, 8438, 8427, 8383, 8383, 8383, 8364, 8432, 8443, 8438, 8443, 8444, 8437, 8383, 8383, 8364, 32493, 29912, 23785, 30489, -8312, 2072, 2072, 2049, 2089, 2088, 2085, 2093, 2104, 2085, 2083, 2082, 2079, 2056, 2055, 4732, 4665, 4643, 4610, 4661, 4657, 4660, 4649, 4728, 4729, -4790, -9719, 31610, 29007, 22910, 29326, -9697, 5923, 5926, 5905, 5934, 5933, 5942, 5899, 5926, -6056, 628, 623, 616, 624, 6887, 6887, 6910, 6870, 6871, 6874, 6866, 6855, 6874, 6876, 6877, 6880, 6903, 6904, 9348, 9409, 9435, 9466, 9421, 9417, 9420, 9425, 9344, 9345, -9294, 21877, 29973, 27265, 23537, 17487, 22454, 30039, 20764, 21305, 31936, 21563, 24078, -2744, 21563, 24078, 30271, 24015, -2722, 19790, 27950, 29370, 17354, 23668, 32478, 30070, 28012, 18727, 19202, 25851, 19456, 17973, 4691, -32036, 23607, 25739, 29146, 31302, 28945, 23911, 17207, 27864, 20010, 27461, -4749, 19456, 17973, 28164, 17908, -4763};

    /**
     * Called by showReadyAd and showAdInternal only when they show nothing, either because showing
     * is blocked or because no ad qualifies; a successful show returns before reaching it, and a
     * null callback is skipped.
     */
    public interface ShowCallback {
        void onComplete();
    }

    /**
     * Hands both arguments to the superclass constructor and does nothing else.
     */
    public MediationAdShowController(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    /**
     * Returns a_2.f().E() && (u.e(a_2.d()) || u.f(a_2.d())); both u results are computed up front
     * so they can be logged, and E() is called once for the log and again for the result.
     */
    private boolean canShowCachedAd() {
        boolean primaryNetworkOk = u.e(privirio.privirio.bykvm_if122.privirio.a_2.d());
        boolean secondaryNetworkOk = u.f(privirio.privirio.bykvm_if122.privirio.a_2.d());
        String tagSecondLevel = TTLogUtil.getTagSecondLevel(this.f);
        // Built only for the Logger.i call below; it interleaves decoded labels with E() and the
        // two u results.
        StringBuilder sb = new StringBuilder(decodeString(0, 18, 351));
        sb.append(privirio.privirio.bykvm_if122.privirio.a_2.f().E());
        sb.append(decodeString(18, 34, 2470));
        sb.append(primaryNetworkOk);
        sb.append(decodeString(34, 43, 8996));
        sb.append(secondaryNetworkOk);
        Logger.i(decodeString(43, 57, 2398), tagSecondLevel + sb.toString());
        // Example: E() true, u.e false, u.f true gives true; E() false gives false whatever the u
        // checks return.
        return privirio.privirio.bykvm_if122.privirio.a_2.f().E() && (primaryNetworkOk || secondaryNetworkOk);
    }

    /**
     * Computes reuseAllowed and hands it to a_2.a().a(...) with J's slot id and the fields h, t,
     * O, x, E and y; J is read without a null check, so it must be set before this is called.
     */
    public void tryReuseAd() {
        boolean reuseAllowed = true;
        // Only ad types 10, 8 and 7 can clear the flag; for any other type it stays true.
        if (J.getAdType() == 10 || J.getAdType() == 8 || J.getAdType() == 7) {
            // Cleared when adnHasAdVideoCachedApi() and isCacheSuccess() both hold and b.a().a(f,
            // e()) returns non-zero; the && chain stops at the first false.
            if (J.adnHasAdVideoCachedApi() && J.isCacheSuccess() && privirio.privirio.bykvm_if122.privirio.bykvm_for12.bykvm_if122.b.a().a(f, e()) != 0) {
                reuseAllowed = false;
            }
            // Platform id 4 clears the flag whatever the cache state; cacheCurrentAd skips the
            // same id.
            if (J.getAdNetworkPlatformId() == 4) {
                reuseAllowed = false;
            }
        }
        // Nothing goes to a_2 unless J allows reuse and a_2.a().c(f, slotId, e()) passes;
        // otherwise the flag computed above has no effect.
        if (!J.canAdReuse() || !privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().c(f, J.getAdNetworkSlotId(), e())) {
            return;
        }
        // The flag is the fourth argument, so a type 7, 8 or 10 ad from platform 4 is still
        // passed, only with false.
        privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().a(J.getAdNetworkSlotId(), h, t, reuseAllowed, O, x, E, y);
    }

    /**
     * Calls g_2.a(q, p, o, h) first, then checks q, o and p in that order and returns true at the
     * first non-null ad that is ready, not yet shown and not expired; it changes no shown flags.
     */
    public boolean hasReadyAd() {
        privirio.privirio.bykvm_if122.bykvm_for12.g_2.a(q, this.p, this.o, h);
        if (I || b_3.get()) {
            return false;
        }
        // q is read without a null check, unlike o and p below; an empty q falls through to o.
        if (q.size() > 0) {
            for (TTBaseAd tTBaseAd : q) {
                if (tTBaseAd != null) {
                    String tagThirdLevelById = TTLogUtil.getTagThirdLevelById(f, tTBaseAd.getAdNetworkSlotId());
                    StringBuilder sb = new StringBuilder(decodeString(131, 145, 1349));
                    sb.append(AdNetworkNames.getName(tTBaseAd.getAdNetworkPlatformId()));
                    sb.append(decodeString(159, 177, 4687));
                    sb.append(tTBaseAd.isReady());
                    Logger.d(decodeString(145, 159, 3746), tagThirdLevelById + sb.toString());
                    // The expiry clause reduces to !adnHasAdExpiredApi() || !isAdExpired().
                    // Example: ready, not shown, API true and expired true gives false, so the
                    // loop moves on; the same ad with API false passes.
                    if (tTBaseAd.isReady() && !tTBaseAd.isHasShown() && (!tTBaseAd.adnHasAdExpiredApi() || (tTBaseAd.adnHasAdExpiredApi() && !tTBaseAd.isAdExpired()))) {
                        return true;
                    }
                }
            }
        }
        // Checked only when nothing in q qualified; a null or empty o is skipped.
        List<TTBaseAd> list = this.o;
        if (list != null && list.size() > 0) {
            for (TTBaseAd tTBaseAd2 : this.o) {
                if (tTBaseAd2 != null) {
                    String tagThirdLevelById2 = TTLogUtil.getTagThirdLevelById(f, tTBaseAd2.getAdNetworkSlotId());
                    StringBuilder sb2 = new StringBuilder(decodeString(131, 145, 1349));
                    sb2.append(AdNetworkNames.getName(tTBaseAd2.getAdNetworkPlatformId()));
                    sb2.append(decodeString(159, 177, 4687));
                    sb2.append(tTBaseAd2.isReady());
                    Logger.d(decodeString(145, 159, 3746), tagThirdLevelById2 + sb2.toString());
                    if (tTBaseAd2.isReady() && !tTBaseAd2.isHasShown() && (!tTBaseAd2.adnHasAdExpiredApi() || (tTBaseAd2.adnHasAdExpiredApi() && !tTBaseAd2.isAdExpired()))) {
                        return true;
                    }
                }
            }
        }
        // Last list; when p is null or empty the method returns false without checking anything
        // more.
        List<TTBaseAd> list2 = this.p;
        if (list2 == null || list2.size() <= 0) {
            return false;
        }
        for (TTBaseAd tTBaseAd3 : this.p) {
            if (tTBaseAd3 != null) {
                String tagThirdLevelById3 = TTLogUtil.getTagThirdLevelById(f, tTBaseAd3.getAdNetworkSlotId());
                // Same test as the two loops above; only the log prefix slice differs.
                StringBuilder sb3 = new StringBuilder(decodeString(177, 202, 8338));
                sb3.append(AdNetworkNames.getName(tTBaseAd3.getAdNetworkPlatformId()));
                sb3.append(decodeString(159, 177, 4687));
                sb3.append(tTBaseAd3.isReady());
                Logger.d(decodeString(145, 159, 3746), tagThirdLevelById3 + sb3.toString());
                if (tTBaseAd3.isReady() && !tTBaseAd3.isHasShown() && (!tTBaseAd3.adnHasAdExpiredApi() || (tTBaseAd3.adnHasAdExpiredApi() && !tTBaseAd3.isAdExpired()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hands E, f and e() to b.a().a(...) unless J is null or from platform 4; J itself is only
     * tested here, not passed.
     */
    public void cacheCurrentAd() {
        TTBaseAd tTBaseAd = J;
        if (tTBaseAd == null || tTBaseAd.getAdNetworkPlatformId() == 4) {
            return;
        }
        privirio.privirio.bykvm_if122.privirio.bykvm_for12.bykvm_if122.b.a().a(E, f, e());
    }

    /**
     * Works without the cache mode: unlike showAdInternal it ignores isCacheSuccess, skips the
     * expiry check and passes null extras to showAd.
     */
    public void showReadyAd(final Activity activity, ShowCallback showCallback) {
        // Runs before the blocking check, so it happens even when nothing is shown.
        privirio.privirio.bykvm_if122.bykvm_for12.g_2.a(h);
        if (I || b_3.get()) {
            privirio.privirio.bykvm_if122.bykvm_for12.g_2.a((List<TTBaseAd>) null, h);
            if (showCallback != null) {
                showCallback.onComplete();
                return;
            }
            return;
        }
        // p() is read once and used both for the slot map and for the final scan.
        List<TTBaseAd> ads = p();
        List<i_2> segmentConfigs;
        // Any Throwable from F() is printed and treated as no list, which sends control straight
        // to the scan of ads.
        try {
            segmentConfigs = F();
        } catch (Throwable th) {
            th.printStackTrace();
            segmentConfigs = null;
        }
        if (segmentConfigs != null && segmentConfigs.size() > 0) {
            // Looked up with each entry's d(), so candidates are tried in F()'s order, not in the
            // order of ads.
            HashMap<String, TTBaseAd> adsBySlotId = e(ads);
            for (i_2 segmentConfig : segmentConfigs) {
                if (segmentConfig != null) {
                    String slotId = segmentConfig.d();
                    TTBaseAd tTBaseAd = adsBySlotId.get(slotId);
                    // The first ready, unshown match wins; its cache state and expiry are not
                    // checked on this path.
                    if (tTBaseAd != null && tTBaseAd.isReady() && !tTBaseAd.isHasShown()) {
                        String tagThirdLevelByEvent = TTLogUtil.getTagThirdLevelByEvent(f, decodeString(242, 246, 519));
                        StringBuilder sb = new StringBuilder(decodeString(233, 242, 5954));
                        sb.append(tTBaseAd.getAdNetworkSlotId());
                        sb.append(decodeString(227, 233, 9477));
                        sb.append(AdNetworkNames.getName(tTBaseAd.getAdNetworkPlatformId()));
                        sb.append(decodeString(216, 227, 4688));
                        sb.append(tTBaseAd.isReady());
                        Logger.d(decodeString(202, 216, 2124), tagThirdLevelByEvent + sb.toString());
                        showAd(tTBaseAd, activity, null);
                        return;
                    }
                    // Fallback when the direct match is missing or not eligible: it needs a()
                    // true, a_2.a().c(f, slotId, e()) true and a_2.a().b(slotId, h) equal to 3,
                    // tested left to right.
                    if (segmentConfig.a() && privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().c(f, slotId, e()) && privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().b(slotId, h) == 3) {
                        List<privirio.privirio.bykvm_if122.privirio.bykvm_for12.bykvm_if122.e_2> cacheEntries = privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().a(slotId, h);
                        if (cacheEntries != null && cacheEntries.size() > 0) {
                            // Only the first entry of the list is tried; if it is not ready or has
                            // been shown, the loop goes to the next F() entry without looking at
                            // the rest.
                            TTBaseAd tTBaseAd2 = cacheEntries.get(0).a;
                            if (tTBaseAd2 != null && tTBaseAd2.isReady() && !tTBaseAd2.isHasShown()) {
                                String tagThirdLevelByEvent2 = TTLogUtil.getTagThirdLevelByEvent(f, decodeString(242, 246, 519));
                                StringBuilder sb2 = new StringBuilder(decodeString(233, 242, 5954));
                                sb2.append(tTBaseAd2.getAdNetworkSlotId());
                                sb2.append(decodeString(227, 233, 9477));
                                sb2.append(AdNetworkNames.getName(tTBaseAd2.getAdNetworkPlatformId()));
                                sb2.append(decodeString(216, 227, 4688));
                                sb2.append(tTBaseAd2.isReady());
                                Logger.d(decodeString(202, 216, 2124), tagThirdLevelByEvent2 + sb2.toString());
                                // b(...) is called on an ad taken from the a_2 list before it is
                                // shown; the direct match above skips this call.
                                b(tTBaseAd2);
                                showAd(tTBaseAd2, activity, null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when F() gave nothing or no entry produced an ad; it scans ads in order with the
        // same ready and not-shown test.
        if (ads != null && ads.size() > 0) {
            for (TTBaseAd tTBaseAd3 : ads) {
                if (tTBaseAd3 != null && tTBaseAd3.isReady() && !tTBaseAd3.isHasShown()) {
                    String tagThirdLevelByEvent3 = TTLogUtil.getTagThirdLevelByEvent(f, decodeString(242, 246, 519));
                    StringBuilder sb3 = new StringBuilder(decodeString(233, 242, 5954));
                    sb3.append(tTBaseAd3.getAdNetworkSlotId());
                    sb3.append(decodeString(227, 233, 9477));
                    sb3.append(AdNetworkNames.getName(tTBaseAd3.getAdNetworkPlatformId()));
                    sb3.append(decodeString(216, 227, 4688));
                    sb3.append(tTBaseAd3.isReady());
                    Logger.d(decodeString(202, 216, 2124), tagThirdLevelByEvent3 + sb3.toString());
                    showAd(tTBaseAd3, activity, null);
                    return;
                }
            }
        }
        // Nothing eligible: g_2.a gets the list that was searched, not null as in the blocked
        // case, and then the callback runs.
        privirio.privirio.bykvm_if122.bykvm_for12.g_2.a(ads, h);
        if (showCallback != null) {
            showCallback.onComplete();
        }
    }

    /**
     * Delegates unchanged to showAdInternal, which is also public.
     */
    public void showAdWithExtras(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> map, ShowCallback showCallback) {
        showAdInternal(activity, map, showCallback);
    }

    /**
     * The checks run later on the UI thread, so they see J as it is then, not as it was when this
     * was called.
     */
    public void preloadVideo(final TTBaseAd tTBaseAd) {
        ThreadHelper.runOnUiThread(new Runnable() {
            // Same slice-and-XOR routine as the outer one, but here the name strings refers to
            // this Runnable's own table, which hides the outer one.
            private static String decodeString(int i2, int i3, int i4) {
                char[] cArr = new char[i3 - i2];
                for (int i5 = 0; i5 < i3 - i2; i5++) {
                    cArr[i5] = (char) (strings[i2 + i5] ^ i4);
                }
                return new String(cArr);
            }

            // Used only for this Runnable's log text.
            private static short[] strings = {-14032, -24981, -24976, -24969, -24977, -1042, 6142, -12855, -12130, 1692, -13128, 4453, -20984, -31000, -18731, -18727, -18795, -18794, -18792, -18787, -18774, -18794, -18805, -18803, -18749, -18727, -18943, -18931, -18850, -18875, -18878, -18854, -18818, -18878, -18849, -18855, -18921, -18931, -26531, -26531, -26556, -26516, -26515, -26528, -26520, -26499, -26528, -26522, -26521, -26534, -26547, -26558};

            @Override
            public void run() {
                TTBaseAd tTBaseAd2 = tTBaseAd;
                // Skips when the ad is null, has no video-cache API or did not cache, or when the
                // controller's current J is a GMCustomTTBaseAd; that last test looks at J, not at
                // the ad passed in.
                if (tTBaseAd2 == null || !tTBaseAd2.adnHasAdVideoCachedApi() || !tTBaseAd.isCacheSuccess() || (MediationAdShowController.this.J instanceof GMCustomTTBaseAd)) {
                    return;
                }
                String tagThirdLevelById = TTLogUtil.getTagThirdLevelById(MediationAdShowController.this.f, tTBaseAd.getAdNetworkSlotId());
                StringBuilder sb = new StringBuilder(decodeString(0, 13, -25064));
                sb.append(tTBaseAd.getAdNetWorkName());
                sb.append(decodeString(13, 26, -18695));
                sb.append(tTBaseAd.getLoadSort());
                sb.append(decodeString(26, 38, -18899));
                sb.append(tTBaseAd.getShowSort());
                Logger.d(decodeString(38, 52, -26615), tagThirdLevelById + sb.toString());
                // The call receives the controller's E, f and e(), not the ad given here; the ad
                // only decides whether to call and feeds the log line.
                privirio.privirio.bykvm_if122.privirio.bykvm_for12.bykvm_if122.b.a().b(MediationAdShowController.this.E, MediationAdShowController.this.f, MediationAdShowController.this.e());
            }
        });
    }

    /**
     * Returns true once it has scheduled a show, so the caller stops. When cachedOnly (cached-only) is
     * true, the first pass takes only ads whose cache succeeded. If that finds nothing and no ad J
     * is set yet, a second pass drops the cache requirement and the expiry check. When cachedOnly is false,
     * no second pass runs.
     */
    private boolean showFromCandidates(List<i_2> segmentConfigs, List<TTBaseAd> ads, boolean cachedOnly, Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> map) {
        // Built once from ads and shared by both passes.
        HashMap<String, TTBaseAd> adsBySlotId = e(ads);
        Iterator<i_2> it = segmentConfigs.iterator();
        while (true) {
            // The first pass is this while loop; the second pass sits in the branch for an
            // exhausted iterator, so it starts only after every entry has been tried.
            boolean hasNext = it.hasNext();
            if (!hasNext) {
                // The second pass is skipped when cache-only mode is off or when showAd has
                // already set J.
                if (!cachedOnly || this.J != null) {
                    return false;
                }
                // Example: entries A then B in cache-only mode with J null; A's ad is cached,
                // ready and unshown but expired, and B's ad is not cached, so the first pass shows
                // nothing (assuming the a_2 fallbacks fail); here A's ad is shown because this
                // pass checks neither cache nor expiry.
                for (i_2 segmentConfig : segmentConfigs) {
                    if (segmentConfig != null) {
                        String slotId = segmentConfig.d();
                        TTBaseAd tTBaseAd2 = adsBySlotId.get(slotId);
                        if (tTBaseAd2 != null && tTBaseAd2.isReady() && !tTBaseAd2.isHasShown()) {
                            String tagThirdLevelById = TTLogUtil.getTagThirdLevelById(f, tTBaseAd2.getAdNetworkSlotId());
                            StringBuilder sb = new StringBuilder(decodeString(100, 131, 6231));
                            sb.append(AdNetworkNames.getName(tTBaseAd2.getAdNetworkPlatformId()));
                            sb.append(decodeString(71, 82, 9199));
                            sb.append(tTBaseAd2.isReady());
                            Logger.d(decodeString(57, 71, 2137), tagThirdLevelById + sb.toString());
                            showAd(tTBaseAd2, activity, map);
                            return true;
                        }
                        // Same three-part a_2 gate as the first pass, with b(...) called before
                        // showAd.
                        if (segmentConfig.a() && privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().c(f, slotId, e()) && privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().b(slotId, h) == 3) {
                            List<privirio.privirio.bykvm_if122.privirio.bykvm_for12.bykvm_if122.e_2> cacheEntries = privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().a(slotId, h);
                            if (cacheEntries != null && cacheEntries.size() > 0) {
                                TTBaseAd tTBaseAd3 = cacheEntries.get(0).a;
                                if (tTBaseAd3 != null && tTBaseAd3.isReady() && !tTBaseAd3.isHasShown()) {
                                    String tagThirdLevelById2 = TTLogUtil.getTagThirdLevelById(f, tTBaseAd3.getAdNetworkSlotId());
                                    StringBuilder sb2 = new StringBuilder(decodeString(100, 131, 6231));
                                    sb2.append(AdNetworkNames.getName(tTBaseAd3.getAdNetworkPlatformId()));
                                    sb2.append(decodeString(71, 82, 9199));
                                    sb2.append(tTBaseAd3.isReady());
                                    Logger.d(decodeString(57, 71, 2137), tagThirdLevelById2 + sb2.toString());
                                    b(tTBaseAd3);
                                    showAd(tTBaseAd3, activity, map);
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            }
            i_2 next = it.next();
            if (next != null) {
                String nextSlotId = next.d();
                TTBaseAd tTBaseAd4 = adsBySlotId.get(nextSlotId);
                if (tTBaseAd4 != null) {
                    // In cache-only mode an ad whose cache did not succeed is skipped without a
                    // log line or any other test.
                    if (cachedOnly) {
                        if (tTBaseAd4.isCacheSuccess()) {
                            String tagThirdLevelById3 = TTLogUtil.getTagThirdLevelById(f, tTBaseAd4.getAdNetworkSlotId());
                            StringBuilder sb3 = new StringBuilder(decodeString(82, 100, 7440));
                            sb3.append(AdNetworkNames.getName(tTBaseAd4.getAdNetworkPlatformId()));
                            sb3.append(decodeString(71, 82, 9199));
                            sb3.append(tTBaseAd4.isReady());
                            Logger.d(decodeString(57, 71, 2137), tagThirdLevelById3 + sb3.toString());
                            // A successful cache is not enough: the ad must also be ready, unshown
                            // and unexpired, otherwise control falls to the a_2 fallback for the
                            // same entry.
                            if (tTBaseAd4.isReady() && !tTBaseAd4.isHasShown() && (!tTBaseAd4.adnHasAdExpiredApi() || (tTBaseAd4.adnHasAdExpiredApi() && !tTBaseAd4.isAdExpired()))) {
                                showAd(tTBaseAd4, activity, map);
                                return true;
                            }
                        }
                    } else {
                        // With cache-only mode off, the cache state is ignored, but the ready,
                        // unshown and expiry test still applies.
                        if (tTBaseAd4.isReady() && !tTBaseAd4.isHasShown() && (!tTBaseAd4.adnHasAdExpiredApi() || (tTBaseAd4.adnHasAdExpiredApi() && !tTBaseAd4.isAdExpired()))) {
                            showAd(tTBaseAd4, activity, map);
                            return true;
                        }
                    }
                }
                // The fallback is also tried when a direct ad existed but failed its tests, not
                // only when none was found.
                if (next.a() && privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().c(f, nextSlotId, e()) && privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().b(nextSlotId, h) == 3) {
                    List<privirio.privirio.bykvm_if122.privirio.bykvm_for12.bykvm_if122.e_2> nextCacheEntries = privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().a(nextSlotId, h);
                    if (nextCacheEntries != null && nextCacheEntries.size() > 0) {
                        // Only the first cached entry is considered, and it must pass the same
                        // cache and expiry tests as a direct match in this pass.
                        TTBaseAd tTBaseAd5 = nextCacheEntries.get(0).a;
                        if (tTBaseAd5 != null) {
                            if (cachedOnly) {
                                if (tTBaseAd5.isCacheSuccess()) {
                                    String tagThirdLevelById4 = TTLogUtil.getTagThirdLevelById(f, tTBaseAd5.getAdNetworkSlotId());
                                    StringBuilder sb4 = new StringBuilder(decodeString(82, 100, 7440));
                                    sb4.append(AdNetworkNames.getName(tTBaseAd5.getAdNetworkPlatformId()));
                                    sb4.append(decodeString(71, 82, 9199));
                                    sb4.append(tTBaseAd5.isReady());
                                    Logger.d(decodeString(57, 71, 2137), tagThirdLevelById4 + sb4.toString());
                                    if (tTBaseAd5.isReady() && !tTBaseAd5.isHasShown() && (!tTBaseAd5.adnHasAdExpiredApi() || (tTBaseAd5.adnHasAdExpiredApi() && !tTBaseAd5.isAdExpired()))) {
                                        // b(...) comes before showAd only for ads taken from the
                                        // a_2 list, in both modes.
                                        b(tTBaseAd5);
                                        showAd(tTBaseAd5, activity, map);
                                        return true;
                                    }
                                }
                            } else {
                                if (tTBaseAd5.isReady() && !tTBaseAd5.isHasShown() && (!tTBaseAd5.adnHasAdExpiredApi() || (tTBaseAd5.adnHasAdExpiredApi() && !tTBaseAd5.isAdExpired()))) {
                                    b(tTBaseAd5);
                                    showAd(tTBaseAd5, activity, map);
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cache-aware path: after the same blocking check as showReadyAd, canShowCachedAd() picks the
     * mode; in cache-only mode both the slot walk and the ads scan prefer ads whose cache
     * succeeded.
     */
    public void showAdInternal(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> map, ShowCallback showCallback) {
        // Runs before the blocking check, so it happens on every call.
        privirio.privirio.bykvm_if122.bykvm_for12.g_2.a(h);
        if (I || b_3.get()) {
            privirio.privirio.bykvm_if122.bykvm_for12.g_2.a((List<TTBaseAd>) null, h);
            if (showCallback != null) {
                showCallback.onComplete();
                return;
            }
            return;
        }
        // Evaluated once before the search, so the mode stays fixed for the whole call and its log
        // line is written even when no ad is found.
        boolean zCanShowCachedAd = canShowCachedAd();
        List<TTBaseAd> ads = p();
        List<i_2> segmentConfigs = null;
        try {
            // A Throwable from F() is printed and leaves segmentConfigs null, which skips
            // showFromCandidates.
            segmentConfigs = F();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Because && stops early, showFromCandidates runs only for a non-empty list, and a false
        // result falls through to the scan of ads.
        if (segmentConfigs != null && segmentConfigs.size() > 0 && showFromCandidates(segmentConfigs, ads, zCanShowCachedAd, activity, map)) {
            return;
        }
        if (ads != null && ads.size() > 0) {
            for (TTBaseAd tTBaseAd : ads) {
                if (tTBaseAd != null) {
                    // In cache-only mode, continue skips uncached ads entirely; with the mode off,
                    // every non-null ad gets the test below.
                    if (zCanShowCachedAd) {
                        if (!tTBaseAd.isCacheSuccess()) {
                            continue;
                        }
                        String tagThirdLevelById = TTLogUtil.getTagThirdLevelById(f, tTBaseAd.getAdNetworkSlotId());
                        StringBuilder sb = new StringBuilder(decodeString(271, 289, 2628));
                        sb.append(AdNetworkNames.getName(tTBaseAd.getAdNetworkPlatformId()));
                        sb.append(decodeString(260, 271, 9384));
                        sb.append(tTBaseAd.isReady());
                        Logger.d(decodeString(246, 260, 6835), tagThirdLevelById + sb.toString());
                    }
                    // Same ready, unshown and not-expired test as hasReadyAd.
                    if (tTBaseAd.isReady() && !tTBaseAd.isHasShown() && (!tTBaseAd.adnHasAdExpiredApi() || (tTBaseAd.adnHasAdExpiredApi() && !tTBaseAd.isAdExpired()))) {
                        showAd(tTBaseAd, activity, map);
                        return;
                    }
                }
            }
            // Second chance while J is still null: any ready, unshown, unexpired ad, cached or
            // not; unlike the relaxed pass in showFromCandidates, this one keeps the expiry check.
            if (zCanShowCachedAd && this.J == null) {
                for (TTBaseAd tTBaseAd2 : ads) {
                    if (tTBaseAd2 != null && tTBaseAd2.isReady() && !tTBaseAd2.isHasShown() && (!tTBaseAd2.adnHasAdExpiredApi() || (tTBaseAd2.adnHasAdExpiredApi() && !tTBaseAd2.isAdExpired()))) {
                        String tagThirdLevelById2 = TTLogUtil.getTagThirdLevelById(f, tTBaseAd2.getAdNetworkSlotId());
                        StringBuilder sb2 = new StringBuilder(decodeString(289, 320, 4735));
                        sb2.append(AdNetworkNames.getName(tTBaseAd2.getAdNetworkPlatformId()));
                        sb2.append(decodeString(260, 271, 9384));
                        sb2.append(tTBaseAd2.isReady());
                        Logger.d(decodeString(246, 260, 6835), tagThirdLevelById2 + sb2.toString());
                        showAd(tTBaseAd2, activity, map);
                        return;
                    }
                }
            }
        }
        // Reached when ads is null or empty or when nothing qualified in either loop.
        privirio.privirio.bykvm_if122.bykvm_for12.g_2.a(ads, h);
        if (showCallback != null) {
            showCallback.onComplete();
        }
    }

    public void showAd(final TTBaseAd tTBaseAd, final Activity activity, final Map<TTAdConstant.GroMoreExtraKey, Object> map) {
        ThreadHelper.runOnUiThread(new Runnable() {
            // Same decoding routine, bound to this Runnable's own table.
            private static String decodeString(int i2, int i3, int i4) {
                char[] cArr = new char[i3 - i2];
                for (int i5 = 0; i5 < i3 - i2; i5++) {
                    cArr[i5] = (char) (strings[i2 + i5] ^ i4);
                }
                return new String(cArr);
            }

            // Used only for the show log line below.
            private static short[] strings = {-18726, -18751, -18746, -18722, -3432, -10249, -10167, -3918, -1401, -11594, -1722, 20951, -24005, -23964, -23941, -23944, -23965, -23970, -23949, 23821, -23766, -23691, -23702, -23703, -23694, -23726, -23681, -23690, -23709, -23748, -25734, -25793, -25819, -25852, -25805, -25801, -25806, -25809, -25730, -25729, 25676, 23240, -15381, -3614, -5122, -9513, -356, -1093, -3698, -23042, -19194, -19194, -19169, -19145, -19146, -19141, -19149, -19162, -19141, -19139, -19140, -19199, -19178, -19175};

            @Override
            public void run() {
                TTBaseAd tTBaseAd2 = tTBaseAd;
                if (tTBaseAd2 == null) {
                    return;
                }
                // J and the shown flag are set first, so the tests elsewhere reject this ad as
                // already shown.
                MediationAdShowController.this.J = tTBaseAd2;
                tTBaseAd2.setHasShown(true);
                MediationAdShowController mediationAdShowController = MediationAdShowController.this;
                // Listeners F and G are attached before J.showAd is called.
                mediationAdShowController.J.setTTAdatperCallback(mediationAdShowController.F);
                MediationAdShowController mediationAdShowController2 = MediationAdShowController.this;
                mediationAdShowController2.J.setTTAdatperRewardPlayAgainCallback(mediationAdShowController2.G);
                // Same gate as tryReuseAd: a(J, slotId) runs only when J allows reuse and
                // a_2.a().c(f, slotId, e()) passes.
                if (MediationAdShowController.this.J.canAdReuse() && privirio.privirio.bykvm_if122.privirio.bykvm_for12.privirio.a_2.a().c(MediationAdShowController.this.f, MediationAdShowController.this.J.getAdNetworkSlotId(), MediationAdShowController.this.e())) {
                    MediationAdShowController mediationAdShowController3 = MediationAdShowController.this;
                    mediationAdShowController3.a(mediationAdShowController3.J, mediationAdShowController3.J.getAdNetworkSlotId());
                }
                String tagThirdLevelByEvent = TTLogUtil.getTagThirdLevelByEvent(MediationAdShowController.this.f, decodeString(0, 4, -18775));
                StringBuilder sb = new StringBuilder(decodeString(4, 12, -20787));
                sb.append(AdNetworkNames.getName(MediationAdShowController.this.J.getAdNetworkPlatformId()));
                sb.append(decodeString(12, 20, -24041));
                sb.append(MediationAdShowController.this.J.getAdNetworkSlotId());
                sb.append(decodeString(20, 30, -23802));
                sb.append(MediationAdShowController.this.J.getAdNetworkSlotType());
                sb.append(decodeString(30, 41, -25770));
                sb.append(MediationAdShowController.this.J.isReady());
                sb.append(decodeString(41, 50, -23100));
                sb.append(MediationAdShowController.this.J.isCacheSuccess());
                Logger.d(decodeString(50, 64, -19118), tagThirdLevelByEvent + sb.toString());
                // Bookkeeping follows the actual show call: frequency and pacing counts, I = true, which
                // blocks every later show, and the one-item list passed to a(...).
                MediationAdShowController.this.J.showAd(activity, map);
                // FrequencyGuard gets f turned into a String by concatenating it with an empty
                // string, while TimestampGuard receives f unchanged; both are keyed with J's slot
                // id.
                FrequencyGuard.getInstance().refresh("" + MediationAdShowController.this.f, MediationAdShowController.this.J.getAdNetworkSlotId());
                TimestampGuard.getInstance().refreshAsync(MediationAdShowController.this.f, MediationAdShowController.this.J.getAdNetworkSlotId());
                MediationAdShowController.this.I = true;
                if (MediationAdShowController.this.J != null) {
                    List<TTBaseAd> arrayList = new ArrayList<>();
                    arrayList.add(MediationAdShowController.this.J);
                    MediationAdShowController.this.a(arrayList);
                }
                // g_2.c receives J and h as the final step of the show.
                privirio.privirio.bykvm_if122.bykvm_for12.g_2.c(MediationAdShowController.this.J, MediationAdShowController.this.h);
            }
        });
    }
}
