package com.zenvetra.kcserevision_app.ui.activities

import android.util.Log
import e.g.a.a.j.c

object PdfLoadErrorLogger : c {
    override fun onError(e: Throwable) {
        Log.e("Load File", "displaypdf: " + e.message)
    }
}
