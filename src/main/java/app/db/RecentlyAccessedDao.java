/*
 * Declares observable reads, inserts and last-page updates for recently accessed items.
 */
package app.db;

import androidx.lifecycle.LiveData;

import com.zenvetra.kcserevision_app.models.RecentlyAccessedItem;

import java.util.List;

public interface RecentlyAccessedDao {
    LiveData<List<RecentlyAccessedItem>> getRecentlyAccessed();
    void insert(RecentlyAccessedItem item);
    /**
     * Takes the page number first, then the item id.
     */
    void updateLastPageAccessed(int lastReadPage, int id);
}
