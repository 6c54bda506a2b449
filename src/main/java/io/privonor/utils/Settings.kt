package io.privonor.utils

import android.content.Context
import android.content.pm.PackageManager

/** Settings that the host app or the run gives the SDKs, such as a backend base URL. */
internal object Settings {

    /** The application's manifest meta-data [name], else the system property [name]; null when neither is set. */
    fun read(context: Context, name: String): String? {
        val metaData = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return metaData?.getString(name)?.takeIf { it.isNotBlank() }
            ?: System.getProperty(name)?.takeIf { it.isNotBlank() }
    }
}
