/*
 * Runs a subclass's set-up from onCreate, passing in the application object. It answers every
 * query, insert, update, delete and type request with null or zero, so no data can be read or
 * changed through it.
 */
package io.privonor.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * A [ContentProvider] that the host creates at app start: it hands the [Application] to
 * [initialize] and serves no data.
 */
abstract class InitProvider : ContentProvider() {

    abstract fun initialize(application: Application)

    override fun onCreate(): Boolean {
        // The system attaches the context before calling onCreate, and onCreate runs on the main
        // thread during start-up. The application context is cast to Application and handed to
        // initialize.
        initialize(context!!.applicationContext as Application)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
