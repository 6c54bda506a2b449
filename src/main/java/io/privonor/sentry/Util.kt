package io.privonor.sentry

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Pair

object Util {

    /**
     * Returns the process name of the current process, or "PID" followed
     * by the process id if it couldn't be read.
     */
    private fun getProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        } else {
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val methodName = "currentProcessName"
                val getProcessName = activityThreadClass.getDeclaredMethod(methodName)
                return getProcessName.invoke(null) as String
            } catch (e: Exception) {
                return "PID" + Process.myPid()
            }
        }
    }

    /**
     * e.g. "com.example.app:remote" gives "com.example.app"; the "PID" fallback has no colon and
     * passes through unchanged.
     */
    fun getPackageName(): String? {
        // The package name is the part of the process name before the first colon
        return getProcessName()?.split(":".toRegex())
            ?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()?.firstOrNull()
    }

    /**
     * "java" also matches "javax", and "android" also matches "androidx". Any other name counts as
     * app code if it contains the package name anywhere, not only as a prefix. With no package
     * name, it is not treated as a library.
     */
    fun isLibFunction(fqPackageName: String): Boolean {
        if (
            fqPackageName.startsWith("java") ||
            fqPackageName.startsWith("android")
        ) {
            return true
        }

        val packageName = getPackageName() ?: return false

        return !fqPackageName.contains(packageName)
    }

    /**
     * Splits at the last dot: "com.example.Foo.bar" gives ("com.example.Foo", "bar") and "bar"
     * gives ("", "bar"). An empty or all-dots string leaves no parts, so parts[parts.size - 1]
     * throws.
     */
    fun splitPackageName(fqClassName: String): android.util.Pair<String, String> {
        val parts = fqClassName.split("\\.".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val functionName = parts[parts.size - 1]

        val packageName = StringBuilder()
        for (i in 0 until parts.size - 1) {
            if (i > 0) {
                packageName.append('.')
            }
            packageName.append(parts[i])
        }

        return android.util.Pair(packageName.toString(), functionName)
    }
}
