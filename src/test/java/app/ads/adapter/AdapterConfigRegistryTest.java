package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.bytedance.msdk.adapter.config.ITTAdapterConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The registry builds each network's adapter once and asks it for bidding tokens. */
@RunWith(RobolectricTestRunner.class)
public class AdapterConfigRegistryTest {

    @Test
    public void adaptersAreBuiltOnceAndAskedForTheirBiddingToken() {
        AdapterConfigRegistry registry = new AdapterConfigRegistry();
        Map<String, ITTAdapterConfiguration> adapters = registry.getAdapterMap();
        // The registry bundles one adapter, registered under "net".
        assertEquals(1, adapters.size());
        ITTAdapterConfiguration adapter = adapters.values().iterator().next();
        // The same instance serves a network asked for by name, and on the next full build.
        assertSame(adapter, registry.getAdapter("net"));
        assertSame(adapter, registry.getAdapterMap().values().iterator().next());
        // An empty network name finds no adapter.
        assertNull(registry.getAdapter(""));

        // The bundled placeholder adapter bids with no token; a missing context is refused first.
        assertNull(registry.getBiddingToken(RuntimeEnvironment.getApplication(), new HashMap<>(), "net"));
        // fail() is reached only if a null context is accepted.
        try {
            registry.getBiddingToken(null, new HashMap<>(), "net");
            fail();
        } catch (NullPointerException expected) {
            // the precondition
        }
    }
}
