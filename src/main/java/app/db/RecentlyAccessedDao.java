package app.db;

public interface RecentlyAccessedDao {
}
