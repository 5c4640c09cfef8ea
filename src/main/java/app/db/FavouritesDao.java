/*
 * Declares one write operation that stores a Favourites record.
 */
package app.db;

import com.zenvetra.kcserevision_app.models.Favourites;

public interface FavouritesDao {
    void insert(Favourites favourites);
}
