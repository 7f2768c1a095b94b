package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's ad request (com.bytedance.sdk.openadsdk, not served by any
 * registry); the placeholder splash needs nothing from it.
 */
public class AdSlot {
    private AdSlot() {
    }

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
