/*
 * Empty implementation of AreaLocalDao: the constructor ignores the database it is given, because
 * the interface declares no method that needs it.
 */
package com.dt.dthouse_app.room;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class AreaLocalDao_Impl implements AreaLocalDao {
  public AreaLocalDao_Impl(RoomDatabase __db) {
  }

  /**
   * The DAO declares no query, so it needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
