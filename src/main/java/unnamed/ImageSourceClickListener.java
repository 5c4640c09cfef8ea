/*
 * Routes a click to one of two image sources picked by the constructor index: 0 passes CAMERA and
 * 1 passes GALLERY to the callback's a method, then dismisses the dialog object.
 */
package unnamed;

import android.view.View;

import h.b.k.l_2;

public final class ImageSourceClickListener implements View.OnClickListener {
    public final Object dialog;
    public final Object callback;
    public final int belongingIndex;

    @Override
    public final void onClick(View view) {
        int i = this.belongingIndex;
        if (i == 0) {
            e.g.c.a.h.a listener = (e.g.c.a.h.a) this.callback;
            e.g.c.a.g.a provider = e.g.c.a.g.a.CAMERA;
            ((e.g.c.a.a) listener).a(provider);
            ((l_2) this.dialog).dismiss();
        } else if (i == 1) {
            e.g.c.a.h.a listener2 = (e.g.c.a.h.a) this.callback;
            e.g.c.a.g.a provider2 = e.g.c.a.g.a.GALLERY;
            ((e.g.c.a.a) listener2).a(provider2);
            ((l_2) this.dialog).dismiss();
        } else {
            // Any index other than 0 or 1 throws a NullPointerException when clicked.
            throw null;
        }
    }

    /**
     * The argument order is index, callback, dialog: the second argument is the callback and the
     * third is the dialog.
     */
    public ImageSourceClickListener(int i, Object obj, Object obj2) {
        this.belongingIndex = i;
        this.callback = obj;
        this.dialog = obj2;
    }
}
