package app.db;

public interface OfflineMaterialsDao {
}
