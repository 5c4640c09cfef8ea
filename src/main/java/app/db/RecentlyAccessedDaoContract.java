package app.db;

import app.data.local.db.dao.RevisionItemDao;

public interface RecentlyAccessedDaoContract extends RevisionItemDao {
}
