/*
 * Revision-item data access type; every operation is inherited from RevisionItemDao.
 */
package app.db;

import app.data.local.db.dao.RevisionItemDao;

public interface RevisionDao extends RevisionItemDao {
}
