/*
 * Base for per-network initializers. Subclasses give the network name, the app id check and the
 * init parameters; this class finds the network's adapter configuration and starts it.
 * initWithoutForce runs only when the SDK config has an entry for the network, while initForced
 * and initWithCallback always run. Results go to AdapterRegistry.reportInitResult. Thrown errors
 * and the new-style adapter path also reach the stored callback.
 */
package app.params;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import sdk.core.internal.base.AppContext2;
import sdk.core.ad.base.remote.RemoteConfigManager;
import mediation.sdk.core.ads.model.AdNetworkInfo;
import ad.custom.init.AdapterRegistry;
import sdk.core.internal.device.DeviceIds2;

import com.bytedance.msdk.adapter.config.DefaultAdapterClasses;
import com.bytedance.msdk.adapter.config.IGMInitAdnResult;
import com.bytedance.msdk.adapter.config.ITTAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTOnNetworkInitializationFinishedListener;
import com.bytedance.msdk.api.AdError;

import java.util.Map;

public abstract class NetworkInitBase {
    /**
     * Set only by initWithCallback; later plain init calls reuse whatever callback was stored
     * last.
     */
    public IGMInitAdnResult initCallback;
    public abstract String getAppId();
    public abstract Map<String, Object> buildInitParams();
    public abstract String getAdnName();
    public Context context;
    public NetworkInitBase(Context c) {
        this.context = c;
    }
    /**
     * Keyed by getAdnName(), which subclasses build from static data, so it also works inside
     * their constructors.
     */
    public AdNetworkInfo findLocalConfig() {
        RemoteConfigManager c = AppContext2.getInstance();
        return c.getSdkConfig(getAdnName());
    }

    /**
     * Each check throws, so the first failing one is the only one reported. The catch turns any
     * Throwable into a failure result for this network and for the stored callback.
     */
    private void runInit() {
        try {
            if (context == null) {
                throw new Exception(decodeString(91, 115, 9947));
            }

            // A non-empty result means the subclass has no app id, and that text is appended to
            // the error.
            String appId = getAppId();
            if (!android.text.TextUtils.isEmpty(appId)) {
                throw new Exception(decodeString(82, 91, 3831) + appId);
            }

            java.util.Map<String, ITTAdapterConfiguration> configs = AdapterRegistry.getAdapters();
            if (configs == null) {
                throw new Exception(decodeString(58, 82, 6998));
            }

            // Maps the network name to an adapter class name, which is the key used in the
            // registry's map.
            String className = DefaultAdapterClasses.getClassNameByAdnName(getAdnName());
            ITTAdapterConfiguration cfg = configs.get(className);
            if (cfg == null) {
                throw new Exception(decodeString(28, 58, 8594));
            }

            Map<String, Object> p = buildInitParams();
            if (p == null) {
                throw new Exception(decodeString(0, 28, 817));
            }

            // The adapter decides which entry point it supports; both calls get the same context
            // and params.
            if (cfg.isNewInitFunction()) {
                initWithAdnConfig(cfg, p);
            } else {
                initLegacy(cfg, p);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (initCallback != null) {
                // Uses the fixed code 49013 for any throwable from the checks above or from the
                // adapter call, with the throwable's toString as the message.
                initCallback.fail(new AdError(49013, t.toString()));
            }
            AdapterRegistry.reportInitResult(getAdnName(),
                    new Pair<>(false, t.toString()));
        }
    }

    public void initWithoutForce() {
        initInternal(false);
    }

    public void initForced() {
        initInternal(true);
    }

    public void initWithCallback(IGMInitAdnResult cb) {
        // Stored before forcing, so checks that fail inside runInit also report to this callback.
        this.initCallback = cb;
        initForced();
    }

    private void initInternal(boolean force) {
        RemoteConfigManager ctx = AppContext2.getInstance();
        AdNetworkInfo info = ctx.getSdkConfig(getAdnName());
        // With force false and no SDK config entry, nothing runs and nothing is reported.
        if (force || info != null) {
            runInit();
        }
    }

    private void initWithAdnConfig(ITTAdapterConfiguration cfg, Map<String, Object> p) {
        cfg.initAdn(context, p, new IGMInitAdnResult() {
            private final short[] encodedChars = {-14279, -14290, -14290, -14285, -14290, -14305, -14285, -14280, -14279, -14212, -14239, -14212, -9494, -9553, -9544, -9544, -9563, -9544, -9593, -9553, -9543, -9543, -9557, -9555, -9553, -9494, -9481, -9494, 21085, 21068, 21059, 21066, 21057, 21064};

            @Override
            public void success() {
                if (initCallback != null) {
                    initCallback.success();
                }

                String name = getAdnName();


                // When the name matches this decoded value, device ids are loaded once the network
                // reports success.
                if (android.text.TextUtils.equals(name, decodeString(28, 34, 21037))) {
                    DeviceIds2.load(AppContext2.getContext());
                }

                AdapterRegistry.reportInitResult(getAdnName(),
                        new Pair<>(true, ""));
            }

            @Override
            public void fail(@NonNull AdError err) {
                if (initCallback != null) {
                    initCallback.fail(err);
                }

                // A null error still goes to the stored callback but produces no registry report.
                if (err != null) {
                    AdapterRegistry.reportInitResult(getAdnName(),
                            new Pair<>(false, decodeString(0, 12, -14244) + err.code + decodeString(12,28, -9526) + err.message));
                }
            }

            private String decodeString(int start, int end, int key) {
                char[] decodedChars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    decodedChars[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(decodedChars);
            }
        });
    }

    private void initLegacy(ITTAdapterConfiguration cfg, Map<String, Object> p) {
        // Legacy adapters report both outcomes through this one listener, and this path never
        // calls initCallback.
        cfg.initializeNetwork(context, p, new TTOnNetworkInitializationFinishedListener() {
            private final short[] encodedChars = {11110, 11127, 11128, 11121, 11130, 11123, 4678, 4689, 4689, 4684, 4689, 4704, 4684, 4679, 4678, 4611, 4638, 4611, 2646, 2579, 2564, 2564, 2585, 2564, 2619, 2579, 2565, 2565, 2583, 2577, 2579, 2646, 2635, 2646};

            @Override
            public void onNetworkInitializationFinished(@NonNull Class<? extends ITTAdapterConfiguration> cls, @NonNull AdError err) {
                String name = getAdnName();

                if (android.text.TextUtils.equals(name, decodeString(0, 6, 11030))) {
                    DeviceIds2.load(AppContext2.getContext());
                }

                // 30011 似乎表示成功
                if (err.code == 30011) {
                    AdapterRegistry.reportInitResult(getAdnName(),
                            new Pair<>(true, ""));
                } else {
                    // Any other code is reported as a failure, with the code and message in the
                    // text.
                    AdapterRegistry.reportInitResult(getAdnName(),
                            new Pair<>(false, decodeString(6, 18, 4643) + err.code + decodeString(18, 34, 2678) + err.message));
                }
            }

            private String decodeString(int start, int end, int key) {
                char[] decodedChars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    decodedChars[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(decodedChars);
            }
        });
    }

    private static short[] encodedChars = {848, 853, 863, 785, 856, 863, 856, 837, 785, 854, 852, 837, 882, 862, 863, 855, 856, 854, 793, 792, 785, 856, 834, 785, 863, 836, 861, 861, 8691, 8694, 8700, 8626, 8699, 8700, 8699, 8678, 8626, 8689, 8701, 8700, 8692, 8699, 8693, 8679, 8672, 8691, 8678, 8699, 8701, 8700, 8626, 8699, 8673, 8626, 8700, 8679, 8702, 8702, 6967, 6962, 6968, 7030, 6975, 6968, 6975, 6946, 7030, 6967, 6962, 6950, 6946, 6963, 6948, 6949, 7030, 6975, 6949, 7030, 6968, 6947, 6970, 6970, 3734, 3731, 3737, 3799, 3742, 3737, 3742, 3715, 3799, 9914, 9919, 9909, 9979, 9906, 9909, 9906, 9903, 9979, 9912, 9908, 9909, 9903, 9918, 9891, 9903, 9979, 9906, 9896, 9979, 9909, 9902, 9911, 9911};

    /**
     * XORs entries [start, end) of this class's table with key; each anonymous listener decodes
     * from its own table the same way.
     */
    private static String decodeString(int start, int end, int key) {
        char[] decodedChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodedChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decodedChars);
    }
}
