/*
 * Supplies two shared dialog click listeners, keyed by action 0 and 1, whose clicks perform no
 * work.
 */
package unnamed;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener ONE_ACTION = new NoOpDialogClickListener(1);
    public static final NoOpDialogClickListener ZERO_ACTION = new NoOpDialogClickListener(0);
    public final int action;

    // Both actions do nothing beyond letting the dialog close
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        if (i2 != 0) {
            if (i2 != 1) {
                // An action other than 0 or 1, possible only through the public constructor,
                // throws a NullPointerException.
                throw null;
            }
            return;
        }
    }

    public NoOpDialogClickListener(int i) {
        this.action = i;
    }
}
