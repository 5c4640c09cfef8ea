package app.db;

public interface RecentlyAccessedDaoContract {
}
