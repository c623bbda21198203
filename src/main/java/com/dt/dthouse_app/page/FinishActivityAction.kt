/*
 * Wraps a supplied callback so it runs as a no-argument function.
 */
package com.dt.dthouse_app.page

class FinishActivityAction(private val finishActivity: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        finishActivity.invoke()
    }
}
