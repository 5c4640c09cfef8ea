/*
 * Receives the result of a File download on behalf of a QuizFragment and updates that fragment's
 * UI. A success hands the downloaded file to the fragment's displayPdf and hides its progress bar.
 * A failure logs the message, shows a try-again toast, hides the progress bar and reveals the
 * fragment's error layout.
 */
package app.quiz.display;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import downloader.callback.DownloadCallback;
import downloader.request.DownloadRequest;
import downloader.result.ResultValue;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class AltPdfDownloadCallback implements DownloadCallback<File> {
    public final QuizFragment fragment;

    public AltPdfDownloadCallback(QuizFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onFailure(DownloadRequest downloadRequest, Throwable throwable) {
        if (throwable != null) {
            Log.e("Error occured ", "Error " + throwable.getMessage());
            // getContext() is null once the fragment is detached, so the UI updates are skipped
            // and only the log entry remains.
            if (this.fragment.getContext() == null) {
                return;
            }
            this.fragment.showToast("Error occured.Try again ");
            this.fragment.getProgressBar().setVisibility(View.GONE);
            LinearLayout errorLayout = this.fragment.error;
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("error");
            throw null;
        }
        // A null throwable is treated as a programming error and ends in a NullPointerException.
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onSuccess(DownloadRequest downloadRequest, ResultValue<File> resultValue) {
        if (resultValue != null) {
            File body = resultValue.value;
            Intrinsics.checkExpressionValueIsNotNull(body, "response!!.getBody()");
            this.fragment.displayPdf(body);
            this.fragment.getProgressBar().setVisibility(View.GONE);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
