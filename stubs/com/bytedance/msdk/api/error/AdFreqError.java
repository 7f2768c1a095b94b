/*
 * Stand-in for the GroMore mediation SDK's error of a slot blocked by its show-count rule (com.bytedance.msdk, not served by any
 * registry).
 */

package com.bytedance.msdk.api.error;

import com.bytedance.msdk.api.AdError;

public class AdFreqError extends AdError {
    private final String blockShowCount;
    private final String ruleId;

    public AdFreqError(int code, String message, String blockShowCount, String ruleId) {
        super(code, message);
        this.blockShowCount = blockShowCount;
        this.ruleId = ruleId;
    }

    public String getBlockShowCount() { return blockShowCount; }
    public String getRuleId() { return ruleId; }
}
