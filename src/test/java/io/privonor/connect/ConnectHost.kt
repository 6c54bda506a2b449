package io.privonor.connect

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import backend.BackendStandIn
import org.robolectric.Robolectric

/**
 * The host's part that Robolectric leaves out: the backend stand-in on loopback, its URL as the
 * Connect base URL setting, and the content providers of the application's manifest started as
 * Android starts them at launch (RewardsConnectInitProvider among them).
 */
object ConnectHost {

    fun start(application: Application): BackendStandIn {
        val backend = BackendStandIn()
        System.setProperty(ConnectContext.BASE_URL, backend.start())
        val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        return backend
    }
}
