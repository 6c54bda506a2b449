package io.privonor.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build

class ApplicationInfoProvider(private val context: Context) {

    val currentPackageName: String
        get() = context.packageName

    fun getVersionCode(
        packageName: String = context.packageName
    ): Long? = try {
        // longVersionCode exists only from API 28 (P). Older releases expose the int versionCode,
        // which is widened here to Long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager
                .getPackageInfo(packageName, 0)
                .longVersionCode
        } else {
            @Suppress("DEPRECATION")
            context.packageManager
                .getPackageInfo(packageName, 0)
                .versionCode
                .toLong()
        }
    } catch (e: Exception) {
        // Any failure, such as the package not being installed, yields null instead of throwing.
        null
    }

    fun getVersionName(packageName: String = context.packageName): String? = try {
        context.packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: Exception) {
        null
    }

    /**
     * Reads the host app's own manifest flags, whatever package the other methods were asked
     * about.
     */
    val isHostAppDebuggable get() = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * Reads the `targetSdkVersion` of the given package.
     *
     * @param packageName optional override; defaults to the host app.
     * @return the target SDK level of the package, or `null` if the
     *   package info could not be read.
     */
    fun getTargetSDKVersion(packageName: String = context.packageName): Int? = try {
        // applicationInfo may be null, and that case also yields null.
        context.packageManager.getPackageInfo(packageName, 0)
            .applicationInfo
            ?.targetSdkVersion
    } catch (e: Exception) {
        null
    }
}
