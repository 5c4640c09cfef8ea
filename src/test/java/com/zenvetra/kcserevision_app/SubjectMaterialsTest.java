/*
 * Drives the subject screens under Robolectric: openSubject clicks a home-screen card and builds
 * RevisionMaterialListActivity from the Intent that click started, tab pages the ViewPager and
 * waits until the chosen fragment shows rows or its empty layout, and rows lays a list out so its
 * row texts can be read. db runs Room work on a worker thread so tests can seed or read stored
 * items, and withServerStopped takes the backend replacement down around a block. The tests check
 * tab titles, rows per material type, the extras passed to DisplayActivity, rows shown with the
 * server down, what a refresh keeps of a stored row, and that a list whose view the pager dropped
 * stops updating.
 */
package com.zenvetra.kcserevision_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.db.RevisionDao;

import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;
import com.zenvetra.kcserevision_app.db.AppDatabase;
import com.zenvetra.kcserevision_app.models.RevisionItem;
import com.zenvetra.kcserevision_app.ui.activities.DisplayActivity;
import com.zenvetra.kcserevision_app.ui.activities.MainActivity;
import com.zenvetra.kcserevision_app.ui.activities.RevisionMaterialListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A subject card opens RevisionMaterialListActivity, whose tabs list the subject's materials by type. */
public class SubjectMaterialsTest extends AppTestBase {

    /** Clicks a subject card on the home screen and opens the screen it starts, with the Intent it started. */
    static RevisionMaterialListActivity openSubject(int cardId) {
        // The preference is written before MainActivity is built so the home screen reads it when
        // it is created; commit writes at once, where apply could still be pending.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("app_intro_activity", "yes").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(cardId).performClick();
        // The click must have started an activity, or intent is null and the next line fails with
        // a NullPointerException rather than an assertion.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RevisionMaterialListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RevisionMaterialListActivity.class, intent).setup().get();
    }

    /** Shows a tab and returns its list, once it shows rows (or, for empty, its empty layout). */
    static RecyclerView tab(RevisionMaterialListActivity activity, int position, boolean empty) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        // Relies on getItem returning the fragment the adapter keeps for that position; a newly
        // made fragment would have no view and the wait below would time out.
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        waitFor("tab " + position, () -> tab.getView() != null && (empty
                ? tab.getView().findViewById(R.id.constraintLayout2).getVisibility() == View.VISIBLE
                : rows(tab.getView().findViewById(R.id.recyclerView)).size() > 0));
        return tab.getView().findViewById(R.id.recyclerView);
    }

    static RecyclerView tab(RevisionMaterialListActivity activity, int position) {
        return tab(activity, position, false);
    }

    /** The rows the list shows: the texts of each row's name and description. */
    static List<String> rows(RecyclerView list) {
        // A RecyclerView makes child views only for rows that fit once it is laid out, so a fixed
        // 480 by 2000 px area keeps every row of these short lists visible; a row below 2000 px
        // would be left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.name)).getText() + " | " + ((TextView) row.findViewById(R.id.desc)).getText());
        }
        return rows;
    }

    /** Runs database work off the main thread, as Room requires, and returns its result. */
    static <T> T db(Function<RevisionDao, T> work) {
        // A new single-thread executor per call, shut down in finally, so no worker thread
        // outlives the call; an exception from the work arrives wrapped in ExecutionException and
        // becomes an AssertionError that fails the test.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(() -> work.apply(AppDatabase.getInstance(RuntimeEnvironment.getApplication()).revisionDao())).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }

    /** Waits until the list shows exactly these rows ("name | description"). */
    static void showsRows(RecyclerView list, String... expected) {
        try {
            // If waitFor gives up with an AssertionError, the rows are compared once more so the
            // failure shows the expected and the actual lists.
            waitFor("rows", () -> rows(list).equals(List.of(expected)));
        } catch (AssertionError timedOut) {
            assertEquals(List.of(expected), rows(list));
        }
    }

    /** Stops the backend replacement for the work, then starts a new one on the same port. */
    static <T> T withServerStopped(Supplier<T> work) {
        // The port is the text after the last colon of the URL, so a URL ending in ":8080" gives
        // 8080; the new server must use it again so URLs the app already holds keep working.
        int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        server.stop();
        try {
            return work.get();
        } finally {
            // Runs even when the work throws, so later tests always have a server in the shared
            // field.
            server = new BackendServer().start(port);
        }
    }

    static List<String> tabTitles(RevisionMaterialListActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabs_layout);
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a tab with no text into "null" rather than failing.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    @Test
    public void englishCardListsItsMaterialsByTypeAndARowOpensTheReader() {
        RevisionMaterialListActivity english = openSubject(R.id.eng);
        assertEquals("English's Revision Materials", ((TextView) english.findViewById(R.id.subject_name)).getText().toString());
        assertEquals(List.of("Topical Question", "Past Papers", "Notes", "Set Books"), tabTitles(english));

        RecyclerView topical = tab(english, 0);
        showsRows(topical, "English Topical Questions: Grammar | Grammar questions from past KCSE papers",
                "English Topical Questions: Comprehension | Comprehension passages with questions");
        showsRows(tab(english, 3), "Blossoms of the Savannah | Set book guide", "A Doll's House | Set book guide");

        topical.getChildAt(0).performClick();
        Intent reader = shadowOf(english).getNextStartedActivity();
        String pdfs = server.url() + "/storage/revision_materials_pdfs/";
        assertEquals(DisplayActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("English Topical Questions: Grammar", reader.getStringExtra("name"));
        assertEquals("1", reader.getStringExtra("materialId"));
        // Every extra is passed as a String, so the id and the last page read back as "1" and "0".
        assertEquals("0", reader.getStringExtra("last_page_accessed"));
        assertEquals(pdfs + "eng_tq_grammar.pdf", reader.getStringExtra("file"));
        assertEquals(pdfs + "eng_tq_grammar_ans.pdf", reader.getStringExtra("answer_file"));
        topical.getChildAt(1).performClick();
        // The second topical row has no answers file, and the reader gets an empty string for it
        // rather than no extra.
        assertEquals("", shadowOf(english).getNextStartedActivity().getStringExtra("answer_file"));
    }

    @Test
    public void biologyHasNoSetBooksAndPhysicsShowsEmptyLayouts() {
        RevisionMaterialListActivity biology = openSubject(R.id.bio);
        assertEquals(List.of("Topical Question", "Past Papers", "Notes"), tabTitles(biology));
        showsRows(tab(biology, 1), "Biology Paper 1 2019 | KCSE 2019 Biology paper 1 with marking scheme",
                "Biology Paper 2 2018 | KCSE 2018 Biology paper 2");

        RevisionMaterialListActivity physics = openSubject(R.id.phy);
        assertEquals(List.of("Topical Question", "Past Papers", "Notes"), tabTitles(physics));
        for (int i = 0; i < 3; i++) {
            // With empty set, tab waits for constraintLayout2 to show instead of rows, since this
            // subject has no materials in any of its three tabs.
            RecyclerView list = tab(physics, i, true);
            assertNull(list.getAdapter());
            assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.constraintLayout2).getVisibility());
        }
    }

    @Test
    public void storedRowsShowWithTheServerDown() {
        // The first visit fetches from the server and stores what it lists, which the visit with
        // the server down must show.
        tab(openSubject(R.id.bio), 2); // the last row the server's list stores
        assertEquals(List.of("Biology Notes: Classification | Notes on classification of living things"),
                withServerStopped(() -> rows(tab(openSubject(R.id.bio), 2))));
    }

    @Test
    public void refreshKeepsAStoredRowsFavouriteLastPageAndDownloadStatusAndTheStarFollows() {
        // Row 9 is stored with favourite 1, last page 4 and download status true, plus an old name
        // and no answers file; the refresh below must take name and answers file from the server
        // but keep those three values.
        RevisionItem stored = new RevisionItem(9, "old name", "bio_tq_cell.pdf", null, 5, "old", 1, 4, "tq", true, "", 0);
        db(dao -> {
            dao.insert(stored);
            return null;
        });
        RevisionMaterialListActivity biology = openSubject(R.id.bio);
        RecyclerView topical = tab(biology, 0);
        showsRows(topical, "Biology Topical Questions: Cell Physiology | Cell physiology questions with answers",
                "Biology Topical Questions: Genetics | Genetics questions");

        RevisionItem item = db(dao -> dao.getRevisionItem(9));
        assertEquals("Biology Topical Questions: Cell Physiology", item.getName());
        assertEquals("bio_tq_cell_ans.pdf", item.getAnswersFile());
        assertEquals(1, item.getFavourite());
        assertEquals(4, item.getLastReadPage());
        assertTrue(item.getDownloadStatus());
        // Row 10 was not stored before, so it arrives from the refresh with download status false.
        assertFalse(db(dao -> dao.getRevisionItem(10)).getDownloadStatus());
        assertEquals(R.drawable.ic_star_fill, star(topical, 0));
        assertEquals(R.drawable.ic_star_border, star(topical, 1));
    }

    @Test
    public void aTabWhoseViewIsGoneStopsFollowingItsList() {
        RevisionMaterialListActivity english = openSubject(R.id.eng);
        ViewPager pager = english.findViewById(R.id.viewPager);
        List<RecyclerView> lists = new ArrayList<>();
        for (int i = 0; i < 4; i++) lists.add(tab(english, i));
        // ViewPager keeps one page on each side of the current one by default, so at tab 3 only
        // tabs 2 and 3 keep their views and tabs 0 and 1 lose theirs.
        assertNull(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()); // the pager let go of the first two
        addEnglish(100, "tq", 101, "spp", 102, "n");
        // Ids 100, 101 and 102 add one topical, one past-paper and one notes item; only the notes
        // list, still shown, grows from 2 to 3 rows, while the lists of tabs 0 and 1 must stay at
        // 2.
        waitFor("notes updated", () -> rows(lists.get(2)).size() == 3);
        settle();
        assertEquals(2, lists.get(0).getAdapter().getItemCount());
        assertEquals(2, lists.get(1).getAdapter().getItemCount());

        // Back at tab 0, tabs 0 and 1 are shown and tabs 2 and 3 lose their views; topical now
        // starts from 3 rows, the 2 it had plus id 100.
        RecyclerView topical = tab(english, 0);   // now the last two are let go of
        addEnglish(103, "sb", 104, "n", 105, "tq");
        // Id 105 brings topical to 4, while 103 and 104 must not reach the dropped set-books and
        // notes lists, which stay at 2 and 3.
        waitFor("topical updated", () -> rows(topical).size() == 4);
        settle();
        assertEquals(3, lists.get(2).getAdapter().getItemCount());
        assertEquals(2, lists.get(3).getAdapter().getItemCount());
    }

    /**
     * Takes pairs of id and type, so an odd count fails with ArrayIndexOutOfBoundsException; each
     * item is added with favourite 0 and download status false.
     */
    private static void addEnglish(Object... idsAndTypes) {
        db(dao -> {
            for (int i = 0; i < idsAndTypes.length; i += 2) {
                int id = (int) idsAndTypes[i];
                dao.insert(new RevisionItem(id, "Extra " + id, "x.pdf", null, 2, "extra", 0, 0, (String) idsAndTypes[i + 1], false, "", 0));
            }
            return null;
        });
    }

    /** Lets any other update of the lists arrive. */
    private static void settle() {
        // About 300 ms in 30 pauses of 10 ms, with idle() after each so updates posted meanwhile
        // are run before the counts are checked.
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    private static int star(RecyclerView list, int row) {
        // Reads, through Robolectric's shadow, the resource the bookmark drawable was made from,
        // so a filled star can be told from a bordered one.
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.bookmark)).getDrawable()).getCreatedFromResId();
    }
}
