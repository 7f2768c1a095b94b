// Stand-in for the ad SDK download library's installer intent (no registry serves it): the
// downloaded APK opened with one installer package.

package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class InstallIntentCandidate extends AppIntentBase {
    private final String installerPackage;
    private final String apkPath;

    public InstallIntentCandidate(Context context, String installerPackage, String apkPath) {
        super(context);
        this.installerPackage = installerPackage;
        this.apkPath = apkPath;
    }

    @Override
    public Intent getIntent() {
        if (apkPath == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        if (installerPackage != null && installerPackage.contains(".")) {
            intent.setPackage(installerPackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
