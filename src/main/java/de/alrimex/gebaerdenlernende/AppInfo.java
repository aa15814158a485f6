/*
 * Reads the installed package's version from the package manager and works out from the version
 * name whether this is a major release. Both getters go through getPackageInfo and return a
 * fallback value instead of throwing when the info is missing.
 */
package de.alrimex.gebaerdenlernende;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Version of the installed package, as the manifest gives it.
 */
class AppInfo {
    private static String LOG_TAG = "GL_AppInfo";

    /**
     * -1 when the package info can't be read.
     */
    static long getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // PackageInfoCompat gives the full long version code on every API level.
        return packageInfo != null ? PackageInfoCompat.getLongVersionCode(packageInfo) : -1;
    }

    /**
     * Empty when the package info can't be read.
     */
    static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null && packageInfo.versionName != null ? packageInfo.versionName : "";
    }

    /**
     * A major version has only zeros after its first number, so 2.0.0 is one and 1.0.7 is not.
     */
    static boolean isMajorVersion(Context context) {
        String[] numbers = getVersionName(context).split("\\.");
        // The loop starts at 1, so the first number is never checked. "2.0.0" splits to [2, 0, 0]
        // and passes, while "1.0.7" fails at "7". An empty name splits to a single element, so it
        // also counts as major.
        for (int i = 1; i < numbers.length; i++) {
            if (!numbers[i].matches("0+")) {
                return false;
            }
        }
        return true;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged. Callers get null and use their fallback values.
            Log.e(LOG_TAG, "No package info for " + context.getPackageName());
            return null;
        }
    }
}
