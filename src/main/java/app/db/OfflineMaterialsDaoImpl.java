/*
 * Room data access for the OfflineMaterials table, with three operations over one RoomDatabase.
 * getOfflineMaterials returns LiveData whose list is rebuilt on the database's query executor.
 * insert adds one entity through a prepared INSERT OR IGNORE statement, and remove deletes rows by
 * id through a shared statement. The constructor builds both statements before any of these can
 * run. On its first compute the LiveData registers an observer for the OfflineMaterials table with
 * the database's invalidation tracker.
 */
package app.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.zenvetra.kcserevision_app.models.OfflineMaterials;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class OfflineMaterialsDaoImpl implements OfflineMaterialsDao {
    /**
     * The one database that every query, insert and delete here goes through.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Compiled once and lent out by acquire; remove hands it back with release so later calls can
     * reuse it.
     */
    public final SharedSQLiteStatement deletionAdapter;

    public LiveData<List<OfflineMaterials>> getOfflineMaterials() {
        // No placeholders, so zero arguments; the pooled query stays held until finalize releases
        // it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM OfflineMaterials ", 0);
        return new ComputableLiveData(this.database.getQueryExecutor()) {
            public InvalidationTracker.Observer observer;

            @Override
            public final void finalize() {
                // Returns the pooled query when this LiveData source is garbage collected.
                query.release();
            }

            @Override
            protected Object compute() {
                // Registered only on the first compute; the tracker keeps just a weak reference,
                // so this field keeps the observer alive alongside the LiveData.
                if (this.observer == null) {
                    this.observer = new OfflineMaterialsObserver(this, "OfflineMaterials");
                    OfflineMaterialsDaoImpl.getDatabase(OfflineMaterialsDaoImpl.this).getInvalidationTracker().addWeakObserver(this.observer);
                }
                // Each compute runs the full query again and builds a fresh list.
                Cursor cursor = OfflineMaterialsDaoImpl.getDatabase(OfflineMaterialsDaoImpl.this).query(query);
                try {
                    // Column positions are looked up by name once per cursor; if any of these nine
                    // columns is missing, getColumnIndexOrThrow throws before the loop starts.
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("name");
                    int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("file");
                    int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("answers_file");
                    int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("added_at_date");
                    int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("desc");
                    int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("last_read_page");
                    int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("expiry_date");
                    int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("rev_material_id");
                    // Presized to the row count; zero rows give an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Arguments follow the same order as the insert's column list; the three
                        // int columns are read with getInt and the rest as strings.
                        arrayList.add(new OfflineMaterials(cursor.getInt(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7), cursor.getString(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9)));
                    }
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor even if a lookup or the constructor
                    // throws.
                    cursor.close();
                }
            }
        }.getLiveData();
    }

    public void insert(OfflineMaterials offlineMaterials) {
        // One transaction per insert; a throw skips setTransactionSuccessful, so endTransaction
        // rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(offlineMaterials);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void remove(int id) {
        // Borrowed from the shared statement and returned in the finally block after the
        // transaction ends, so the next remove can reuse it.
        SupportSQLiteStatement statement = this.deletionAdapter.acquire();
        this.database.beginTransaction();
        try {
            // The id fills the single placeholder in the DELETE.
            statement.bindLong(1, id);
            // An id that matches no row deletes nothing and raises no error.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the statement is released, and both steps run even
            // when the delete throws.
            this.database.endTransaction();
            this.deletionAdapter.release(statement);
        }
    }

    public OfflineMaterialsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                OfflineMaterials materials = (OfflineMaterials) o;
                // Slots are 1-based and follow the insert's column list, from id in slot 1 to
                // rev_material_id in slot 9.
                statement.bindLong(1, materials.getId());
                // bindString does not accept null, so each nullable text field goes through
                // bindNull instead.
                if (materials.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, materials.getName());
                }
                if (materials.getFile() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, materials.getFile());
                }
                if (materials.getAnswersFile() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, materials.getAnswersFile());
                }
                if (materials.getAddedAtDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, materials.getAddedAtDate());
                }
                if (materials.getDesc() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, materials.getDesc());
                }
                statement.bindLong(7, materials.getLastReadPage());
                if (materials.getExpiryDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, materials.getExpiryDate());
                }
                statement.bindLong(9, materials.getRevMaterialId());
            }

            @Override
            public String createQuery() {
                // nullif maps a bound id of 0 to NULL and leaves any other id, such as 7,
                // unchanged. With OR IGNORE, a row that breaks a constraint, for example a
                // repeated id, is dropped without an error and the stored row stays.
                return "INSERT OR IGNORE INTO `OfflineMaterials`(`id`,`name`,`file`,`answers_file`,`added_at_date`,`desc`,`last_read_page`,`expiry_date`,`rev_material_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM OfflineMaterials WHERE id LIKE?";
            }
        };
    }

    /**
     * Gives the anonymous LiveData class access to the database field.
     */
    public static RoomDatabase getDatabase(OfflineMaterialsDaoImpl dao) {
        return dao.database;
    }
}
