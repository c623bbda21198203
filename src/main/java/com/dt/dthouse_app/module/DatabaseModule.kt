/*
 * Hilt module that builds the Room database once per application from the application context;
 * everything that injects AreaLocalDatabase shares that one instance and its file area_local.db.
 */
package com.dt.dthouse_app.module

import android.content.Context
import androidx.room.Room
import com.dt.dthouse_app.room.AreaLocalDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The local area database (table area_tab).
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAreaLocalDatabase(@ApplicationContext context: Context): AreaLocalDatabase =
        Room.databaseBuilder(context, AreaLocalDatabase::class.java, "area_local.db").build()
}
