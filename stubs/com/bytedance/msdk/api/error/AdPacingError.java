/*
 * Stand-in for the GroMore mediation SDK's error of a slot blocked by its pacing (minimum interval) rule (com.bytedance.msdk, not served by any
 * registry).
 */

package com.bytedance.msdk.api.error;

import com.bytedance.msdk.api.AdError;

public class AdPacingError extends AdError {
    private final String blockPacing;
    private final String ruleId;

    public AdPacingError(int code, String message, String blockPacing, String ruleId) {
        super(code, message);
        this.blockPacing = blockPacing;
        this.ruleId = ruleId;
    }

    public String getBlockPacing() { return blockPacing; }
    public String getRuleId() { return ruleId; }
}
