/*
 * Stand-in for the GroMore mediation SDK's table of network adapter classes (com.bytedance.msdk,
 * not served by any registry). No network adapter is bundled: every network name maps to the one
 * placeholder adapter, TTBaseAdapterConfiguration.
 */

package com.bytedance.msdk.adapter.config;

import java.util.Collections;
import java.util.Set;

public class DefaultAdapterClasses {
    private static final String PLACEHOLDER = TTBaseAdapterConfiguration.class.getName();

    public static Set<String> getClassNamesSet() {
        return Collections.singleton(PLACEHOLDER);
    }

    public static String getClassNameByAdnName(String adnName) {
        return adnName == null || adnName.isEmpty() ? null : PLACEHOLDER;
    }
}
