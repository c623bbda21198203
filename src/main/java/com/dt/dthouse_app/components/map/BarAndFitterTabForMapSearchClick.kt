/*
 * Returns a lambda that calls searchClick on each invocation and returns its Intent.
 */
package com.dt.dthouse_app.components.map

import android.content.Intent

internal fun barAndFitterTabForMapSearchClick(searchClick: () -> Intent): () -> Intent = {
    searchClick()
}
