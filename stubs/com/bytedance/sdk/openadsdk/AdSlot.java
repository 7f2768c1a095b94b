package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's ad request (com.bytedance.sdk.openadsdk, not served by any
 * registry): the code id of the ad position.
 */
public class AdSlot {
    private final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
