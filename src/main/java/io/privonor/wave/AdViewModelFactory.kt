/*
 * Builds the ad screens' view models by class, giving AdViewModel and VastViewModel the
 * SavedStateHandle that the base factory made for this key.
 */
package io.privonor.wave

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Makes the ad screens' view models, those that keep state with their SavedStateHandle; [arguments] are its defaults.
 */
class AdViewModelFactory(private val activity: ComponentActivity, arguments: Bundle? = null) :
    AbstractSavedStateViewModelFactory(activity, arguments) {

    /**
     * The unchecked cast holds because each branch builds the very class it matched; any other
     * class throws before the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        when (modelClass) {
            AdViewModel::class.java -> AdViewModel(handle)
            MraidViewModel::class.java -> MraidViewModel()
            VastViewModel::class.java -> VastViewModel(handle, activity.cacheDir)
            else -> throw IllegalArgumentException("Unknown view model: ${modelClass.name}")
        } as T
}
