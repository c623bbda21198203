/*
 * Builds the Room database that holds the single area_tab table and serves its one DAO.
 * createOpenHelper wraps a RoomOpenHelper delegate, declared as schema version 4, in the
 * configured SQLite helper factory. The delegate creates or drops the table, runs the registered
 * callbacks, and on open checks the live table against the expected columns. The same database
 * object feeds the invalidation tracker, which watches area_tab, and the lazily built DAO.
 * clearAllTables empties the table inside a transaction, then checkpoints and vacuums, while
 * getAutoMigrations supplies the one 3-to-4 migration.
 */
package com.dt.dthouse_app.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AreaLocalDatabase_Impl extends AreaLocalDatabase {
  // Cached DAO, declared volatile so that the unlocked null check in areaBusinessLocalData sees a
  // fully built instance written by another thread.
  private volatile AreaLocalDao _areaLocalDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the first hash with the value stored in room_master_table to decide
    // whether the stored schema matches, so it must equal the value createAllTables inserts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // localId is the only primary key and gets its value from AUTOINCREMENT; isChecked is the
        // only NOT NULL column, so every insert must supply it, and IF NOT EXISTS keeps a repeated
        // run from failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `area_tab` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `deep` INTEGER, `name` TEXT, `extName` TEXT, `lat` TEXT, `lng` TEXT, `label` TEXT, `value` TEXT, `children` TEXT, `isChecked` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the existing row with the same key, so a recreated schema
        // records the current identity hash instead of failing on a duplicate key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a16c17524a222de0013553d3d1fff5eb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The table is dropped before callbacks get onDestructiveMigration, so they already see
        // area_tab gone.
        db.execSQL("DROP TABLE IF EXISTS `area_tab`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be set and the invalidation tracker started before the callbacks run, so
        // a callback that queries or observes area_tab uses a tracked connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase db) {
        // Expected shape of area_tab: eleven columns, where the 1 on localId gives its position in
        // the primary key and 0 means the column is not in it; only isChecked is non-null, and no
        // foreign keys or indices are expected.
        final HashMap<String, TableInfo.Column> _columnsAreaTab = new HashMap<String, TableInfo.Column>(11);
        _columnsAreaTab.put("localId", new TableInfo.Column("localId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreaTab.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreaTab.put("deep", new TableInfo.Column("deep", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreaTab.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreaTab.put("extName", new TableInfo.Column("extName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreaTab.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreaTab.put("lng", new TableInfo.Column("lng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreaTab.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreaTab.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreaTab.put("children", new TableInfo.Column("children", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAreaTab.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAreaTab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAreaTab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAreaTab = new TableInfo("area_tab", _columnsAreaTab, _foreignKeysAreaTab, _indicesAreaTab);
        final TableInfo _existingAreaTab = TableInfo.read(db, "area_tab");
        // Any difference in columns, types, nullability, keys or indices fails the check and puts
        // both schemas in the message. For example, a missing NOT NULL on isChecked shows up as a
        // mismatch.
        if (!_infoAreaTab.equals(_existingAreaTab)) {
          return new RoomOpenHelper.ValidationResult(false, "area_tab(com.dt.dthouse_app.bean.mapFinder.AreaAndBusinessBean).\n"
                  + " Expected:\n" + _infoAreaTab + "\n"
                  + " Found:\n" + _existingAreaTab);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a16c17524a222de0013553d3d1fff5eb", "f9d487b10a67e3ce953bc62d077914c3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so area_tab is the only table whose writes notify
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "area_tab");
  }

  @Override
  public void clearAllTables() {
    // Calls from the main thread are rejected because the delete, checkpoint and VACUUM all block
    // on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `area_tab`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the deletion reaches the main file.
      // VACUUM then runs only outside a transaction, because SQLite refuses VACUUM inside one, for
      // example when the caller has its own transaction open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO class, so Room can match the converters the DAO needs with the ones the
    // database holds.
    _typeConvertersMap.put(AreaLocalDao.class, AreaLocalDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The spec map is not read because the required spec set is empty; the single migration covers
    // only version 3 to version 4.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{new AreaLocalDatabase_AutoMigration_3_4_Impl()});
    return _autoMigrations;
  }

  @Override
  public AreaLocalDao areaBusinessLocalData() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (_areaLocalDao != null) {
      return _areaLocalDao;
    } else {
      synchronized(this) {
        if(_areaLocalDao == null) {
          _areaLocalDao = new AreaLocalDao_Impl(this);
        }
        return _areaLocalDao;
      }
    }
  }
}
