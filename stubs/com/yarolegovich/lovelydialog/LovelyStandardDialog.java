// Small replacement for LovelyDialog's LovelyStandardDialog (com.yarolegovich:lovelydialog 1.1 API), written
// for this project; not the vendor's code. Shows a plain android.app.AlertDialog with the title, message,
// icon (tinted with the top colour) and the two buttons; a button runs its listener, then dismisses.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class LovelyStandardDialog {
    public enum ButtonLayout {
        VERTICAL
    }

    private final Context context;
    private final AlertDialog dialog;
    private Integer topColor;
    private Integer buttonsColor;
    private int iconRes;

    /**
     * buttonLayout is ignored, so the buttons keep the AlertDialog's own arrangement instead of
     * being stacked as the library's vertical layout does.
     */
    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        this.context = context;
        this.dialog = new AlertDialog.Builder(context).create();
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        topColor = context.getColor(colorRes);
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColor = context.getColor(colorRes);
        return this;
    }

    public LovelyStandardDialog setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public LovelyStandardDialog setTitle(int title) {
        dialog.setTitle(title);
        return this;
    }

    public LovelyStandardDialog setMessage(int message) {
        dialog.setMessage(context.getText(message));
        return this;
    }

    public LovelyStandardDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int text, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    public LovelyStandardDialog setNegativeButton(int text, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    private LovelyStandardDialog setButton(int which, int text, View.OnClickListener listener) {
        dialog.setButton(which, context.getText(text), (d, w) -> {
            if (listener != null) {
                listener.onClick(dialog.getButton(w));
            }
            dialog.dismiss();
        });
        return this;
    }

    public Dialog show() {
        if (iconRes != 0) {
            Drawable icon = context.getDrawable(iconRes).mutate();
            // The top colour only tints the icon here, while the library paints the dialog's whole
            // header band with it.
            if (topColor != null) {
                icon.setTint(topColor);
            }
            dialog.setIcon(icon);
        }
        dialog.show();
        if (buttonsColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonsColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonsColor);
        }
        return dialog;
    }
}
