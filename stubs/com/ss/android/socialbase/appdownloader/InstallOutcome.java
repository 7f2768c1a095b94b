// Stand-in for the ad SDK download library's install attempt result (no registry serves it).

package com.ss.android.socialbase.appdownloader;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallOutcome {
    public String type;
    public int errorCode = -1;
    public String errorMessage;
    public String matchedType;
    public String candidateTypes;

    public String describe() {
        return "type=" + type + ", code=" + errorCode + ", matched=" + matchedType
                + ", candidates=" + candidateTypes + ", message=" + errorMessage;
    }

    /** Reads back what describe() wrote; null for text it did not write. */
    public static InstallOutcome parse(String text) {
        if (text == null || !text.startsWith("type=")) {
            return null;
        }
        InstallOutcome outcome = new InstallOutcome();
        String[] parts = text.split(", ", 5);
        try {
            outcome.type = valueOf(parts[0]);
            outcome.errorCode = Integer.parseInt(valueOf(parts[1]));
            outcome.matchedType = valueOf(parts[2]);
            outcome.candidateTypes = valueOf(parts[3]);
            outcome.errorMessage = valueOf(parts[4]);
        } catch (RuntimeException e) {
            return null;
        }
        return outcome;
    }

    private static String valueOf(String part) {
        String value = part.substring(part.indexOf('=') + 1);
        return "null".equals(value) ? null : value;
    }

    /** Adds this result to a report. */
    public void writeTo(JSONObject json) {
        try {
            json.put("install_type", type);
            json.put("install_error_code", errorCode);
            json.put("install_error_message", errorMessage);
            json.put("install_matched_type", matchedType);
            json.put("install_candidate_types", candidateTypes);
        } catch (JSONException ignored) {
            // the keys are plain strings
        }
    }
}
