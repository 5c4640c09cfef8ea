/*
 * Room data access for RecentlyAccessedItem rows. getRecentlyAccessed returns LiveData of all
 * rows, newest first. insert writes a row or overwrites one with the same id, and
 * updateLastPageAccessed changes only last_read_page on an existing row. Every call goes through
 * the one RoomDatabase given to the constructor, which prepares the statements. The LiveData
 * registers a RecentlyAccessedObserver for the table on its first compute; that observer
 * invalidates it so the list is read again after changes the tracker reports.
 */
package app.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.zenvetra.kcserevision_app.models.RecentlyAccessedItem;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RecentlyAccessedDaoImpl implements RecentlyAccessedDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Compiled once and borrowed per call; updateLastPageAccessed releases it when done.
     */
    public final SharedSQLiteStatement updateAdapter;

    public LiveData<List<RecentlyAccessedItem>> getRecentlyAccessed() {
        // Sorting by accessed_time descending puts the latest access first; for example, times
        // 1500, 1700 and 1600 come back as 1700, 1600, 1500.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RecentlyAccessedItem ORDER BY accessed_time DESC", 0);
        return new ComputableLiveData(this.database.getQueryExecutor()) {
            public InvalidationTracker.Observer observer;

            @Override
            public final void finalize() {
                // Hands the pooled query back once this LiveData source is garbage collected.
                query.release();
            }

            @Override
            protected Object compute() {
                // Created once; the strong field reference keeps the weakly tracked observer alive
                // while this object lives.
                if (this.observer == null) {
                    this.observer = new RecentlyAccessedObserver(this, "RecentlyAccessedItem");
                    RecentlyAccessedDaoImpl.getDatabase(RecentlyAccessedDaoImpl.this).getInvalidationTracker().addWeakObserver(this.observer);
                }
                // Runs on the query executor and reads every row on each compute.
                Cursor cursor = RecentlyAccessedDaoImpl.getDatabase(RecentlyAccessedDaoImpl.this).query(query);
                try {
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("name");
                    int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("file");
                    int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("answers_file");
                    int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("subject_id");
                    int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("last_read_page");
                    // Resolved by name once per cursor; a missing column throws
                    // IllegalArgumentException before any row is built.
                    int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("accessed_time");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // accessed_time is read with getLong and the other numeric columns with
                        // getInt; argument order follows the RecentlyAccessedItem constructor.
                        arrayList.add(new RecentlyAccessedItem(cursor.getInt(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getLong(columnIndexOrThrow7)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }.getLiveData();
    }

    public void insert(RecentlyAccessedItem item) {
        // Wrapped in a transaction so that a failed write is rolled back by endTransaction.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void updateLastPageAccessed(int lastReadPage, int id) {
        // Borrowed before the transaction opens and returned in the finally block after it ends.
        SupportSQLiteStatement statement = this.updateAdapter.acquire();
        this.database.beginTransaction();
        try {
            // Slot 1 is last_read_page and slot 2 is the row id, so updateLastPageAccessed(12, 4)
            // sets page 12 on the row whose id is 4.
            statement.bindLong(1, lastReadPage);
            statement.bindLong(2, id);
            // An id with no matching row changes nothing and does not throw.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateAdapter.release(statement);
        }
    }

    public RecentlyAccessedDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                RecentlyAccessedItem item = (RecentlyAccessedItem) o;
                // Slots are 1-based and follow the insert's column list; the numeric fields are
                // bound directly, and only the text fields need a null check.
                statement.bindLong(1, item.getId());
                if (item.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getName());
                }
                if (item.getFile() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getFile());
                }
                if (item.getAnswersFile() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getAnswersFile());
                }
                statement.bindLong(5, item.getSubjectId());
                statement.bindLong(6, item.getLastReadPage());
                // accessed_time is bound as a long, so its full range is kept.
                statement.bindLong(7, item.getAccessedTime());
            }

            @Override
            public String createQuery() {
                // OR REPLACE removes any existing row that conflicts, such as one with the same
                // id, before writing the new values, so inserting the same id again leaves one row
                // with the newer data. There is no nullif here, so an id of 0 is stored as 0.
                return "INSERT OR REPLACE INTO `RecentlyAccessedItem`(`id`,`name`,`file`,`answers_file`,`subject_id`,`last_read_page`,`accessed_time`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        // the deletion statement is created but not kept
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM RecentlyAccessedItem WHERE id LIKE?";
            }
        };
        this.updateAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE  RecentlyAccessedItem SET last_read_page=?  WHERE id LIKE?";
            }
        };
    }

    /**
     * Accessor the anonymous LiveData class uses to reach the database.
     */
    public static RoomDatabase getDatabase(RecentlyAccessedDaoImpl dao) {
        return dao.database;
    }
}
