/*
 * One Action class serves two steps of the favourite removal, chosen by step. Step 0 deletes the
 * favourite row and clears the material's favourite flag in the database. Step 1 then updates the
 * on-screen list. Both reach the adapter, favourite and position through owner, a
 * RemoveDialogListener, and its chain of listeners. RemoveDialogListener schedules step 0 on an io
 * thread and step 1 on the main thread.
 */
package app.favourites.adapter;

import android.util.Log;
import android.widget.Toast;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.FavouritesDao;
import app.db.FavouritesDaoImpl;
import app.db.RevisionDao;
import app.db.RevisionDaoImpl;

import com.zenvetra.kcserevision_app.db.AppDatabase;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RemoveFavouriteTask implements Action {

    /**
     * 0 runs the database work and 1 runs the list update; any other value throws.
     */
    public final int step;
    public final Object owner;

    @Override
    public final void run() {
        RemoveDialogListener listener;
        switch (this.step) {
            case 0:
                FavouritesDao dao = AppDatabase.Companion.getInstance(((RemoveDialogListener)this.owner).menuItemClickListener.favouriteMenuClickListener.adapter.context).favouritesDao();
                int favouriteId = ((RemoveDialogListener)this.owner).menuItemClickListener.favouriteMenuClickListener.favourite.getId();
                FavouritesDaoImpl daoImpl = (FavouritesDaoImpl)dao;
                // The statement comes from the DAO's deletion adapter and is bound with the
                // favourite id; it is released on both the success and the failure path.
                SupportSQLiteStatement statement = daoImpl.deletionAdapter.acquire();
                // The transaction commits only if setTransactionSuccessful was reached. On an
                // exception it ends without that call, so the delete rolls back, and the error is
                // rethrown so the Completable reports it to RemoveErrorHandler.
                daoImpl.database.beginTransaction();
                try {
                    statement.bindLong(1, favouriteId);
                    statement.executeUpdateDelete();
                    daoImpl.database.setTransactionSuccessful();
                } catch (Throwable error) {
                    daoImpl.database.endTransaction();
                    daoImpl.deletionAdapter.release(statement);
                    throw error;
                }

                // Normal path: ends the committed transaction and returns the statement to the
                // deletion adapter.
                daoImpl.database.endTransaction();
                daoImpl.deletionAdapter.release(statement);

                RevisionDao revisionDao = AppDatabase.Companion.getInstance(((RemoveDialogListener)this.owner).menuItemClickListener.favouriteMenuClickListener.adapter.context).revisionDao();
                int revMaterialId = ((RemoveDialogListener)this.owner).menuItemClickListener.favouriteMenuClickListener.favourite.getRevMaterialId();
                // Sets the material's favourite value to 0; this write runs after and outside the
                // delete's transaction.
                revisionDao.setFavourite(revMaterialId, 0);
                return;
            case 1:
                listener = (RemoveDialogListener)this.owner;
                Log.e("Success", "");
                // The toast reads the name before the item is taken out of the list.
                Toast.makeText(listener.menuItemClickListener.favouriteMenuClickListener.adapter.context, listener.menuItemClickListener.favouriteMenuClickListener.adapter.favourites.get(listener.menuItemClickListener.favouriteMenuClickListener.position).getName() + " favourite removed successfully", Toast.LENGTH_SHORT).show();
                // Removes the item by the position captured at bind time, then tells the adapter
                // about the removal.
                listener.menuItemClickListener.favouriteMenuClickListener.adapter.favourites.remove(listener.menuItemClickListener.favouriteMenuClickListener.position);
                listener.menuItemClickListener.favouriteMenuClickListener.adapter.notifyItemRemoved(listener.menuItemClickListener.favouriteMenuClickListener.position);
                FavouriteAdapter adapter = listener.menuItemClickListener.favouriteMenuClickListener.adapter;
                int position = listener.menuItemClickListener.favouriteMenuClickListener.position;
                List favourites = listener.menuItemClickListener.favouriteMenuClickListener.adapter.favourites;
                if (favourites == null) {
                    Intrinsics.throwNpe();
                }

                // Rebinds the rows from the removed position onward so they get new positions and
                // listeners. Example: removing position 2 from 5 items leaves 4, so the range
                // starts at 2 with count 4.
                adapter.notifyItemRangeChanged(position, favourites.size());
                break;
            default:
                // Throws a NullPointerException for any unknown step.
                throw null;
        }

    }

    public RemoveFavouriteTask(int step, Object owner) {
        this.step = step;
        this.owner = owner;
    }
}
