package app.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bigdata.report.UrlBuilder;

/** The host table's fallbacks, and UrlBuilder joining its hosts with paths. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    @Test
    public void hostsFallBackToTheBuiltInOnesUntilAnIdHasItsOwn() {
        // With no per-id lists stored, the CDN host is the cached one, and id-based URLs start
        // with it.
        assertTrue(UrlBuilder.getCdnHost().equals(ConfigLoader.getCachedCdnHost()));
        assertTrue(UrlBuilder.getRankingApiUrl().startsWith(UrlBuilder.getCdnHost()));
        assertTrue(UrlBuilder.buildPagedUrl("2500").startsWith(UrlBuilder.getCdnHost()));
        // No bundled image config ships with the app.
        assertNull(ConfigLoader.getDefaultImageConfig());

        // An id's stored host list names hosts stored apart; the first one stored serves the id.
        ConfigLoader.saveOrRemoveKeyedValue("2500", "[\"a\",\"b\"]");
        ConfigLoader.saveKeyedValue("b", "http://b.test/");
        assertTrue(UrlBuilder.buildPagedUrl("2500").startsWith("http://b.test/"));
        assertTrue(UrlBuilder.buildPageNumberUrl("2500").startsWith("http://b.test/"));
        // Another id keeps the built-in host.
        assertTrue(UrlBuilder.buildPagedUrl("7").startsWith(UrlBuilder.getCdnHost()));
        // Removing the list gives the id back to the built-in host.
        ConfigLoader.saveOrRemoveKeyedValue("2500", "");
        assertFalse(UrlBuilder.buildPagedUrl("2500").startsWith("http://b.test/"));
    }

    @Test
    public void urlsStartWithTheHostOfTheirFamily() {
        // Each URL family starts with the host that its resolver returns.
        assertTrue(UrlBuilder.getTokenUrl().startsWith(ConfigLoader.resolvePrimaryHost()));
        assertTrue(UrlBuilder.getCatalogUrl().startsWith(ConfigLoader.getCachedApiHost()));
        assertTrue(UrlBuilder.buildPrivacyUrl().startsWith(ConfigLoader.getDomainOrDefault(false)));
        assertTrue(UrlBuilder.getTokenHost().startsWith(ConfigLoader.getCachedSenaryHost()));
    }
}
