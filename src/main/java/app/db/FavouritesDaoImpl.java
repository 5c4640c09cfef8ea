/*
 * Room data access for the Favourites table, with everything going through the one RoomDatabase
 * passed to the constructor. getFavourites returns LiveData whose list is built on the database's
 * query executor. insert writes one entity through a prepared INSERT OR IGNORE statement. The
 * constructor must prepare both statements before either path runs. On its first compute the
 * LiveData registers an observer for Favourites with the database's invalidation tracker.
 */
package app.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.zenvetra.kcserevision_app.models.Favourites;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class FavouritesDaoImpl implements FavouritesDao {
    /**
     * Shared by every statement and query here; the anonymous LiveData class reaches it through
     * getDatabase.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Holds a DELETE-by-id statement; SharedSQLiteStatement compiles it and lends it out through
     * acquire and release instead of compiling on each use.
     */
    public final SharedSQLiteStatement deletionAdapter;

    public LiveData<List<Favourites>> getFavourites() {
        // Acquired with zero bind arguments because the SQL has no placeholders; the pooled query
        // stays held until finalize below gives it back, so it lives as long as this LiveData.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Favourites ", 0);
        return new ComputableLiveData(this.database.getQueryExecutor()) {
            public InvalidationTracker.Observer observer;

            @Override
            public final void finalize() {
                // Runs when the garbage collector reclaims this LiveData source, returning the
                // pooled query for reuse.
                query.release();
            }

            @Override
            protected Object compute() {
                // The observer is created only on the first compute; the tracker holds it weakly,
                // so this field's strong reference keeps it registered as long as this object is
                // reachable.
                if (this.observer == null) {
                    this.observer = new FavouritesObserver(this, "Favourites");
                    FavouritesDaoImpl.getDatabase(FavouritesDaoImpl.this).getInvalidationTracker().addWeakObserver(this.observer);
                }
                // Runs on the query executor, and each call re-reads the whole table, so every
                // recompute yields a new list.
                Cursor cursor = FavouritesDaoImpl.getDatabase(FavouritesDaoImpl.this).query(query);
                try {
                    // Indexes are resolved by name once per cursor, so the table's column order
                    // does not matter; a missing column throws IllegalArgumentException before any
                    // row is read.
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("name");
                    int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("file");
                    int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("answers_file");
                    int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("desc");
                    int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("last_read_page");
                    int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("rev_material_id");
                    int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("date");
                    // Presized to the row count so the list does not grow while filling; an empty
                    // table gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Argument order must match the Favourites constructor: id, name, file,
                        // answers_file, desc, last_read_page, rev_material_id, date.
                        arrayList.add(new Favourites(cursor.getInt(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7), cursor.getString(columnIndexOrThrow8)));
                    }
                    return arrayList;
                } finally {
                    // Closed in finally so the cursor is freed even when a column lookup or the
                    // constructor throws.
                    cursor.close();
                }
            }
        }.getLiveData();
    }

    public void insert(Favourites favourites) {
        // Each insert runs in its own transaction; if the adapter throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(favourites);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public FavouritesDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                Favourites favourites = (Favourites) o;
                // Slots are 1-based and follow the column list in createQuery, so id goes to slot
                // 1 and date to slot 8.
                statement.bindLong(1, favourites.getId());
                // Nullable text is bound with bindNull because bindString does not accept null;
                // the int fields need no such check.
                if (favourites.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, favourites.getName());
                }
                if (favourites.getFile() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, favourites.getFile());
                }
                if (favourites.getAnswersFile() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, favourites.getAnswersFile());
                }
                if (favourites.getDesc() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, favourites.getDesc());
                }
                statement.bindLong(6, favourites.getLastReadPage());
                statement.bindLong(7, favourites.getRevMaterialId());
                if (favourites.getDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, favourites.getDate());
                }
            }

            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, while any other id, such as 7, is stored
                // as given. OR IGNORE drops a row that breaks a constraint without raising an
                // error, so inserting an id that already exists keeps the old row.
                return "INSERT OR IGNORE INTO `Favourites`(`id`,`name`,`file`,`answers_file`,`desc`,`last_read_page`,`rev_material_id`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Favourites WHERE id LIKE?";
            }
        };
    }

    /**
     * Static accessor the anonymous ComputableLiveData uses to reach the database field.
     */
    public static RoomDatabase getDatabase(FavouritesDaoImpl dao) {
        return dao.database;
    }
}
