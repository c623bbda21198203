/*
 * Holds one shared map and pushes each replacement of it to registered observers. Observers are
 * held only weakly, so one that has been garbage-collected stops receiving updates without being
 * removed.
 */
package com.dt.dthouse_app.tools

import java.lang.ref.WeakReference

class DataModel {
    var dataMap: Map<String, Any> = mutableMapOf()
        set(value) {
            field = value
            // Only assigning a new map notifies observers, and observers that have been collected
            // are skipped.
            observers.forEach { it.get()?.onUpdateData(field) }
        }

    private val observers = mutableListOf<WeakReference<DataModelObserver>>()

    fun addObserver(observer: DataModelObserver) {
        observers.add(WeakReference(observer))
    }

    fun removeObserver(observer: DataModelObserver) {
        // Also drops references whose observer has already been collected
        observers.removeIf { it.get()?.equals(observer) ?: true }
    }

    companion object {
        val instance: DataModel = DataModel()
    }
}
