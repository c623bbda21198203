/*
 * Callback interface an EngineBindings receives at construction, exposing a single onNext hook.
 */
package com.dt.dthouse_app.tools

interface EngineBindingsDelegate {
    fun onNext()
}
