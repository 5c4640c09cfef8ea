/*
 * Provides one process-wide Room database file, revisionapp.db, that exposes four DAOs. The static
 * getInstance forwards to Companion.getInstance, which builds the database once under LOCK and
 * caches it in INSTANCE. buildDatabase assembles a DatabaseConfiguration with write-ahead logging
 * and the IO thread executor, loads the generated subclass by reflection, and initializes it with
 * that configuration.
 */
package com.zenvetra.kcserevision_app.db;

import android.content.Context;

import app.db.FavouritesDao;
import app.db.OfflineMaterialsDao;
import app.db.RecentlyAccessedDao;
import app.db.RevisionDao;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.concurrent.Executor;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Volatile so that a thread reading a non-null value outside the lock sees a fully initialized
     * database.
     */
    public static volatile AppDatabase INSTANCE;
    public static final Companion Companion = new Companion();
    /**
     * Guards the one-time build so concurrent first callers cannot create two databases.
     */
    public static final Object LOCK = new Object();
    public abstract RecentlyAccessedDao recentlyAccessedDao();
    public abstract RevisionDao revisionDao();
    public abstract FavouritesDao favouritesDao();
    public abstract OfflineMaterialsDao offlineMaterialsDao();

    public static AppDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public AppDatabase() {
        
    }

    public static final class Companion {

        // Builds the Room database, loading the generated AppDatabase_Impl class by name
        public final AppDatabase buildDatabase(final Context context) {
            if ("revisionapp.db".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            RoomDatabase.MigrationContainer migrations = new RoomDatabase.MigrationContainer();
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            // Passed twice below, so queries and transactions share the architecture components IO
            // executor.
            Executor queryExecutor = ArchTaskExecutor.getIOThreadExecutor();
            FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, "revisionapp.db", openHelperFactory, migrations, null, false,
                    journalMode, queryExecutor, queryExecutor, false, false, true, null);
            String packageName = AppDatabase.class.getPackage().getName();
            String canonicalName = AppDatabase.class.getCanonicalName();
            // Derives the generated class name from the nested-class path, e.g. package
            // com.zenvetra.kcserevision_app.db and canonical name
            // com.zenvetra.kcserevision_app.db.AppDatabase give AppDatabase_Impl.
            String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_') + "_Impl";
            Object instance;
            try {
                // Reflection needs a public no-argument constructor on the generated class; each
                // failure is rethrown as an unchecked RuntimeException.
                instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(new StringBuilder("cannot find implementation for ")
                        .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName).append(" does not exist")
                        .toString());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(new StringBuilder("Cannot access the constructor")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            } catch (InstantiationException e) {
                throw new RuntimeException(new StringBuilder("Failed to create an instance of ")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            }
            AppDatabase database = (AppDatabase) instance;
            // The database must be initialized with the configuration before any DAO is requested.
            database.init(configuration);
            return database;
        }

        public final AppDatabase getInstance(final Context context) {
            // The outer check skips locking once the database exists; the inner check stops a
            // second thread that waited on LOCK from building again.
            if (INSTANCE == null) {
                synchronized (LOCK) {
                    if (INSTANCE == null) {
                        // Only the first caller's context is used; contexts passed on later calls
                        // are ignored.
                        INSTANCE = AppDatabase.Companion.buildDatabase(context);
                    }
                }
            }
            return INSTANCE;
        }
    }
}
