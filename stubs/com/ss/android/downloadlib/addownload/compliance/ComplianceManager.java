// Stand-in for the ad SDK download library's compliance flow (no registry serves it). The flow
// shows an app's compliance details before its download; the models of this API carry none, so no
// model needs it.

package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.download.api.download.DownloadModel;

public class ComplianceManager {
    private static final ComplianceManager INSTANCE = new ComplianceManager();

    public static ComplianceManager getInstance() {
        return INSTANCE;
    }

    public boolean isComplianceNeeded(DownloadModel model) {
        return false;
    }
}
