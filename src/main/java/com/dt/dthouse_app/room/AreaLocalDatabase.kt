/*
 * Room entry point; callers reach the area table only through the DAO from areaBusinessLocalData.
 */
package com.dt.dthouse_app.room

import androidx.room.RoomDatabase

/**
 * Schema version 4, table area_tab of AreaAndBusinessBean rows; AreaLocalDatabase_Impl implements it.
 */
abstract class AreaLocalDatabase : RoomDatabase() {
    abstract fun areaBusinessLocalData(): AreaLocalDao
}
