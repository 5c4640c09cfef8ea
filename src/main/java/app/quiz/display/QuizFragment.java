/*
 * Shows a downloaded PDF of revision material and remembers the page the reader reached. The
 * factory packs the item id, saved page, file location and two display flags into arguments, and
 * onCreate unpacks them. onCreateView binds the views and starts the download, and a successful
 * download hands the file to displayPdf, which opens it at the saved page. The page listener keeps
 * currentPage up to date, and onPause and onStop write it to two database tables off the main
 * thread. When the saved page is above zero, a snackbar offers to reload from the first page.
 */
package app.quiz.display;

import android.app.Activity;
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
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.material.snackbar.Snackbar;
import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.db.AppDatabase;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import downloader.Downloader;
import downloader.callback.DownloadCallback;
import downloader.request.DownloadBuilder;
import downloader.request.DownloadRequest;
import downloader.result.ResultValue;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

public final class QuizFragment extends Fragment {
    /**
     * Zero-based index of the page last shown. The page listener in displayPdf updates it, and
     * updateLastPage saves it.
     */
    public int currentPage;
    public AppDatabase db;
    public PDFView pdfView;
    public String revisionItemId;
    /**
     * Saved page as decimal text from the arguments. displayPdf and onCreateView both parse it, so
     * it must be non-null numeric text or they throw. The start-over action sets it to "0".
     */
    public String lastPageAccessed;
    /**
     * Both flags are unboxed when passed to the configurator. onCreate fills them with getBoolean,
     * which yields false for a missing key; they stay null only when the fragment has no arguments
     * at all.
     */
    public Boolean horizontalSwipe;
    public Boolean nightMode;
    public LinearLayout error;
    public ProgressBar progressBar;
    public TextView pageInfo;
    public String location;
    public String logTag = "QuizFragment";
    public HashMap findViewCache;
    /**
     * Single factory instance with a private constructor. It builds fragments whose argument keys
     * match the ones onCreate reads.
     */
    public static final QuizFragment.QuizFragmentFactory Companion = new QuizFragment.QuizFragmentFactory();

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the error layout and loads the file using the stored swipe and night-mode flags. The
     * configurator calls only collect settings, so load() has to come last for them to apply.
     */
    public final void displayPdf(File file) {
        pdfView.useBestQuality(true);
        error.setVisibility(View.GONE);
        PDFView.Configurator configurator = pdfView.fromFile(file);
        configurator.enableSwipe(true);
        configurator.swipeHorizontal(horizontalSwipe);
        configurator.enableDoubletap(true);
        // Uses the same zero-based numbering the page listener reports, so a saved "4" reopens
        // where currentPage was 4.
        configurator.defaultPage(Integer.parseInt(Objects.requireNonNull(lastPageAccessed)));
        configurator.onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                currentPage = page;
                // Shown one-based: page 0 of 12 displays "1/12".
                pageInfo.setText((page + 1) + "/" + pageCount);
            }
        });
        configurator.onError(new OnErrorListener() {
            @Override
            public final void onError(Throwable throwable) {
                // Render errors are only logged, and the error layout stays hidden.
                Log.e(logTag, "displaypdf: Error " + throwable.getMessage());
            }
        });
        configurator.enableAnnotationRendering(false);
        configurator.password(null);
        configurator.enableAntialiasing(true);
        configurator.spacing(0);
        configurator.autoSpacing(true);
        configurator.pageFitPolicy(FitPolicy.WIDTH);
        configurator.fitEachPage(false);
        configurator.pageSnap(false);
        configurator.pageFling(true);
        configurator.nightMode(nightMode);
        configurator.load();
    }

    /**
     * Shows the spinner and downloads the material into the materials directory. On success it
     * displays the file; on failure it shows the error layout and queues a second download with a
     * different type and a separate callback.
     */
    public final void loadMaterial(String url) {
        progressBar.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        DownloadBuilder request = Downloader.download(getContext());
        request.url = location;
        request.dirName = "materials";
        request.type = 2;
        request.enqueue(new DownloadCallback<File>() {
            @Override
            public void onFailure(DownloadRequest task, Throwable throwable) {
                Log.e("Error occured ", "Error " + throwable.getMessage());
                // The callback can arrive after the fragment has detached. Without a context
                // neither the toast nor the retry can be built, so nothing else runs.
                if (getContext() == null) {
                    return;
                }
                showToast("Error occured.Try again ");
                DownloadBuilder retryRequest = Downloader.download(getContext());
                retryRequest.url = location;
                retryRequest.dirName = "materials";
                retryRequest.type = 1;
                // This fragment is handed to AltPdfDownloadCallback, which receives the result of
                // the second download.
                retryRequest.enqueue(new AltPdfDownloadCallback(QuizFragment.this));
                getProgressBar().setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(DownloadRequest task, ResultValue<File> response) {
                File file = response.value;
                displayPdf(file);
                // onFileLoaded is empty, so displayPdf does all the work here.
                onFileLoaded(file);
                Log.e(logTag, "onLoad: File " + file.getAbsoluteFile());
                getProgressBar().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keys must match those written by QuizFragmentFactory.newInstance. getString gives null
        // for a missing key.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.location = arguments.getString("location");
            this.horizontalSwipe = arguments.getBoolean("horizontal_swipe");
            this.nightMode = arguments.getBoolean("nightmode");
            this.revisionItemId = arguments.getString("revision_item_id");
            this.lastPageAccessed = arguments.getString("last_page_accessed");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_display, container, false);
        this.pdfView = view.findViewById(R.id.pdfView);
        Context context = this.getContext();
        // Throws NullPointerException when the fragment has no context, so db is never null once
        // the view exists.
        this.db = Objects.requireNonNull(context != null ? AppDatabase.Companion.getInstance(context) : null);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.error = view.findViewById(R.id.error);
        TextView noInternet = view.findViewById(R.id.no_internet);
        TextView errorLoading = view.findViewById(R.id.error_loading);
        this.pageInfo = view.findViewById(R.id.page_info);
        // The download starts as soon as the views are bound. location must come from the
        // arguments, or requireNonNull throws.
        loadMaterial(Objects.requireNonNull(location));
        ImageButton retryButton = view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Retry repeats the whole download, including the spinner and the error-layout
                // reset.
                loadMaterial(Objects.requireNonNull(location));
            }
        });
        Log.e("Page", "Last AccessedPage is " + this.lastPageAccessed);

        // Offer to start over when the material was opened before
        if (Integer.parseInt(Objects.requireNonNull(lastPageAccessed)) > 0) {
            // The snackbar is anchored to the activity's content view, so the fragment must be
            // attached here.
            Activity activity = Objects.requireNonNull(this.getActivity());
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), "Resuming from where you left..", Snackbar.LENGTH_LONG);
            snackbar.setAction("START OVER", new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Reset before the reload so displayPdf parses "0" and opens the first page.
                    lastPageAccessed = "0";
                    loadMaterial(Objects.requireNonNull(location));
                }
            });
            snackbar.show();
        }

        return view;
    }

    public final void onFileLoaded(File file) {
    }

    /**
     * Both writes run on the RxJava io scheduler, so the database is not touched on the main
     * thread. The page arrives as a parameter, and the item id is parsed from revisionItemId
     * inside the action. A non-numeric id therefore fails there and is delivered to
     * ErrorConsumer.instance.
     */
    public final void updateLastPage(final int currentPage) {
        Completable.fromAction(new Action() {
            @Override
            public final void run() {
                db.revisionDao().setLastReadPage(Integer.parseInt(Objects.requireNonNull(revisionItemId)), currentPage);
                db.recentlyAccessedDao().updateLastPageAccessed(currentPage, Integer.parseInt(Objects.requireNonNull(revisionItemId)));
            }
        }).subscribeOn(Schedulers.io()).subscribe(PageUpdateAction.instance, ErrorConsumer.instance);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("Page", "Page Accesssed is " + this.currentPage);
        // Because the page is saved on both pause and stop, stopping queues a second write of the
        // same page.
        this.updateLastPage(this.currentPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("Page", "Page Accesssed is " + this.currentPage);
        this.updateLastPage(this.currentPage);
    }

    public static final class QuizFragmentFactory {
        private QuizFragmentFactory() {
        }

        /**
         * Arguments go in this order: item id, saved page, location, then the two flags. Both id
         * strings are parsed to int later, so they must hold decimal digits.
         */
        public final QuizFragment newInstance(String revisionItem_Id, String last_page_accessed, String location, boolean horizontalSwipe, boolean nightMode) {
            QuizFragment fragment = new QuizFragment();
            Bundle bundle = new Bundle();

            bundle.putString("location", location);
            bundle.putBoolean("horizontal_swipe", horizontalSwipe);
            bundle.putBoolean("nightmode", nightMode);
            bundle.putString("revision_item_id", revisionItem_Id);
            bundle.putString("last_page_accessed", last_page_accessed);

            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
