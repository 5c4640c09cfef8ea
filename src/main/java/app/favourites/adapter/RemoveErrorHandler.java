/*
 * Error path of the favourite removal. It logs the failure message and shows a toast naming the
 * favourite, reached by walking back through the dialog, menu and menu-click listeners to the
 * adapter's list and stored position. The list and the adapter are left unchanged.
 */
package app.favourites.adapter;

import android.util.Log;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

public final class RemoveErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable it) {
        Log.e("Error ", "Saving to db " + it.getMessage());
        Toast.makeText(this.removeDialogListener.menuItemClickListener.favouriteMenuClickListener.adapter.context, this.removeDialogListener.menuItemClickListener.favouriteMenuClickListener.adapter.favourites.get(this.removeDialogListener.menuItemClickListener.favouriteMenuClickListener.position).getName() + " favourite not removed.Try later", Toast.LENGTH_SHORT).show();
    }

    public RemoveErrorHandler(RemoveDialogListener removeDialogListener) {
        this.removeDialogListener = removeDialogListener;
    }

    public final RemoveDialogListener removeDialogListener;
}
