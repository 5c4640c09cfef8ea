/*
 * Stateless singleton click listener whose onClick ignores every click and accepts a null view.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.view.View

object NoOpClickListener: View.OnClickListener {
    override fun onClick(view: View?) {
        Unit
    }
}
