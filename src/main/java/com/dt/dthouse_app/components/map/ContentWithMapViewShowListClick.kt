/*
 * Returns a lambda that runs the given show-list callback when invoked.
 */
package com.dt.dthouse_app.components.map

internal fun contentWithMapViewShowListClick(showListClick: () -> Unit): () -> Unit = {
    showListClick()
}
