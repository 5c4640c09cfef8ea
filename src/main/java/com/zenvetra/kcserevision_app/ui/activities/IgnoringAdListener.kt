/*
 * Singleton listener for the Google Mobile Ads SDK's initialization callback; it discards the
 * reported status and does nothing.
 */
package com.zenvetra.kcserevision_app.ui.activities

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object IgnoringAdListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {}
}
