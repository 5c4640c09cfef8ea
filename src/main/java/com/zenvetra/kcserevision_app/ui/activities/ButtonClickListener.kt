/*
 * Handles clicks from the save screen's two buttons by their index. Index 0 starts offline-save
 * preparation on the held SaveFileActivity, and index 1 closes that activity.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.view.View

import androidx.appcompat.app.AlertDialog

import unnamed.NoOpDialogClickListener

/**
 * activity is typed Any, so each branch casts it with as. Attaching this listener to any other
 * kind of object throws ClassCastException on click.
 */
class ButtonClickListener(val index: Int, val activity: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0->{
                (activity as SaveFileActivity).prepareOfflineSave()
                // the dialog is only built, never shown
                AlertDialog.Builder(activity)
                    .setTitle("Rewarded Video Ad")
                    .setMessage("Watch the following ad to the end in order to save ${activity.materialName} for offline viewing")
                    .setPositiveButton("OKAY",NoOpDialogClickListener.ZERO_ACTION)
                    .setNegativeButton("LATER",NoOpDialogClickListener.ONE_ACTION)
                    .create()
            }
            1->{
                (activity as SaveFileActivity).finish()
            }
        }
    }
}
