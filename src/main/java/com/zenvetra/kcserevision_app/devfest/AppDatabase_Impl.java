/*
 * Builds the SQLite open helper behind AppDatabase using Room's RoomOpenHelper, with a delegate
 * that creates, drops, checks and reports on the single Contacts table. createOpenHelper wraps
 * that delegate in a SupportSQLiteOpenHelper made by the configuration's factory. When the
 * database opens, the delegate stores it in mDatabase and starts the invalidation tracker before
 * any registered callbacks run. createInvalidationTracker and clearAllTables also name only
 * Contacts, so a new table has to be added there as well as in createAllTables, dropAllTables and
 * validateMigration.
 */
package com.zenvetra.kcserevision_app.devfest;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {

        // The 1 passed to the delegate is the schema version. RoomOpenHelper checks the hash
        // strings given after the delegate against the row kept in room_master_table when the
        // database is opened.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, and every text
                // column is NOT NULL, so inserting a null name, phone or email fails. This column
                // list must match the one built in validateMigration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `phone` TEXT NOT NULL, `email` TEXT NOT NULL)");

                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 together with INSERT OR REPLACE keeps exactly one row, which is
                // overwritten on each call. The quoted hash must equal the first hash string
                // passed to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a9ca097854ab6e01f192db225adf7f81\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only Contacts is dropped; room_master_table stays and its row is rewritten the
                // next time createAllTables runs.
                _db.execSQL("DROP TABLE IF EXISTS `Contacts`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered. The size is read once, and
                // the list is walked by index in registration order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the tracker is started before the callbacks run, so code
                // inside a callback already sees an open database with tracking in place.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Checks that the existing Contacts table matches the expected schema.
            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Columns are built as (name, type, notNull, primary key position). id is primary
                // key position 1, the other four are 0, and all five are not-null, matching
                // createAllTables.
                final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(5);
                _columnsContacts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsContacts.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0));
                _columnsContacts.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0));
                _columnsContacts.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
                _columnsContacts.put("email", new TableInfo.Column("email", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContacts = new TableInfo("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
                // Any difference in a column type, nullability or primary key position, or any
                // foreign key or index on the real table, makes the two TableInfo objects unequal.
                // The exception then prints both layouts.
                final TableInfo _existingContacts = TableInfo.read(_db, "Contacts");
                if (!_infoContacts.equals(_existingContacts)) {
                    throw new IllegalStateException("Migration didn't properly handle Contacts(com.zenvetra.kcserevision_app.devfest.Contacts).\n"
                            + " Expected:\n" + _infoContacts + "\n"
                            + " Found:\n" + _existingContacts);
                }
            }
        }, "a9ca097854ab6e01f192db225adf7f81", "093d949c145ac577d810df398be8c439");


        Context context = configuration.context;
        String name = configuration.name;
        // The context is needed to build the SQLite configuration, so a null context fails here
        // before any helper is created.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
        // Passing _openCallback as the callback means table creation, opening and schema checks
        // all go through the delegate above, whichever factory the configuration holds.
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(sqliteConfig);

        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only changes to Contacts are reported to observers.
        return new InvalidationTracker(this, "Contacts");
    }

    @Override
    public void clearAllTables() {
        // DELETE removes every row but keeps the table and its schema. In SQLite it also leaves
        // the AUTOINCREMENT counter as it is, so new rows keep counting up from the old highest
        // id.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Contacts`");
    }
}
