/*
 * Migration from schema version 3 to version 4 of the area database; Room runs migrate when it
 * opens a version-3 file with this migration in place.
 */
package com.dt.dthouse_app.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AreaLocalDatabase_AutoMigration_3_4_Impl extends Migration {
  public AreaLocalDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  /**
   * No statement is recorded for this step, so it leaves the database as it finds it.
   */
  @Override
  public void migrate(SupportSQLiteDatabase db) {
  }
}
