/*
 * Declares adding an OfflineMaterials record and removing one by integer id.
 */
package app.db;

import com.zenvetra.kcserevision_app.models.OfflineMaterials;

public interface OfflineMaterialsDao {
    void insert(OfflineMaterials offlineMaterials);
    void remove(int id);
}
