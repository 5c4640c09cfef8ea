package app.db;

public interface FavouritesDao {
}
