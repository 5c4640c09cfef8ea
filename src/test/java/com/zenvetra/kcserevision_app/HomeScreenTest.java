/*
 * Launches MainActivity from the package's launcher intent and checks the home screen's behaviour.
 * This covers the time-based greeting, the subject cards, the first-run introduction, the update
 * prompt driven by remote config, the bottom bar and drawer, the invite share, and the recently
 * accessed list read from the Room database. Most tests first store "yes" under
 * app_intro_activity; without it the introduction is started first, and next() would return its
 * intent instead of the one under test. next pops started intents one at a time, so each tap is
 * followed by exactly one read.
 */
package com.zenvetra.kcserevision_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenvetra.kcserevision_app.db.AppDatabase;
import com.zenvetra.kcserevision_app.models.RecentlyAccessedItem;
import com.zenvetra.kcserevision_app.ui.activities.AboutActivity;
import com.zenvetra.kcserevision_app.ui.activities.AppIntroductionActivity;
import com.zenvetra.kcserevision_app.ui.activities.DisplayActivity;
import com.zenvetra.kcserevision_app.ui.activities.FavouriteActivity;
import com.zenvetra.kcserevision_app.ui.activities.MainActivity;
import com.zenvetra.kcserevision_app.ui.activities.OfflineMaterialsActivity;
import com.zenvetra.kcserevision_app.ui.activities.RevisionMaterialListActivity;
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.RalviTixActivity;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.ZoneOffset;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home, recently accessed and about, from MainActivity's launcher Intent. */
public class HomeScreenTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        // The intent comes from the package manager, so the activity receives the same action and
        // categories a real launcher start would give it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private SharedPreferences prefs() {
        // The default preferences file holds the app_intro_activity flag that these tests set and
        // read.
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private Intent next(MainActivity home) {
        // Pops the oldest started-activity intent not yet read, or returns null when none is left.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void launcherShowsGreetingSubjectCardsAndSubscribesToForumTopic() {
        // Marks the introduction as seen, so the first intent read below comes from a card tap.
        prefs().edit().putString("app_intro_activity", "yes").apply();
        MainActivity home = launch();
        // At launch the greeting carries the "Hello," line, the same text updateGreeting(true)
        // produces in the next test.
        assertTrue(((TextView) home.findViewById(R.id.textView)).getText().toString().startsWith("Hello,\nGood "));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("kcse_rev_discussion_forums"));

        // The cards map in order to subjects 1 to 6. Card i must therefore send subject_id i + 1
        // as a string, along with the matching name.
        int[] cards = {R.id.maths, R.id.eng, R.id.swa, R.id.chem, R.id.bio, R.id.phy};
        String[] names = {"Mathematics", "English", "Kiswahili", "Chemistry", "Biology", "Physics"};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(View.VISIBLE, home.findViewById(cards[i]).getVisibility());
            home.findViewById(cards[i]).performClick();
            Intent subject = next(home);
            assertEquals(RevisionMaterialListActivity.class.getName(), subject.getComponent().getClassName());
            assertEquals(names[i], subject.getStringExtra("subject_name"));
            assertEquals(String.valueOf(i + 1), subject.getStringExtra("subject_id"));
        }
    }

    @Test
    public void greetingFollowsTheHourRanges() {
        MainActivity home = launch();
        TextView greeting = home.findViewById(R.id.textView);
        // Each hour sits at an edge of its range: 0 to 11 is morning, 12 to 15 afternoon, 16 to 22
        // evening, and 23 night.
        int[] hours = {0, 11, 12, 15, 16, 22, 23};
        String[] texts = {"Morning", "Morning", "Afternoon", "Afternoon", "Evening", "Evening", "Night"};
        TimeZone zone = TimeZone.getDefault();
        try {
            for (int i = 0; i < hours.length; i++) {
                // Sets the default zone to an offset that makes the local hour equal the wanted
                // hour. For example, wanting 16 when it is 13 UTC gives an offset of +3 hours.
                // Reading the UTC hour inside the loop keeps each step right even if the hour
                // rolls over mid-test.
                int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
                TimeZone.setDefault(new SimpleTimeZone((hours[i] - utcHour) * 3_600_000, "hour" + hours[i]));
                home.updateGreeting(true);
                assertEquals("Hello,\nGood " + texts[i], greeting.getText().toString());
                // Passing false drops the "Hello," line and leaves only the part of the day.
                home.updateGreeting(false);
                assertEquals("Good " + texts[i], greeting.getText().toString());
            }
        } finally {
            // Restoring the zone keeps the changed default from leaking into other tests in the
            // same JVM.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void introShowsOnFirstRunOnly() {
        // Without the flag, the launch starts the introduction before anything else.
        MainActivity home = launch();
        Intent intro = next(home);
        assertEquals(AppIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        AppIntroductionActivity introScreen = Robolectric.buildActivity(AppIntroductionActivity.class, intro).setup().get();
        introScreen.findViewById(R.id.btn_next).performClick();
        assertTrue(introScreen.isFinishing());
        // Finishing the introduction stores something other than "no" under the flag. That stored
        // value is what stops a second launch from starting it again, as the next line checks.
        assertNotEquals("no", prefs().getString("app_intro_activity", "no"));

        assertNull(next(launch()));
    }

    @Test
    public void updateDialogOnlyWhenServerVersionIsHigher() {
        prefs().edit().putString("app_intro_activity", "yes").apply();
        // A marker key is published first so the test can tell when a fetch has completed. The
        // version code is not raised yet, so no dialog may appear.
        server.setRemoteConfig("fetched", "1");
        launch();
        waitFor("remote config fetch", () -> FirebaseRemoteConfig.getInstance().getString("fetched").equals("1"));
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The test treats a served version code of 2 as higher than this build's. The finally
        // block restores 1 so later launches show no dialog.
        server.setRemoteConfig("kcse_rev_app_version_code", "2");
        try {
            MainActivity home = launch();
            waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.update_title), shadowOf(dialog).getTitle().toString());
            // The positive button starts an ACTION_VIEW of this package's store page and dismisses
            // the dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            Intent market = next(home);
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), market.getData());
            assertFalse(dialog.isShowing());

            // The dialog is reopened directly so the negative button can be checked: it dismisses
            // the dialog without starting anything.
            home.showUpdateDialog();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(dialog.isShowing());
            assertNull(next(home));
        } finally {
            server.setRemoteConfig("kcse_rev_app_version_code", "1");
        }
    }

    @Test
    public void bottomBarAndDrawerOpenTheirScreensAndInviteShares() throws Exception {
        prefs().edit().putString("app_intro_activity", "yes").apply();
        MainActivity home = launch();
        BottomNavigationView bar = home.findViewById(R.id.navigation);
        NavigationView drawerMenu = home.findViewById(R.id.nav_view);
        // The bar has three items and the drawer five. The three ids in items exist in both menus.
        assertEquals(3, bar.getMenu().size());
        assertEquals(5, drawerMenu.getMenu().size());
        int[] items = {R.id.nav_favourite, R.id.nav_offline, R.id.nav_forum};
        Class<?>[] screens = {FavouriteActivity.class, OfflineMaterialsActivity.class, RalviTixActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each shared id is clicked on the bar and then run through the drawer's menu, and
            // both must start the same screen.
            bar.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
            drawerMenu.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.img_drawer_open).performClick();
        // Polls up to 20 times at 50 ms, about one second of looper time, until the drawer has
        // settled open.
        for (int i = 0; i < 20 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll(); // the slide animation advances on draw, which the host does not do
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // invite: a plain text share while WhatsApp is not installed, WhatsApp once it is
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        // This filter matches the plain-text ACTION_SEND that the invite builds, so each
        // registered activity counts as a handler.
        share.addDataType("text/plain");
        share.addCategory(Intent.CATEGORY_DEFAULT);
        // An ordinary share target is registered first. With only that handler present, the invite
        // must be a plain send not bound to any package.
        ComponentName other = new ComponentName("com.example.share", "com.example.share.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, share);
        drawerMenu.getMenu().performIdentifierAction(R.id.nav_invite, 0);
        Intent plain = next(home);
        assertEquals(Intent.ACTION_SEND, plain.getAction());
        assertNull(plain.getPackage());
        assertTrue(plain.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.download_link)));

        // Once a matching activity exists under that package, the invite targets the package
        // directly and keeps the same text.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, share);
        drawerMenu.getMenu().performIdentifierAction(R.id.nav_invite, 0);
        Intent toWhatsApp = next(home);
        assertEquals("com.whatsapp", toWhatsApp.getPackage());
        assertEquals(plain.getStringExtra(Intent.EXTRA_TEXT), toWhatsApp.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recentlyAccessedShowNewestFirstAndReopen() throws Exception {
        prefs().edit().putString("app_intro_activity", "yes").apply();
        // Room rejects database access on the main thread by default, so the rows are inserted on
        // a separate thread and join waits for both inserts.
        Thread insert = new Thread(() -> {
            AppDatabase db = AppDatabase.getInstance(app);
            // The last constructor argument, 1000 here against 2000 for the genetics row, puts the
            // genetics row first in the list. The 3 in this row comes back below as
            // last_page_accessed.
            db.recentlyAccessedDao().insert(new RecentlyAccessedItem(9, "Cell Physiology", "bio_tq_cell.pdf", "bio_tq_cell_ans.pdf", 5, 3, 1000L));
            db.recentlyAccessedDao().insert(new RecentlyAccessedItem(10, "Genetics", "bio_tq_genetics.pdf", null, 5, 0, 2000L));
        });
        insert.start();
        insert.join();

        MainActivity home = launch();
        RecyclerView list = home.findViewById(R.id.recyclerViewMaterial);
        // Rows load from the database asynchronously, so the test waits until the adapter is set
        // and holds both rows before laying the list out.
        waitFor("recently accessed rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 400);
        // With only two recent items, txt_more stays hidden. The greeting loses its "Hello" line
        // once the recently accessed section is shown.
        assertEquals(View.GONE, home.findViewById(R.id.txt_more).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.recently_accessed).getVisibility());
        assertFalse(((TextView) home.findViewById(R.id.textView)).getText().toString().startsWith("Hello"));

        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Genetics", ((TextView) newest.findViewById(R.id.name)).getText().toString());
        newest.performClick();
        Intent open = next(home);
        assertEquals(DisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Genetics", open.getStringExtra("name"));
        assertEquals("10", open.getStringExtra("materialId"));
        // The stored file name becomes a URL under the server's storage path for revision PDFs.
        assertEquals(server.url() + "/storage/revision_materials_pdfs/bio_tq_genetics.pdf", open.getStringExtra("file"));
        // A null answer file is passed on as an empty string, not left out.
        assertEquals("", open.getStringExtra("answer_file"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        open = next(home);
        assertEquals("Cell Physiology", open.getStringExtra("name"));
        // The stored last page 3 is passed on as the string "3".
        assertEquals("3", open.getStringExtra("last_page_accessed"));
        assertEquals(server.url() + "/storage/revision_materials_pdfs/bio_tq_cell_ans.pdf", open.getStringExtra("answer_file"));
    }

    @Test
    public void aboutFromDrawerShowsTitleAndUpCloses() {
        prefs().edit().putString("app_intro_activity", "yes").apply();
        MainActivity home = launch();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        Intent intent = next(home);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("About", about.getSupportActionBar().getTitle().toString());
        // Checks that the up arrow is enabled in the display options. Clicking android.R.id.home
        // then finishes the activity.
        assertTrue((about.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
