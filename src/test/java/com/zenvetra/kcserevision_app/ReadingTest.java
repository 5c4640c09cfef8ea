/*
 * Robolectric tests follow a material from a tap on its row in the English list to the reader
 * activity, whose questions fragment downloads the PDF from the test server and passes it to the
 * PDF view. tapEnglishTopical builds the starting Intent, questions takes the first pager page,
 * and field and document read private state of the viewer by reflection. The tests cover saving
 * the page read when the reader is left, resuming and starting over, failure and retry while the
 * server is stopped, and the downloader used directly, including its kept-copy path and the thread
 * its callbacks run on. Each test waits on a named condition instead of a fixed delay.
 */
package com.zenvetra.kcserevision_app;

import static com.zenvetra.kcserevision_app.SubjectMaterialsTest.db;
import static com.zenvetra.kcserevision_app.SubjectMaterialsTest.openSubject;
import static com.zenvetra.kcserevision_app.SubjectMaterialsTest.rows;
import static com.zenvetra.kcserevision_app.SubjectMaterialsTest.tab;
import static com.zenvetra.kcserevision_app.SubjectMaterialsTest.withServerStopped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.quiz.display.QuizFragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.Callbacks;
import com.google.android.material.tabs.TabLayout;
import com.zenvetra.kcserevision_app.db.AppDatabase;
import com.zenvetra.kcserevision_app.models.RecentlyAccessedItem;
import com.zenvetra.kcserevision_app.models.RevisionItem;
import com.zenvetra.kcserevision_app.ui.activities.DisplayActivity;
import com.zenvetra.kcserevision_app.ui.activities.RevisionMaterialListActivity;
import com.zenvetra.kcserevision_app.ui.activities.SaveFileActivity;

import downloader.Downloader;
import downloader.fetch.FileDownloader;
import downloader.callback.DownloadCallback;
import downloader.request.DownloadBuilder;
import downloader.request.DownloadRequest;
import downloader.result.ResultValue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.ConnectionPool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A tap on a material opens DisplayActivity, which downloads the PDF and hands it to the PDF view. */
public class ReadingTest extends AppTestBase {
    /**
     * Application context, used to reach the database, the cache directory and the downloader.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Opens English from its home card, taps the Topical Questions row of that name, returns the Intent it started. */
    static Intent tapEnglishTopical(String name) {
        RevisionMaterialListActivity english = openSubject(R.id.eng);
        RecyclerView list = tab(english, 0);
        // The " |" after the name keeps a row whose title only begins with name from counting as a
        // match.
        waitFor(name, () -> rows(list).stream().anyMatch(r -> r.startsWith(name + " |")));
        // Only rows already laid out as children are searched, and a row is clicked only when its
        // name view equals name exactly; if none matches, no activity starts and the returned
        // Intent is null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
            }
        }
        // The Intent is only returned, so each caller builds the activity from it and drives its
        // lifecycle itself.
        return shadowOf(english).getNextStartedActivity();
    }

    static QuizFragment questions(DisplayActivity reader) {
        ViewPager pager = reader.findViewById(R.id.viewPagerMaterial);
        // Page 0 of the material pager, the fragment behind the Questions tab.
        return (QuizFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /** A private field of the PDF viewer's classes: the options it was loaded with, the document it was given. */
    static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses, so
            // name must be declared on that exact class; a missing field or a refused access
            // becomes an AssertionError that fails the test at this call.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The file the PDF view was last asked to open. */
    static File document(PDFView view) {
        // Three hops: the view's decoding task, that task's document source, then the source's
        // file.
        return (File) field(field(field(view, "decodingAsyncTask"), "docSource"), "file");
    }

    @Test
    public void tapDownloadsIntoThePdfViewAndLeavingSavesThePageRead() {
        ShadowPausedAsyncTask.overrideExecutor(r -> { }); // the PDF view's native decoding cannot run here: hold it
        ActivityController<DisplayActivity> screen = Robolectric.buildActivity(DisplayActivity.class,
                tapEnglishTopical("English Topical Questions: Grammar")).setup();
        DisplayActivity reader = screen.get();
        assertEquals("English Topical Questions: Grammar", ((TextView) reader.findViewById(R.id.toolbar_title)).getText().toString());
        TabLayout tabs = reader.findViewById(R.id.tabs_layout_material);
        // Two tabs because this material has an answers file, eng_tq_grammar_ans.pdf; the
        // comprehension material given a null answers file below gets one tab.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Questions", tabs.getTabAt(0).getText());
        assertEquals("Answers", tabs.getTabAt(1).getText());

        QuizFragment quiz = questions(reader);
        // The progress bar turning GONE is the signal that the download finished.
        waitFor("the download", () -> quiz.getProgressBar().getVisibility() == View.GONE);
        // Expected path: the cache directory, then the "materials" directory, then the file name
        // from the URL.
        assertEquals(new File(reader.getCacheDir(), "materials/eng_tq_grammar.pdf"), document(quiz.pdfView));
        assertTrue(document(quiz.pdfView).length() > 0);
        // Page 0 because this material has no page read yet.
        assertEquals(0, field(quiz.pdfView, "defaultPage"));
        assertTrue(quiz.pdfView.isSwipeVertical());
        assertEquals(false, field(quiz.pdfView, "nightMode"));

        LiveData<List<RecentlyAccessedItem>> recent = AppDatabase.getInstance(app).recentlyAccessedDao().getRecentlyAccessed();
        // Room only fills LiveData while it is observed, so an empty observer that is never
        // removed keeps getValue populated.
        recent.observeForever(items -> { });
        waitFor("recently accessed", () -> recent.getValue() != null && !recent.getValue().isEmpty());
        RecentlyAccessedItem opened = recent.getValue().get(0);
        // Id 1 is the same revision item whose saved page is checked after leaving.
        assertEquals(1, opened.getId());
        assertEquals("eng_tq_grammar.pdf", opened.getFile());
        assertEquals("eng_tq_grammar_ans.pdf", opened.getAnswersFile());

        ((Callbacks) field(quiz.pdfView, "callbacks")).callOnPageChange(2, 5); // the viewer turns to page 3 of 5
        // The label is one-based, so page index 2 of 5 shows as "3/5".
        assertEquals("3/5", quiz.pageInfo.getText().toString());
        // Pausing and stopping the reader is what triggers the save; the wait needs both the
        // revision item and the recent entry to hold index 2.
        screen.pause().stop();
        waitFor("the page saved", () -> db(dao -> dao.getRevisionItem(1)).getLastReadPage() == 2
                && recent.getValue().get(0).getLastReadPage() == 2);
        // Item 2 keeps page 0, so only the opened material's page is written.
        assertEquals(0, db(dao -> dao.getRevisionItem(2)).getLastReadPage());
    }

    @Test
    public void aMaterialReadBeforeResumesAtItsPageAndStartOverReloadsFromTheFirst() {
        // Stores material 2 with a null answers file and a saved page that the reader is expected
        // to reopen at, 3.
        db(dao -> {
            dao.insert(new RevisionItem(2, "English Topical Questions: Comprehension", "eng_tq_comprehension.pdf", null, 2,
                    "Comprehension passages with questions", 0, 3, "tq", false, "", 0));
            return null;
        });
        DisplayActivity reader = Robolectric.buildActivity(DisplayActivity.class,
                tapEnglishTopical("English Topical Questions: Comprehension")).setup().get();
        // One tab: with no answers file only Questions is shown.
        assertEquals(1, ((TabLayout) reader.findViewById(R.id.tabs_layout_material)).getTabCount());
        QuizFragment quiz = questions(reader);
        waitFor("the download", () -> quiz.getProgressBar().getVisibility() == View.GONE);
        assertEquals(3, field(quiz.pdfView, "defaultPage"));

        // Snackbar text and action ids come from the Material Components library.
        View bar = reader.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Resuming from where you left..", ((TextView) bar).getText().toString());
        TextView startOver = reader.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("START OVER", startOver.getText().toString());
        startOver.performClick();
        // defaultPage returning to 0 shows that the document was loaded again from the first page.
        waitFor("the reload from page 0", () -> field(quiz.pdfView, "defaultPage").equals(0));

        // The save-offline menu item starts SaveFileActivity with the material id as a string and
        // the material's title as file_name.
        shadowOf(reader).clickMenuItem(R.id.action_save_offline);
        Intent save = shadowOf(reader).getNextStartedActivity();
        assertEquals(SaveFileActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("2", save.getStringExtra("material_id"));
        assertEquals("English Topical Questions: Comprehension", save.getStringExtra("file_name"));
    }

    @Test
    public void aFailedDownloadShowsTheErrorLayoutAndRetryDownloadsOnceTheServerIsBack() {
        Intent tap = tapEnglishTopical("English Topical Questions: Comprehension");
        // Cast so the task counts can be read; equal totals mean no download is queued or running.
        ThreadPoolExecutor downloads = (ThreadPoolExecutor) Downloader.EXECUTOR;
        // The activity is built inside the block given to withServerStopped; the retry below comes
        // after that block has returned.
        QuizFragment quiz = withServerStopped(() -> {
            QuizFragment failed = questions(Robolectric.buildActivity(DisplayActivity.class, tap).setup().get());
            // the cache download and then the kept-copy one both fail
            waitFor("the failed downloads", () -> failed.error.getVisibility() == View.VISIBLE
                    && downloads.getTaskCount() == downloads.getCompletedTaskCount());
            idle();
            return failed;
        });
        assertEquals(View.VISIBLE, quiz.error.getVisibility());
        assertEquals(View.GONE, quiz.getProgressBar().getVisibility());
        // No file is left in the cache after the failed download.
        assertFalse(new File(app.getCacheDir(), "materials/eng_tq_comprehension.pdf").exists());
        quiz.getView().findViewById(R.id.btn_retry).performClick();
        waitFor("the download", () -> quiz.getProgressBar().getVisibility() == View.GONE);
        assertEquals(View.GONE, quiz.error.getVisibility());
        assertEquals(new File(app.getCacheDir(), "materials/eng_tq_comprehension.pdf"), document(quiz.pdfView));
    }

    /** What a download called back with, and whether on the main thread. */
    static final class Result implements DownloadCallback<File> {
        /**
         * The downloaded File on success, the Throwable on failure, and null until a callback has
         * run.
         */
        Object value;
        boolean onMainThread;

        public void onSuccess(DownloadRequest request, ResultValue<File> result) {
            // Whichever callback runs records its own thread, so one flag covers both outcomes.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            value = result.value;
        }

        public void onFailure(DownloadRequest request, Throwable throwable) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            value = throwable;
        }
    }

    /**
     * type is passed to the downloader unchanged; the kept-copy test gives Downloader.localFile
     * the same type to find the file that download uses.
     */
    private Result download(String url, int type) {
        Result result = new Result();
        DownloadBuilder request = Downloader.download(app);
        request.url = url;
        request.dirName = "materials";
        request.type = type;
        request.enqueue(result);
        return result;
    }

    @Test
    public void downloaderUsesAKeptCopyWithoutTheNetworkAndReportsAFailureOnTheMainThread() throws Exception {
        // A path the server does not have, so only the kept copy can satisfy a download.
        String url = server.url() + "/storage/revision_materials_pdfs/not_on_the_server.pdf";
        File kept = Downloader.localFile(app, url, "materials", 1);
        // Writes "kept" into the file; the later read proves the type 1 download returned the file
        // without overwriting it.
        Files.write(kept.toPath(), "kept".getBytes());
        Result offline = download(url, 1);
        // Same URL with type 2 goes to the server and must fail, reported as an Exception.
        Result online = download(url, 2);
        waitFor("both downloads", () -> offline.value != null && online.value != null);
        assertEquals(kept, offline.value);
        assertEquals("kept", new String(Files.readAllBytes(kept.toPath())));
        assertTrue(String.valueOf(online.value), online.value instanceof Exception);
        assertTrue(offline.onMainThread && online.onMainThread);
        ConnectionPool pool = FileDownloader.sharedClient.connectionPool();   // the refused download's connection is free again
        // Equal counts mean every pooled connection is idle, so the failed response was released.
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());
    }

    @Test
    public void leavingTheReaderWhileItsDownloadsFailIsQuiet() throws Exception {
        ThreadPoolExecutor downloads = (ThreadPoolExecutor) Downloader.EXECUTOR;
        try (ServerSocket silent = new ServerSocket(0)) {   // takes the downloads' connections and answers nothing
            List<Socket> held = new CopyOnWriteArrayList<>();
            // The accept loop ends when closing the socket makes accept throw.
            new Thread(() -> {
                try {
                    while (true) held.add(silent.accept());
                } catch (IOException closed) {
                }
            }).start();
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/storage/revision_materials_pdfs/";
            // The extras point both files at the silent socket, so the downloads connect and then
            // wait.
            Intent tap = tapEnglishTopical("English Topical Questions: Grammar")
                    .putExtra("file", url + "eng_tq_grammar.pdf").putExtra("answer_file", url + "eng_tq_grammar_ans.pdf");
            // The reader is destroyed at once, while both downloads are still waiting for a reply.
            Robolectric.buildActivity(DisplayActivity.class, tap).setup().pause().stop().destroy();
            // Two connections: one for the questions file, one for the answers file.
            waitFor("both downloads connected", () -> held.size() == 2);
            // Closing the listener and every held socket makes both downloads fail after the
            // reader is gone.
            silent.close();
            for (Socket s : held) s.close();
        }
        // The test passes if the downloads finish and the remaining work runs without throwing.
        waitFor("the failed downloads", () -> downloads.getTaskCount() == downloads.getCompletedTaskCount());
        idle();
    }
}
