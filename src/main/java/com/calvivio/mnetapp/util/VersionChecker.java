/*
 * Compares the package's versionCode with the code kept in Preferences, and stores the installed
 * code when asked.
 */
package com.calvivio.mnetapp.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the installed version differs from the one that last completed the wizard.
 */
public class VersionChecker {
    private static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup counts as version 0, so isNewVersion is then true unless the stored
            // code is also 0.
            return 0;
        }
    }

    public static boolean isNewVersion(Context context, Preferences preferences) {
        return preferences.getCurrentVersionCode() != installedVersionCode(context);
    }

    public static void bumpVersion(Context context, Preferences preferences) {
        preferences.setCurrentVersionCode(installedVersionCode(context));
    }
}
