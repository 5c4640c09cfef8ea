/*
 * Forwards Room table-change notifications to a ComputableLiveData holding a Favourites list, so a
 * change in any watched table makes that list recompute.
 */
package app.db;

import com.zenvetra.kcserevision_app.models.Favourites;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

import java.util.List;
import java.util.Set;

public class FavouritesObserver extends InvalidationTracker.Observer {
    public final ComputableLiveData<List<Favourites>> owner;

    public FavouritesObserver(ComputableLiveData<List<Favourites>> owner, String tableName, String... tables) {
        super(tableName, tables);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        // The changed table names are ignored; every notification triggers recomputation.
        this.owner.invalidate();
    }
}
