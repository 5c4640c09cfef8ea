/*
 * Drives favourites and offline saving end to end under Robolectric, against the BackendServer
 * started by AppTestBase. Each test clicks rows, stars, popup menus and dialogs, then checks
 * toasts, list rows, database tables and kept files. Room reads go through db, which runs them on
 * a background thread. query instead reads raw rows from the open helper as pipe-joined strings,
 * for direct comparison. Failing saves come from taking the server down inside try/finally, so
 * later code sees it up again.
 */
package com.zenvetra.kcserevision_app;

import static com.zenvetra.kcserevision_app.SubjectMaterialsTest.openSubject;
import static com.zenvetra.kcserevision_app.SubjectMaterialsTest.rows;
import static com.zenvetra.kcserevision_app.SubjectMaterialsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetra.kcserevision_app.db.AppDatabase;
import com.zenvetra.kcserevision_app.models.Favourites;
import com.zenvetra.kcserevision_app.models.RevisionItem;
import com.zenvetra.kcserevision_app.ui.activities.DisplayActivity;
import com.zenvetra.kcserevision_app.ui.activities.FavouriteActivity;
import com.zenvetra.kcserevision_app.ui.activities.OfflineMaterialsActivity;
import com.zenvetra.kcserevision_app.ui.activities.RevisionMaterialListActivity;
import com.zenvetra.kcserevision_app.ui.activities.SaveFileActivity;

import downloader.Downloader;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Favourites (star, long-press menu, FavouriteActivity), save for offline, offline materials. */
public class FavouritesOfflineTest extends AppTestBase {
    /**
     * These are the titles of the first two topical rows in the English subject; expected toasts
     * and rows are built from them.
     */
    static final String GRAMMAR = "English Topical Questions: Grammar", COMPREHENSION = "English Topical Questions: Comprehension";

    /**
     * The application context is used for every database and file lookup.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs database work off the main thread, as Room requires, and returns its result. */
    static <T> T db(Function<AppDatabase, T> work) {
        // AppTestBase closes and clears this shared instance after each test, so each test starts
        // with a fresh one.
        AppDatabase database = AppDatabase.getInstance(app());
        try {
            // get blocks until the work finishes. Any failure, including one thrown by the work
            // itself, is rethrown as an AssertionError wrapping it.
            return CompletableFuture.supplyAsync(() -> work.apply(database)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static RevisionItem item(int id) {
        // Returns null when no row has that id.
        return db(d -> d.revisionDao().getRevisionItem(id));
    }

    /** The rows of a query, each row's columns joined by "|". */
    static List<String> query(String sql) {
        List<String> rows = new ArrayList<>();
        // Goes straight to the open helper's database, not through Room's query methods, so it
        // runs on the test thread; try-with-resources closes the cursor.
        try (Cursor c = AppDatabase.getInstance(app()).getOpenHelper().getWritableDatabase().query(sql)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                // Columns are joined with "|", for example "name|file|ans|1". A NULL column shows
                // as "null" through StringBuilder.append.
                for (int i = 0; i < c.getColumnCount(); i++) row.append(i == 0 ? "" : "|").append(c.getString(i));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** Clicks the item with this title in the popup menu the activity shows. */
    static void clickPopupItem(Activity activity, String title) {
        // The popup is the most recently added window, so the last view in the window manager's
        // list is searched.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The menu item's title is a CharSequence, so it is turned into a String before
            // comparing.
            if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                // After the click, idle runs the work the click posted to the main looper.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /**
     * Searches depth-first: the view itself if it matches, otherwise the first match in child
     * order, or null when nothing matches.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static int star(RecyclerView list, int row) {
        rows(list);
        // Gives the drawable resource the row's bookmark icon was created from, for example
        // R.drawable.ic_star_fill once the row is a favourite.
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.bookmark)).getDrawable()).getCreatedFromResId();
    }

    /** The local copy kept for offline reading of a file on the server. */
    static File kept(String file) {
        return Downloader.localFile(app(), server.url() + "/storage/revision_materials_pdfs/" + file, "materials", 1);
    }

    /**
     * The last two columns are added_at_date and expiry_date. Their first ten characters,
     * yyyy-MM-dd, must equal today and today plus seven days.
     */
    static void assertSavedToday(String row) {
        String[] c = row.split("\\|");
        assertEquals(LocalDate.now().toString(), c[c.length - 2].substring(0, 10));
        assertEquals(LocalDate.now().plusDays(7).toString(), c[c.length - 1].substring(0, 10));
    }

    /**
     * The column order matters: assertSavedToday reads the last two columns as the dates.
     */
    static final String OFFLINE = "SELECT name, file, answers_file, rev_material_id, added_at_date, expiry_date FROM OfflineMaterials";

    @Test
    public void starAndMenuAddAFavouriteOnceAndTheStarFollowsTheFlag() {
        RevisionMaterialListActivity english = openSubject(R.id.eng);
        // Tab 0 of the English subject is the topical list whose first two rows are GRAMMAR and
        // COMPREHENSION.
        RecyclerView topical = tab(english, 0);
        assertEquals(R.drawable.ic_star_border, star(topical, 0));

        topical.getChildAt(0).findViewById(R.id.bookmark).performClick();
        waitForToast(GRAMMAR + " added to favourites successfully");
        // The Favourites row records the name, both file names and material id 1.
        assertEquals(List.of(GRAMMAR + "|eng_tq_grammar.pdf|eng_tq_grammar_ans.pdf|1"),
                query("SELECT name, file, answers_file, rev_material_id FROM Favourites"));
        // Adding a favourite also sets the revision item's favourite flag.
        assertEquals(1, item(1).getFavourite());
        // The star is redrawn asynchronously after the flag changes, so the test polls for it.
        waitFor("the star filled", () -> star(topical, 0) == R.drawable.ic_star_fill);
        assertEquals(R.drawable.ic_star_border, star(topical, 1));

        // a second add, by the star or the long-press menu, only says so
        topical.getChildAt(0).findViewById(R.id.bookmark).performClick();
        waitForToast(GRAMMAR + " is your favourite ");
        // The toast is reset so that the identical expected text must come from the long-press
        // menu, not the star's earlier toast.
        ShadowToast.reset();
        topical.getChildAt(0).performLongClick();
        clickPopupItem(english, "Add to favourites");
        waitForToast(GRAMMAR + " is your favourite ");

        topical.getChildAt(1).performLongClick();
        clickPopupItem(english, "Add to favourites");
        waitForToast(COMPREHENSION + " added to favourites successfully");
        // Exactly two rows, ordered by id, show that neither repeated add inserted a duplicate.
        assertEquals(List.of("1", "2"), query("SELECT rev_material_id FROM Favourites ORDER BY id"));
        assertEquals(1, item(2).getFavourite());
    }

    @Test
    public void emptyFavouritesAndOfflineListsShowTheirEmptyLayouts() {
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        OfflineMaterialsActivity offline = Robolectric.buildActivity(OfflineMaterialsActivity.class).setup().get();
        // Both lists are opened on an empty database and must show their error layout.
        waitFor("empty layouts", () -> favourites.findViewById(R.id.error).getVisibility() == View.VISIBLE
                && offline.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        // An empty list gets no adapter at all, not an adapter with zero rows.
        assertNull(((RecyclerView) favourites.findViewById(R.id.recyclerView)).getAdapter());
        assertNull(((RecyclerView) offline.findViewById(R.id.recyclerView)).getAdapter());
        assertEquals(View.GONE, favourites.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void favouritesAreListedOpenedAndRemovedAfterConfirming() {
        // db needs a result, so the seeding work returns null.
        db(d -> {
            // Item 1 and its favourite carry last page 3 and an answers file; item 2 has no
            // answers file, which the empty answer_file check below relies on.
            d.revisionDao().insert(new RevisionItem(1, GRAMMAR, "eng_tq_grammar.pdf", "eng_tq_grammar_ans.pdf", 2, "Grammar", 1, 3, "tq", false, "", 0));
            d.revisionDao().insert(new RevisionItem(2, COMPREHENSION, "eng_tq_comprehension.pdf", null, 2, "Comprehension", 1, 0, "tq", false, "", 0));
            d.favouritesDao().insert(new Favourites(0, GRAMMAR, "eng_tq_grammar.pdf", "eng_tq_grammar_ans.pdf", "Grammar", 3, 1, "2020-01-01 10:00:00"));
            d.favouritesDao().insert(new Favourites(0, COMPREHENSION, "eng_tq_comprehension.pdf", null, "Comprehension", 0, 2, "2020-01-01 10:00:00"));
            return null;
        });

        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Loading is asynchronous, so the test waits for both the adapter and both rows.
        waitFor("the favourites", () -> list.getAdapter() != null && rows(list).size() == 2);
        assertEquals(List.of(GRAMMAR + " | Grammar", COMPREHENSION + " | Comprehension"), rows(list));

        list.getChildAt(0).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        String pdfs = server.url() + "/storage/revision_materials_pdfs/";
        assertEquals(DisplayActivity.class.getName(), reader.getComponent().getClassName());
        // The material id and last page arrive as strings, and the stored file names are expanded
        // to full storage URLs.
        assertEquals(List.of(GRAMMAR, "1", "3", pdfs + "eng_tq_grammar.pdf", pdfs + "eng_tq_grammar_ans.pdf"),
                List.of(reader.getStringExtra("name"), reader.getStringExtra("materialId"), reader.getStringExtra("last_page_accessed"),
                        reader.getStringExtra("file"), reader.getStringExtra("answer_file")));
        list.getChildAt(1).performClick();
        // A null answers file is passed to the reader as an empty string.
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("answer_file"));

        list.getChildAt(0).findViewById(R.id.more).performClick();
        clickPopupItem(activity, "Remove");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove Favourite Item", shadowOf(confirm).getTitle().toString());
        // Until the dialog is confirmed, both favourites remain.
        assertEquals(2, query("SELECT id FROM Favourites").size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(GRAMMAR + " favourite removed successfully");
        assertEquals(List.of("2"), query("SELECT rev_material_id FROM Favourites"));
        // Removal clears the favourite flag on item 1 only; item 2 keeps its flag.
        assertEquals(0, item(1).getFavourite());
        assertEquals(1, item(2).getFavourite());
        waitFor("one row left", () -> rows(list).size() == 1);
        assertEquals(COMPREHENSION + " | Comprehension", rows(list).get(0));
    }

    @Test
    public void longPressSavesTheMaterialForSevenDaysAndAFailureSaysSo() {
        RevisionMaterialListActivity english = openSubject(R.id.eng);
        RecyclerView topical = tab(english, 0);
        topical.getChildAt(0).performLongClick();
        clickPopupItem(english, "Save for offline");
        waitForToast(GRAMMAR + " successfully saved for offline view");
        List<String> saved = query(OFFLINE);
        assertEquals(1, saved.size());
        // The stored file is the full storage URL, while answers_file keeps the bare name and
        // rev_material_id is 1.
        assertTrue(saved.get(0).startsWith(GRAMMAR + "|" + server.url() + "/storage/revision_materials_pdfs/eng_tq_grammar.pdf|eng_tq_grammar_ans.pdf|1|"));
        assertSavedToday(saved.get(0));
        // A non-empty kept copy shows the download completed into the offline store.
        assertTrue(kept("eng_tq_grammar.pdf").length() > 0);

        // With the server down, the second save's download fails; finally brings the server back
        // even if an assertion throws.
        server.setDown(true);
        try {
            topical.getChildAt(1).performLongClick();
            clickPopupItem(english, "Save for offline");
            waitForToast("Error occured while saving this file " + COMPREHENSION);
        } finally {
            server.setDown(false);
        }
        // The failed save adds no row and leaves no kept file.
        assertEquals(1, query(OFFLINE).size());
        assertFalse(kept("eng_tq_comprehension.pdf").exists());
    }

    /**
     * Opens SaveFileActivity for one material, checks that the name is shown, clicks save, and
     * returns the activity so callers can wait on it.
     */
    static SaveFileActivity saveFile(String materialId, String name) {
        Intent intent = new Intent(app(), SaveFileActivity.class).putExtra("material_id", materialId).putExtra("file_name", name);
        SaveFileActivity activity = Robolectric.buildActivity(SaveFileActivity.class, intent).setup().get();
        assertEquals(name, ((TextView) activity.findViewById(R.id.txtsaveText)).getText().toString());
        activity.findViewById(R.id.save).performClick();
        return activity;
    }

    @Test
    public void saveFileActivitySavesTheMaterialAndItsAnswersAndAFailureSaysSo() {
        // item(3) and item(4) below dereference those rows, so they must exist by then.
        tab(openSubject(R.id.eng), 1);
        SaveFileActivity save = saveFile("3", "English Paper 1 2019");
        // Success means both the activity closing and the item's download status turning true.
        waitFor("saved and closed", () -> save.isFinishing()
                && item(3).getDownloadStatus());
        List<String> saved = query(OFFLINE);
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).startsWith("English Paper 1 2019|" + server.url() + "/storage/revision_materials_pdfs/eng_spp_2019_p1.pdf|eng_spp_2019_p1_ms.pdf|3|"));
        assertSavedToday(saved.get(0));
        assertTrue(kept("eng_spp_2019_p1.pdf").length() > 0);
        // The answers file is kept separately and may arrive later, so the test polls for it.
        waitFor("the answers file kept", () -> kept("eng_spp_2019_p1_ms.pdf").length() > 0);

        server.setDown(true);
        try {
            SaveFileActivity failing = saveFile("4", "English Paper 2 2018");
            waitForToast("Error occured.Try again ");
            // On failure the activity stays open, so the user can try again.
            assertFalse(failing.isFinishing());
        } finally {
            server.setDown(false);
        }
        assertEquals(1, query(OFFLINE).size());
        // A failed save leaves the download status false and adds no offline row.
        assertFalse(item(4).getDownloadStatus());
    }

    @Test
    public void offlineMaterialsOpenTheSavedCopyAndRemoveDeletesFileAndRow() {
        RevisionMaterialListActivity english = openSubject(R.id.eng);
        RecyclerView topical = tab(english, 0);
        // The saves run one at a time, each waiting for its row. saved copies i + 1 into an
        // effectively final local so the lambda can use it.
        for (int i = 0; i < 2; i++) {
            topical.getChildAt(i).performLongClick();
            clickPopupItem(english, "Save for offline");
            int saved = i + 1;
            waitFor("saved", () -> query(OFFLINE).size() == saved);
        }

        OfflineMaterialsActivity activity = Robolectric.buildActivity(OfflineMaterialsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor("the saved materials", () -> list.getAdapter() != null && rows(list).size() == 2);
        // The descriptions come from the server's data, not the seeded rows of the favourites
        // test.
        assertEquals(List.of(GRAMMAR + " | Grammar questions from past KCSE papers", COMPREHENSION + " | Comprehension passages with questions"), rows(list));
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.added_on)).getText().toString().startsWith("Saved on "));

        String pdfs = server.url() + "/storage/revision_materials_pdfs/";
        list.getChildAt(0).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(List.of(GRAMMAR, "1", "0", pdfs + "eng_tq_grammar.pdf", pdfs + "eng_tq_grammar_ans.pdf"),
                List.of(reader.getStringExtra("name"), reader.getStringExtra("materialId"), reader.getStringExtra("last_page_accessed"),
                        reader.getStringExtra("file"), reader.getStringExtra("answer_file")));
        // The URL handed to the reader maps to a kept file that already exists, so the saved copy
        // is available offline.
        assertTrue(Downloader.localFile(activity, reader.getStringExtra("file"), "materials", 1).exists());
        list.getChildAt(1).performClick();
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("answer_file"));

        list.getChildAt(0).findViewById(R.id.more).performClick();
        clickPopupItem(activity, "Remove");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(GRAMMAR + "  removed successfully");
        // Confirming the removal deletes both the kept file and the row.
        assertFalse(kept("eng_tq_grammar.pdf").exists());
        assertEquals(List.of("2"), query("SELECT rev_material_id FROM OfflineMaterials"));
        waitFor("one row left", () -> rows(list).size() == 1);
    }
}
