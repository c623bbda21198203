/*
 * Returns a click handler that builds an Intent with searchClick and starts it through the given
 * activity result launcher.
 */
package com.dt.dthouse_app.components.map

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

internal fun mapFinderBarSearchClick(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    searchClick: () -> Intent
): () -> Unit = {
    launcher.launch(searchClick())
}
