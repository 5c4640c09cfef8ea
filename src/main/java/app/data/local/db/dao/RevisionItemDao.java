/*
 * Room data access for RevisionItem rows: whole-row writes, LiveData and blocking reads by id or
 * by subject and type, and single-column updates.
 */
package app.data.local.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zenvetra.kcserevision_app.models.RevisionItem;

import java.util.List;

@Dao
public interface RevisionItemDao {
        /**
         * A row whose primary key already exists is replaced by the new item instead of failing.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(RevisionItem item);
        @Update
        void update(RevisionItem item);
        /**
         * The LiveData re-emits whenever RevisionItem changes; type is matched with LIKE, so % or
         * _ in it act as wildcards.
         */
        @Query("SELECT * FROM RevisionItem WHERE subject_id LIKE:subjectId AND type LIKE:type")
        LiveData<List<RevisionItem>> getRevisionItems(int subjectId, String type);
        @Query("SELECT * FROM RevisionItem WHERE id LIKE:id")
        LiveData<RevisionItem> getRevisionItemLive(int id);
        @Query("SELECT * FROM RevisionItem WHERE id LIKE:id")
        RevisionItem getRevisionItem(int id);
        @Query("UPDATE  RevisionItem SET favourite=:favourite  WHERE id LIKE:id")
        void setFavourite(int id, int favourite);
        /**
         * Room stores the boolean as 1 or 0.
         */
        @Query("UPDATE  RevisionItem SET download_status=:downloadStatus  WHERE id LIKE:id")
        void setDownloadStatus(int id, boolean downloadStatus);
        @Query("UPDATE  RevisionItem SET last_read_page=:lastReadPage  WHERE id LIKE:id")
        void setLastReadPage(int id, int lastReadPage);
}
