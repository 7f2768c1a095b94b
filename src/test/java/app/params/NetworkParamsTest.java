/*
 * Checks, under Robolectric, that three init-config classes pass their app id and key into the
 * init params of the first adapter in AdapterRegistry. It also checks that a config with no app id
 * reports failure through the shared callback. One callback records every outcome in call order.
 * The adapter count is read to show that no init adds an adapter.
 */
package app.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.msdk.adapter.config.IGMInitAdnResult;
import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ad.custom.init.AdapterRegistry;

/** The networks' init configs hand their app id and key to the network adapter of the registry. */
@RunWith(RobolectricTestRunner.class)
public class NetworkParamsTest {

    @Test
    public void eachConfigGivesItsAppIdAndKeyAndAMissingIdFailsTheInit() {
        Context context = RuntimeEnvironment.getApplication();
        // The first value of the registry's map is taken, and its initParams are read after each
        // init. The assertions therefore rely on every config writing into this same adapter.
        TTBaseAdapterConfiguration adapter = (TTBaseAdapterConfiguration) AdapterRegistry.getAdapters()
                .values().iterator().next();
        final List<String> outcomes = new ArrayList<>();
        // One callback instance is shared by all three inits, so the outcomes list keeps their
        // results in call order.
        IGMInitAdnResult result = new IGMInitAdnResult() {
            @Override
            public void success() {
                outcomes.add("ok");
            }

            @Override
            public void fail(AdError error) {
                outcomes.add("fail");
            }
        };
        AdapterRegistry.finishCheck();

        new AppIdKeyParams(context, new GMNetworkRequestInfo("id-1", "key-1")).initWithCallback(result);
        Map<String, Object> params = adapter.initParams;
        assertTrue(params.containsValue("id-1") && params.containsValue("key-1"));
        // The key is null here, and the init still succeeds, so only the id is asserted.
        new ExtendedNetworkConfig(context, new GMNetworkRequestInfo("id-2", null)).initWithCallback(result);
        assertTrue(adapter.initParams.containsValue("id-2"));
        assertEquals(2, AdapterRegistry.getAdapterCount());

        // Without an app id the init stops before the adapter and is recorded as failed, and its
        // caller is told.
        new BasicNetworkConfig(context, new GMNetworkRequestInfo(null, null)).initWithCallback(result);
        assertEquals(2, AdapterRegistry.getAdapterCount());
        // Each of the first two configs calls success once and the third calls fail once, which
        // gives this exact order.
        assertEquals(Arrays.asList("ok", "ok", "fail"), outcomes);
    }
}
