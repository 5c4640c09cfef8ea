/*
 * Links table changes to a ComputableLiveData: when the tracker reports a change on any watched
 * table, the owner is marked stale and its list is computed again.
 */
package app.db;

import com.zenvetra.kcserevision_app.models.RecentlyAccessedItem;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

import java.util.List;
import java.util.Set;

public class RecentlyAccessedObserver extends InvalidationTracker.Observer {
    public final ComputableLiveData<List<RecentlyAccessedItem>> owner;

    public RecentlyAccessedObserver(ComputableLiveData<List<RecentlyAccessedItem>> owner, String tableName, String... tables) {
        // Watches the first table name plus any extra names passed.
        super(tableName, tables);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        // The set of changed tables is ignored; any reported change triggers a full recompute.
        this.owner.invalidate();
    }
}
