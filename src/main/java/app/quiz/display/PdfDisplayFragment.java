/*
 * Downloads a PDF from a URL into the "materials" directory and renders it in a PDFView, with a
 * progress bar while loading and an error layout with a retry button on failure. The URL and two
 * viewer flags come from the arguments set by the Factory and are read in onCreate; onCreateView
 * binds the views and starts loadMaterial. A first request with type 2 reports to an inline
 * callback. On failure, that callback enqueues a second request with type 1 whose result goes to
 * PdfDownloadCallback; either success path ends in loadPdf.
 */
package app.quiz.display;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.db.AppDatabase;

import downloader.Downloader;
import downloader.callback.DownloadCallback;
import downloader.request.DownloadBuilder;
import downloader.request.DownloadRequest;
import downloader.result.ResultValue;

import java.io.File;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class PdfDisplayFragment extends Fragment {
    /**
     * Create instances through FACTORY.newInstance so location and both flags are present in the
     * arguments.
     */
    public static final Factory FACTORY = new Factory(null);

    /**
     * The download URL; loadMaterial reads it from here for both attempts, while its own url
     * argument is only checked for null.
     */
    public String location;
    /**
     * Boxed and set only from arguments; if either flag stays null, loadPdf throws before the
     * document loads.
     */
    public Boolean horizontalSwipe;
    public Boolean nightMode;

    public ProgressBar progressBar;

    public PDFView pdfView;
    public LinearLayout error;
    public HashMap findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.location = args.getString("location");
            // getBoolean yields false for a missing key, so absent flags mean vertical swiping and
            // night mode off.
            this.horizontalSwipe = Boolean.valueOf(args.getBoolean("horizontal_swipe"));
            this.nightMode = Boolean.valueOf(args.getBoolean("nightmode"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragments_answers_display, container, false);
        View findViewById = view.findViewById(R.id.pdfView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.pdfView)");
        this.pdfView = (PDFView) findViewById;
        Context ctx = getContext();
        AppDatabase instance = ctx != null ? AppDatabase.Companion.getInstance(ctx) : null;
        // A null context, as on a detached fragment, throws here before the remaining views are
        // bound.
        if (instance == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        View findViewById2 = view.findViewById(R.id.progressBar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.progressBar)");
        this.progressBar = (ProgressBar) findViewById2;
        View findViewById3 = view.findViewById(R.id.error);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.error)");
        this.error = (LinearLayout) findViewById3;
        View findViewById4 = view.findViewById(R.id.no_internet);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.no_internet)");
        TextView no_internet = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.error_loading);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.error_loading)");
        TextView error_loading = (TextView) findViewById5;
        String str = this.location;
        if (str != null) {
            // Runs only after progressBar and error are bound, since loadMaterial throws if either
            // is still null.
            loadMaterial(str);
            View findViewById6 = view.findViewById(R.id.btn_retry);
            Intrinsics.checkExpressionValueIsNotNull(findViewById6, "view.findViewById(R.id.btn_retry)");
            ((ImageButton) findViewById6).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View button) {
                    PdfDisplayFragment fragment = PdfDisplayFragment.this;
                    String currentLocation = fragment.location;
                    if (currentLocation == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    fragment.loadMaterial(currentLocation);
                }
            });
            return view;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Shows the progress bar and hides the error layout, then enqueues the first download; the UI
     * is settled later by whichever callback answers.
     */
    public final void loadMaterial(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        ProgressBar progressBar2 = this.progressBar;
        if (progressBar2 != null) {
            progressBar2.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = this.error;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
                DownloadBuilder request = Downloader.download(getContext());
                request.url = this.location;
                request.dirName = "materials";
                // The first attempt uses type 2; the failure path below falls back to type 1.
                request.type = 2;
                request.enqueue(new DownloadCallback<File>() {
                    @Override
                    public void onFailure(DownloadRequest downloadRequest, Throwable throwable) {
                        // A null throwable is treated as a programming error and throws a
                        // NullPointerException.
                        if (throwable == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Log.e("Error occured ", "Error " + throwable.getMessage());
                        // A detached fragment ends here, with no toast and no fallback request.
                        if (PdfDisplayFragment.this.getContext() == null) {
                            return;
                        }
                        PdfDisplayFragment.this.showToast("Error occured.Try again ");
                        // request the file again with directory type 1
                        PdfDisplayFragment fragment = PdfDisplayFragment.this;
                        DownloadBuilder retry = Downloader.download(fragment.getContext());
                        retry.url = fragment.location;
                        retry.dirName = "materials";
                        retry.type = 1;
                        // The lines below still hide the progress bar and show the error layout
                        // right after enqueuing; loadPdf hides the error layout again if a
                        // download later succeeds.
                        retry.enqueue(new PdfDownloadCallback(fragment));
                        PdfDisplayFragment.this.getProgressBar().setVisibility(View.GONE);
                        LinearLayout errorLayout = PdfDisplayFragment.this.error;
                        if (errorLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("error");
                            throw null;
                        }
                        errorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(DownloadRequest downloadRequest, ResultValue<File> resultValue) {
                        // A null result is treated as a programming error and throws.
                        if (resultValue == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        File body = resultValue.value;
                        Intrinsics.checkExpressionValueIsNotNull(body, "response!!.getBody()");
                        PdfDisplayFragment.this.loadPdf(body);
                        PdfDisplayFragment.this.onDownloaded(body);
                        PdfDisplayFragment.this.getProgressBar().setVisibility(View.GONE);
                    }
                });
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("error");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        throw null;
    }

    /**
     * Throws if called before onCreateView has bound the progress bar.
     */
    public final ProgressBar getProgressBar() {
        ProgressBar progressBar2 = this.progressBar;
        if (progressBar2 != null) {
            return progressBar2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        throw null;
    }

    /**
     * Renders the file by hiding the error layout and building a PDFView configuration, in which
     * nothing is shown until load() is called at the end. Both flag fields must be non-null by
     * then.
     */
    public final void loadPdf(File file) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        PDFView pDFView = this.pdfView;
        if (pDFView != null) {
            pDFView.useBestQuality(true);
            LinearLayout linearLayout = this.error;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
                PDFView pDFView2 = this.pdfView;
                if (pDFView2 != null) {
                    PDFView.Configurator builder = pDFView2.fromFile(file);
                    builder.enableSwipe(true);
                    Boolean bool = this.horizontalSwipe;
                    if (bool != null) {
                        builder.swipeHorizontal(bool.booleanValue());
                        builder.enableDoubletap(true);
                        builder.defaultPage(0);
                        builder.enableAnnotationRendering(false);
                        builder.password(null);
                        builder.enableAntialiasing(true);
                        builder.spacing(0);
                        builder.autoSpacing(true);
                        // Pages are scaled to fit the view width rather than each page separately,
                        // and scroll freely with fling but no page snapping.
                        builder.pageFitPolicy(FitPolicy.WIDTH);
                        builder.fitEachPage(false);
                        builder.pageSnap(false);
                        builder.pageFling(true);
                        Boolean bool2 = this.nightMode;
                        if (bool2 != null) {
                            // load() starts rendering with every option set above.
                            builder.nightMode(bool2.booleanValue());
                            builder.load();
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("pdfView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("error");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pdfView");
        throw null;
    }

    /**
     * getContext() is null on a detached fragment; both callbacks in this document check for that
     * before calling here.
     */
    public final void showToast(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public final void onDownloaded(File file) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Factory {
        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * For example, newInstance(url, true, false) gives horizontal page swiping with night mode
         * off.
         */
        public final PdfDisplayFragment newInstance(String location, boolean horizontalSwipe, boolean nightMode) {
            Intrinsics.checkParameterIsNotNull(location, "location");
            PdfDisplayFragment fragment = new PdfDisplayFragment();
            Bundle bundle = new Bundle();
            bundle.putString("location", location);
            bundle.putBoolean("horizontal_swipe", horizontalSwipe);
            bundle.putBoolean("nightmode", nightMode);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
