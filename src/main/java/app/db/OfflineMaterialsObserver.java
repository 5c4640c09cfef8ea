/*
 * Forwards Room table-change notifications to a ComputableLiveData holding an OfflineMaterials
 * list, so a change in any watched table makes that list recompute.
 */
package app.db;

import com.zenvetra.kcserevision_app.models.OfflineMaterials;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

import java.util.List;
import java.util.Set;

public class OfflineMaterialsObserver extends InvalidationTracker.Observer {
    public final ComputableLiveData<List<OfflineMaterials>> owner;

    public OfflineMaterialsObserver(ComputableLiveData<List<OfflineMaterials>> owner, String tableName, String... tables) {
        // The table names passed here decide which changes reach onInvalidated.
        super(tableName, tables);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        this.owner.invalidate();
    }
}
