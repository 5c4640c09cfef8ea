package app.favourites.adapter;

import android.widget.Toast;

import io.reactivex.functions.Consumer;

import outline.log.LogOutline;

public final class RemoveErrorHandler<T> implements Consumer {

    @Override
    public void accept(Object value) {
        Throwable it = (Throwable)value;
        LogOutline.logError(it, LogOutline.builder("Saving to db "), "Error ");
        Toast.makeText(this.removeDialogListener.menuItemClickListener.favouriteMenuClickListener.adapter.context, this.removeDialogListener.menuItemClickListener.favouriteMenuClickListener.adapter.favourites.get(this.removeDialogListener.menuItemClickListener.favouriteMenuClickListener.position).getName() + " favourite not removed.Try later", 0).show();
    }

    public RemoveErrorHandler(RemoveDialogListener removeDialogListener) {
        this.removeDialogListener = removeDialogListener;
    }

    public final RemoveDialogListener removeDialogListener;
}
