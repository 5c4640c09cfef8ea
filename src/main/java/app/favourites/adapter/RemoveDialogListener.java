/*
 * Runs when Yes is pressed in the remove dialog. The delete runs as a Completable on the io
 * scheduler through RemoveFavouriteTask step 0. Results come back on the main thread, to step 1 on
 * success or to RemoveErrorHandler on failure.
 */
package app.favourites.adapter;

import android.content.DialogInterface;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RemoveDialogListener implements DialogInterface.OnClickListener {

    public final MenuItemClickListener menuItemClickListener;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Completable.fromAction(new RemoveFavouriteTask(0, this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RemoveFavouriteTask( 1, this), new RemoveErrorHandler(this));
    }

    public RemoveDialogListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }
}
