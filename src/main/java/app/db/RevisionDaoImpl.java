/*
 * Stores and reads RevisionItem rows through a RoomDatabase. Whole-row inserts and updates go
 * through entity adapters, and three single-column updates go through shared statements. Every
 * write runs inside its own transaction on the database. Each read turns cursor rows into
 * RevisionItem objects through readItems, which closes the cursor. Inserts and updates share
 * bindItem's fixed order for parameters 1 to 12; the update adds the id as parameter 13 for its
 * WHERE clause. Live reads wrap a ComputableLiveData that registers a table observer on its first
 * compute and recomputes whenever the RevisionItem table is invalidated.
 */
package app.db;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvetra.kcserevision_app.models.RevisionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class RevisionDaoImpl implements RevisionDao {
    /**
     * The database behind every adapter, statement, transaction and query here.
     */
    public final RoomDatabase database;
    /**
     * Uses INSERT OR REPLACE, so inserting an item whose id already has a row replaces that row
     * instead of failing.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Rewrites every column of the row whose id matches the item's id.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Each SharedSQLiteStatement reuses one compiled statement across calls; execute acquires it
     * and releases it again.
     */
    public final SharedSQLiteStatement favouriteStatement;

    public final SharedSQLiteStatement downloadStatusStatement;

    public final SharedSQLiteStatement lastReadPageStatement;

    public RevisionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                // bindItem fills parameters 1 to 12 in the same order as the INSERT's column list.
                bindItem(statement, (RevisionItem) o);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RevisionItem`(`id`,`name`,`file`,`answers_file`,`subject_id`,`desc`,`favourite`,`last_read_page`,`type`,`download_status`,`access_time`,`unix_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                RevisionItem item = (RevisionItem) o;
                bindItem(statement, item);
                // Parameter 13 is the WHERE id; parameter 1 gets the same id, so the row keeps its
                // id.
                statement.bindLong(13, item.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `RevisionItem` SET `id` = ?,`name` = ?,`file` = ?,`answers_file` = ?,`subject_id` = ?,`desc` = ?,`favourite` = ?,`last_read_page` = ?,`type` = ?,`download_status` = ?,`access_time` = ?,`unix_time` = ? WHERE `id` = ?";
            }
        };
        this.favouriteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The value is parameter 1 and the id is parameter 2, matching the order execute
                // binds them in.
                return "UPDATE  RevisionItem SET favourite=?  WHERE id LIKE?";
            }
        };
        this.downloadStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE  RevisionItem SET download_status=?  WHERE id LIKE?";
            }
        };
        this.lastReadPageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE  RevisionItem SET last_read_page=?  WHERE id LIKE?";
            }
        };
    }

    /**
     * The binding order must match both column lists. For example, download status true binds 1 at
     * index 10, and null strings bind as SQL NULL.
     */
    public static void bindItem(SupportSQLiteStatement statement, RevisionItem item) {
        statement.bindLong(1, item.getId());
        bindText(statement, 2, item.getName());
        bindText(statement, 3, item.getFile());
        bindText(statement, 4, item.getAnswersFile());
        statement.bindLong(5, item.getSubjectId());
        bindText(statement, 6, item.getDesc());
        statement.bindLong(7, item.getFavourite());
        statement.bindLong(8, item.getLastReadPage());
        bindText(statement, 9, item.getType());
        // The boolean is stored as the integer 1 or 0; readItems reads any nonzero value back as
        // true.
        statement.bindLong(10, item.getDownloadStatus() ? 1 : 0);
        bindText(statement, 11, item.getAccessTime());
        statement.bindLong(12, item.getUnixTime());
    }

    /**
     * A null field is bound as NULL, so it comes back as null from Cursor.getString when read.
     */
    public static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Columns are looked up by name, so the column order of SELECT * does not matter; a missing
     * column throws from getColumnIndexOrThrow. An empty cursor gives an empty list. The cursor is
     * always closed, even when reading fails.
     */
    public static List<RevisionItem> readItems(Cursor cursor) {
        try {
            // The capacity is sized to the row count, so the list does not need to grow.
            ArrayList<RevisionItem> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                items.add(new RevisionItem(cursor.getInt(cursor.getColumnIndexOrThrow("id")), cursor.getString(cursor.getColumnIndexOrThrow("name")), cursor.getString(cursor.getColumnIndexOrThrow("file")), cursor.getString(cursor.getColumnIndexOrThrow("answers_file")), cursor.getInt(cursor.getColumnIndexOrThrow("subject_id")), cursor.getString(cursor.getColumnIndexOrThrow("desc")), cursor.getInt(cursor.getColumnIndexOrThrow("favourite")), cursor.getInt(cursor.getColumnIndexOrThrow("last_read_page")), cursor.getString(cursor.getColumnIndexOrThrow("type")), cursor.getInt(cursor.getColumnIndexOrThrow("download_status")) != 0, cursor.getString(cursor.getColumnIndexOrThrow("access_time")), cursor.getInt(cursor.getColumnIndexOrThrow("unix_time"))));
            }
            return items;
        } finally {
            cursor.close();
        }
    }

    // LiveData over a query, recomputed whenever the RevisionItem table changes
    public LiveData liveQuery(final RoomSQLiteQuery query, final boolean single) {
        // ComputableLiveData runs compute on the database's query executor, off the main thread.
        return new ComputableLiveData(this.database.getQueryExecutor()) {
            // The observer is created on the first compute and kept, so it is registered only
            // once.
            public InvalidationTracker.Observer observer;

            @Override
            public final void finalize() {
                // The query is reused by every recompute, so it can only go back to
                // RoomSQLiteQuery's pool when this object is finalized.
                query.release();
            }

            @Override
            protected Object compute() {
                if (this.observer == null) {
                    final ComputableLiveData owner = this;
                    this.observer = new InvalidationTracker.Observer("RevisionItem") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // invalidate schedules another compute, so the LiveData delivers fresh
                            // rows after any write that touches the table.
                            owner.invalidate();
                        }
                    };
                    // addWeakObserver holds the observer only weakly, so registering it does not
                    // keep this LiveData alive.
                    database.getInvalidationTracker().addWeakObserver(this.observer);
                }
                // The same bound query runs again on each compute; each cursor it opens is closed
                // by readItems.
                List<RevisionItem> items = readItems(database.query(query));
                // In single mode a missing row yields null. In list mode the result is always a
                // list, possibly empty.
                return single ? (items.isEmpty() ? null : items.get(0)) : items;
            }
        }.getLiveData();
    }

    /**
     * The value is bound as parameter 1 and the id as parameter 2. setTransactionSuccessful is
     * reached only if the update does not throw, so endTransaction either commits or rolls back.
     * The statement is released after the transaction ends, so the next caller can reuse it.
     */
    public void execute(SharedSQLiteStatement sharedStatement, long value, int id) {
        SupportSQLiteStatement statement = sharedStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.bindLong(1, value);
            statement.bindLong(2, id);
            // An id that matches no row changes zero rows, without an error.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            sharedStatement.release(statement);
        }
    }

    @Override
    public void insert(RevisionItem item) {
        this.database.beginTransaction();
        try {
            // Running inside the transaction means a failing insert is rolled back when
            // endTransaction runs without the success mark.
            this.insertionAdapter.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(RevisionItem item) {
        this.database.beginTransaction();
        try {
            // handle runs the UPDATE; an item whose id has no row updates nothing.
            this.updateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<RevisionItem>> getRevisionItems(int subjectId, String type) {
        // The two placeholders are the subject id and then the type, bound in that order below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RevisionItem WHERE subject_id LIKE? AND type LIKE?", 2);
        query.bindLong(1, subjectId);
        // A null type is bound as SQL NULL, and LIKE against NULL is never true, so that query
        // returns no rows.
        if (type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, type);
        }
        return liveQuery(query, false);
    }

    @Override
    public LiveData<RevisionItem> getRevisionItemLive(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RevisionItem WHERE id LIKE?", 1);
        query.bindLong(1, id);
        // Single mode makes the LiveData carry one item or null instead of a list.
        return liveQuery(query, true);
    }

    @Override
    public RevisionItem getRevisionItem(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RevisionItem WHERE id LIKE?", 1);
        query.bindLong(1, id);
        try {
            List<RevisionItem> items = readItems(this.database.query(query));
            // Returns null when no row matches the id.
            return items.isEmpty() ? null : items.get(0);
        } finally {
            // Unlike the live queries, this query is used only once, so it goes back to the pool
            // right after reading.
            query.release();
        }
    }

    @Override
    public void setFavourite(int id, int favourite) {
        // The favourite value is stored exactly as passed, for example 1 or 0.
        execute(this.favouriteStatement, favourite, id);
    }

    @Override
    public void setDownloadStatus(int id, boolean downloadStatus) {
        // The boolean becomes 1 or 0, the same encoding bindItem uses.
        execute(this.downloadStatusStatement, downloadStatus ? 1 : 0, id);
    }

    @Override
    public void setLastReadPage(int id, int lastReadPage) {
        execute(this.lastReadPageStatement, lastReadPage, id);
    }
}
