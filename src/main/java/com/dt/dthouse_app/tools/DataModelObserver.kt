/*
 * Callback contract through which DataModel hands each newly assigned map to its listeners.
 */
package com.dt.dthouse_app.tools

interface DataModelObserver {
    fun onUpdateData(newData: Map<String, Any>)
}
