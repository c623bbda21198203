/*
 * Returns a lambda that runs the given back callback when invoked.
 */
package com.dt.dthouse_app.components.map

internal fun barAndFitterTabForMapBackClick(backClick: () -> Unit): () -> Unit = {
    backClick()
}
