/*
 * Singleton PDF viewer error listener that only logs the failure.
 */
package com.zenvetra.kcserevision_app.ui.activities

import android.util.Log
import com.github.barteksc.pdfviewer.listener.OnErrorListener

object PdfLoadErrorLogger : OnErrorListener {
    override fun onError(e: Throwable) {
        // A null exception message is logged as the text "null".
        Log.e("Load File", "displaypdf: " + e.message)
    }
}
