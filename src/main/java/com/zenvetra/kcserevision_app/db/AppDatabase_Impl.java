/*
 * Defines the five-table SQLite schema that backs the app's revision data and gives the database
 * library what it needs to open it. createOpenHelper wraps a delegate that creates, drops and
 * checks those tables in an open helper built from the caller's configuration. The library calls
 * that delegate when the file is first created, opened or migrated to schema version 8. The
 * invalidation tracker watches the same five tables, and clearAllTables empties them in one
 * transaction. Each of the four DAO getters builds its implementation on first use and then
 * returns that same object for the life of this database instance.
 */
package com.zenvetra.kcserevision_app.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.FavouritesDao;
import app.db.FavouritesDaoImpl;
import app.db.OfflineMaterialsDao;
import app.db.OfflineMaterialsDaoImpl;
import app.db.RecentlyAccessedDao;
import app.db.RevisionDao;
import app.db.RecentlyAccessedDaoImpl;
import app.db.RevisionDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its getter first runs. It is volatile so that a DAO built
  // under the lock is fully visible to threads that read the field without taking the lock.
  public volatile RevisionDao revisionDao;

  public volatile FavouritesDao favouritesDao;

  public volatile OfflineMaterialsDao offlineMaterialsDao;

  public volatile RecentlyAccessedDao recentlyAccessedDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Two strings follow the delegate. The first is the identity hash that createAllTables also
    // writes into room_master_table, so the two literals must stay identical or opening an
    // existing file will not match its stored identity. The second is passed as the legacy hash.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // answers_file and type are the only nullable columns in this table. Every other column is
        // NOT NULL, matching the notNull flags that validateMigration expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RevisionItem` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `file` TEXT NOT NULL, `answers_file` TEXT, `subject_id` INTEGER NOT NULL, `desc` TEXT NOT NULL, `favourite` INTEGER NOT NULL, `last_read_page` INTEGER NOT NULL, `type` TEXT, `download_status` INTEGER NOT NULL, `access_time` TEXT NOT NULL, `unix_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Subject` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Favourites and OfflineMaterials declare id with AUTOINCREMENT. RevisionItem, Subject and
        // RecentlyAccessedItem declare id through a separate PRIMARY KEY clause without it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favourites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `file` TEXT NOT NULL, `answers_file` TEXT, `desc` TEXT NOT NULL, `last_read_page` INTEGER NOT NULL, `rev_material_id` INTEGER NOT NULL, `date` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineMaterials` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `file` TEXT NOT NULL, `answers_file` TEXT, `added_at_date` TEXT NOT NULL, `desc` TEXT NOT NULL, `last_read_page` INTEGER NOT NULL, `expiry_date` TEXT NOT NULL, `rev_material_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentlyAccessedItem` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `file` TEXT NOT NULL, `answers_file` TEXT, `subject_id` INTEGER NOT NULL, `last_read_page` INTEGER NOT NULL, `accessed_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This is the only secondary index in the schema. validateMigration expects exactly this
        // name, non-unique, on the single column accessed_time.
        _db.execSQL("CREATE  INDEX `index_RecentlyAccessedItem_accessed_time` ON `RecentlyAccessedItem` (`accessed_time`)");
        // The master table holds one row whose hash identifies this schema. INSERT OR REPLACE
        // keeps it a single row if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"134acbb3db21eff53266c3b38e42ae99\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the five app tables and leaves room_master_table in place. Nothing here
        // recreates the tables.
        _db.execSQL("DROP TABLE IF EXISTS `RevisionItem`");
        _db.execSQL("DROP TABLE IF EXISTS `Subject`");
        _db.execSQL("DROP TABLE IF EXISTS `Favourites`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineMaterials`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentlyAccessedItem`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Registered listeners get onCreate in list order, only after createAllTables has built
        // the tables. A null list means no listeners were registered.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before any listener runs, so both
        // see the connection that was just opened.
        mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Each table is described as an expected TableInfo and compared with what TableInfo.read
        // finds in the file, and the first mismatch throws with both descriptions. For example, a
        // migration that left answers_file NOT NULL fails here instead of at query time. In each
        // Column the boolean is notNull and the number is the column's position in the primary
        // key: 1 for id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsRevisionItem = new HashMap<String, TableInfo.Column>(12);
        _columnsRevisionItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRevisionItem.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsRevisionItem.put("file", new TableInfo.Column("file", "TEXT", true, 0));
        _columnsRevisionItem.put("answers_file", new TableInfo.Column("answers_file", "TEXT", false, 0));
        _columnsRevisionItem.put("subject_id", new TableInfo.Column("subject_id", "INTEGER", true, 0));
        _columnsRevisionItem.put("desc", new TableInfo.Column("desc", "TEXT", true, 0));
        _columnsRevisionItem.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0));
        _columnsRevisionItem.put("last_read_page", new TableInfo.Column("last_read_page", "INTEGER", true, 0));
        _columnsRevisionItem.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsRevisionItem.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0));
        _columnsRevisionItem.put("access_time", new TableInfo.Column("access_time", "TEXT", true, 0));
        _columnsRevisionItem.put("unix_time", new TableInfo.Column("unix_time", "INTEGER", true, 0));
        // No foreign keys or indices are expected on this table, so the file must have none either
        // for equals to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRevisionItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRevisionItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRevisionItem = new TableInfo("RevisionItem", _columnsRevisionItem, _foreignKeysRevisionItem, _indicesRevisionItem);
        final TableInfo _existingRevisionItem = TableInfo.read(_db, "RevisionItem");
        if (! _infoRevisionItem.equals(_existingRevisionItem)) {
          throw new IllegalStateException("Migration didn't properly handle RevisionItem(com.zenvetra.kcserevision_app.models.RevisionItem).\n"
                  + " Expected:\n" + _infoRevisionItem + "\n"
                  + " Found:\n" + _existingRevisionItem);
        }
        // Subject has only its key and a required name.
        final HashMap<String, TableInfo.Column> _columnsSubject = new HashMap<String, TableInfo.Column>(2);
        _columnsSubject.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSubject.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubject = new TableInfo("Subject", _columnsSubject, _foreignKeysSubject, _indicesSubject);
        final TableInfo _existingSubject = TableInfo.read(_db, "Subject");
        if (! _infoSubject.equals(_existingSubject)) {
          throw new IllegalStateException("Migration didn't properly handle Subject(com.zenvetra.kcserevision_app.models.Subject).\n"
                  + " Expected:\n" + _infoSubject + "\n"
                  + " Found:\n" + _existingSubject);
        }
        // Unlike RevisionItem, Favourites has no subject_id. It points back through
        // rev_material_id and stores its own date text.
        final HashMap<String, TableInfo.Column> _columnsFavourites = new HashMap<String, TableInfo.Column>(8);
        _columnsFavourites.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFavourites.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsFavourites.put("file", new TableInfo.Column("file", "TEXT", true, 0));
        _columnsFavourites.put("answers_file", new TableInfo.Column("answers_file", "TEXT", false, 0));
        _columnsFavourites.put("desc", new TableInfo.Column("desc", "TEXT", true, 0));
        _columnsFavourites.put("last_read_page", new TableInfo.Column("last_read_page", "INTEGER", true, 0));
        _columnsFavourites.put("rev_material_id", new TableInfo.Column("rev_material_id", "INTEGER", true, 0));
        _columnsFavourites.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavourites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavourites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavourites = new TableInfo("Favourites", _columnsFavourites, _foreignKeysFavourites, _indicesFavourites);
        final TableInfo _existingFavourites = TableInfo.read(_db, "Favourites");
        if (! _infoFavourites.equals(_existingFavourites)) {
          throw new IllegalStateException("Migration didn't properly handle Favourites(com.zenvetra.kcserevision_app.models.Favourites).\n"
                  + " Expected:\n" + _infoFavourites + "\n"
                  + " Found:\n" + _existingFavourites);
        }
        // OfflineMaterials keeps both added_at_date and expiry_date as required text, and
        // answers_file is again the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsOfflineMaterials = new HashMap<String, TableInfo.Column>(9);
        _columnsOfflineMaterials.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOfflineMaterials.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsOfflineMaterials.put("file", new TableInfo.Column("file", "TEXT", true, 0));
        _columnsOfflineMaterials.put("answers_file", new TableInfo.Column("answers_file", "TEXT", false, 0));
        _columnsOfflineMaterials.put("added_at_date", new TableInfo.Column("added_at_date", "TEXT", true, 0));
        _columnsOfflineMaterials.put("desc", new TableInfo.Column("desc", "TEXT", true, 0));
        _columnsOfflineMaterials.put("last_read_page", new TableInfo.Column("last_read_page", "INTEGER", true, 0));
        _columnsOfflineMaterials.put("expiry_date", new TableInfo.Column("expiry_date", "TEXT", true, 0));
        _columnsOfflineMaterials.put("rev_material_id", new TableInfo.Column("rev_material_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineMaterials = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineMaterials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineMaterials = new TableInfo("OfflineMaterials", _columnsOfflineMaterials, _foreignKeysOfflineMaterials, _indicesOfflineMaterials);
        final TableInfo _existingOfflineMaterials = TableInfo.read(_db, "OfflineMaterials");
        if (! _infoOfflineMaterials.equals(_existingOfflineMaterials)) {
          throw new IllegalStateException("Migration didn't properly handle OfflineMaterials(com.zenvetra.kcserevision_app.models.OfflineMaterials).\n"
                  + " Expected:\n" + _infoOfflineMaterials + "\n"
                  + " Found:\n" + _existingOfflineMaterials);
        }
        // RecentlyAccessedItem stores accessed_time as an INTEGER, while RevisionItem keeps
        // access_time as TEXT alongside an integer unix_time.
        final HashMap<String, TableInfo.Column> _columnsRecentlyAccessedItem = new HashMap<String, TableInfo.Column>(7);
        _columnsRecentlyAccessedItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRecentlyAccessedItem.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsRecentlyAccessedItem.put("file", new TableInfo.Column("file", "TEXT", true, 0));
        _columnsRecentlyAccessedItem.put("answers_file", new TableInfo.Column("answers_file", "TEXT", false, 0));
        _columnsRecentlyAccessedItem.put("subject_id", new TableInfo.Column("subject_id", "INTEGER", true, 0));
        _columnsRecentlyAccessedItem.put("last_read_page", new TableInfo.Column("last_read_page", "INTEGER", true, 0));
        _columnsRecentlyAccessedItem.put("accessed_time", new TableInfo.Column("accessed_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyAccessedItem = new HashSet<TableInfo.ForeignKey>(0);
        // This is the only table whose expected index set is not empty. Its one entry must match
        // the index created in createAllTables by name, uniqueness and column list.
        final HashSet<TableInfo.Index> _indicesRecentlyAccessedItem = new HashSet<TableInfo.Index>(1);
        _indicesRecentlyAccessedItem.add(new TableInfo.Index("index_RecentlyAccessedItem_accessed_time", false, Arrays.asList("accessed_time")));
        final TableInfo _infoRecentlyAccessedItem = new TableInfo("RecentlyAccessedItem", _columnsRecentlyAccessedItem, _foreignKeysRecentlyAccessedItem, _indicesRecentlyAccessedItem);
        final TableInfo _existingRecentlyAccessedItem = TableInfo.read(_db, "RecentlyAccessedItem");
        if (! _infoRecentlyAccessedItem.equals(_existingRecentlyAccessedItem)) {
          throw new IllegalStateException("Migration didn't properly handle RecentlyAccessedItem(com.zenvetra.kcserevision_app.models.RecentlyAccessedItem).\n"
                  + " Expected:\n" + _infoRecentlyAccessedItem + "\n"
                  + " Found:\n" + _existingRecentlyAccessedItem);
        }
      }
    }, "134acbb3db21eff53266c3b38e42ae99", "c76b34862233abe65d47b4bc8bad4fd3");
    // The context is required here, but the name is passed through exactly as the configuration
    // gives it, including null.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The open callback built above is attached to the helper configuration, so the delegate's
    // create, open and validation steps run whenever the returned helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqlite3HelperBuilder = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqlite3HelperBuilder);
  }

  @Override
  public void clearAllTables() {
    // The writable database is fetched before the transaction begins. All five deletes then commit
    // together or not at all, and endTransaction in finally rolls back if any statement throws.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted but the tables and room_master_table stay, so the schema and its identity
      // hash survive a clear.
      _db.execSQL("DELETE FROM `RevisionItem`");
      _db.execSQL("DELETE FROM `Subject`");
      _db.execSQL("DELETE FROM `Favourites`");
      _db.execSQL("DELETE FROM `OfflineMaterials`");
      _db.execSQL("DELETE FROM `RecentlyAccessedItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only these five tables are watched for changes. A table added to createAllTables also has to
    // be listed here, or writes to it will not notify observers.
    return new InvalidationTracker(this, "RevisionItem","Subject","Favourites","OfflineMaterials","RecentlyAccessedItem");
  }

  @Override
  public RevisionDao revisionDao() {
    // This is a lock-free fast path. Once the field is set, later calls return it without
    // synchronizing.
    if (revisionDao != null) {
      return revisionDao;
    } else {
      synchronized(this) {
        // The null check is repeated inside the lock because two threads can both pass the first
        // check. Only the first to enter builds the DAO, and the second returns that same
        // instance.
        if(revisionDao == null) {
          revisionDao = new RevisionDaoImpl(this);
        }
        return revisionDao;
      }
    }
  }

  @Override
  public FavouritesDao favouritesDao() {
    // This follows the same two-step check as revisionDao, so at most one FavouritesDaoImpl is
    // created per database instance.
    if (favouritesDao != null) {
      return favouritesDao;
    } else {
      synchronized(this) {
        if(favouritesDao == null) {
          favouritesDao = new FavouritesDaoImpl(this);
        }
        return favouritesDao;
      }
    }
  }

  @Override
  public OfflineMaterialsDao offlineMaterialsDao() {
    // This also uses the same two-step check, so the lock is taken only while offlineMaterialsDao
    // is still null.
    if (offlineMaterialsDao != null) {
      return offlineMaterialsDao;
    } else {
      synchronized(this) {
        if(offlineMaterialsDao == null) {
          offlineMaterialsDao = new OfflineMaterialsDaoImpl(this);
        }
        return offlineMaterialsDao;
      }
    }
  }

  @Override
  public RecentlyAccessedDao recentlyAccessedDao() {
    // This is the same lazy pattern. The first caller creates RecentlyAccessedDaoImpl under the
    // lock on this object, and later callers reuse it.
    if (recentlyAccessedDao != null) {
      return recentlyAccessedDao;
    } else {
      synchronized(this) {
        if(recentlyAccessedDao == null) {
          recentlyAccessedDao = new RecentlyAccessedDaoImpl(this);
        }
        return recentlyAccessedDao;
      }
    }
  }
}
