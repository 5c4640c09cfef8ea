/*
 * Drives the group chat screens under Robolectric. Tapping a group in the list opens the sign-in
 * gate, and the gate's result starts ForumChatActivity with the group and user name as extras. The
 * chat tests seed the Biology child of the database, open the chat through chatIntent and
 * openChat, and lay the list out with laidOut so that view holders exist. They then read row text
 * with text. The last test feeds forum messages to the messaging service and checks which ones
 * become notifications and where a tap on one leads. Every test shares the server, idle and
 * waitFor inherited from AppTestBase.
 */
package com.zenvetra.kcserevision_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetra.kcserevision_app.fcm.MyFirebaseMessagingService;
import com.zenvetra.kcserevision_app.forum.model.FriendlyMessage;
import com.zenvetra.kcserevision_app.ui.activities.AuthActivity;
import com.zenvetra.kcserevision_app.ui.activities.ChatGroupsListActivity;
import com.zenvetra.kcserevision_app.ui.activities.ForumChatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Group chat (groups, sign-in gate, chat on the Realtime Database stand-in) and push notifications. */
public class GroupChatTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Names the same child that chatIntent gives as group_name, so messages pushed here are the
     * ones the opened chat lists.
     */
    private final DatabaseReference biology = FirebaseDatabase.getInstance().getReference().child("Biology");

    /**
     * The sign-in flow in the first test produces these same two extras, so this intent matches
     * what a signed-in tap on the Biology group would start.
     */
    private Intent chatIntent(String userName) {
        return new Intent(app, ForumChatActivity.class).putExtra("group_name", "Biology").putExtra("Username", userName);
    }

    /**
     * setup() runs the activity through create, start and resume. The idle() afterwards lets the
     * database listeners deliver the seeded messages before the caller counts rows.
     */
    private ForumChatActivity openChat(String userName) {
        ForumChatActivity chat = Robolectric.buildActivity(ForumChatActivity.class, chatIntent(userName)).setup().get();
        idle();
        return chat;
    }

    /**
     * A RecyclerView only creates view holders during layout, and the host never lays views out by
     * itself. This measures and places the list at exactly 1000 by 3000 pixels, a size tall enough
     * to keep the few rows these tests read on screen. Rows off screen have no holder, and
     * findViewHolderForAdapterPosition returns null for them.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * Reads a TextView inside the row at an adapter position. If the list was not laid out first,
     * the holder lookup returns null and this throws NullPointerException.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void groupTapSignsInThenOpensTheGroupChat() {
        ChatGroupsListActivity groups = Robolectric.buildActivity(ChatGroupsListActivity.class).setup().get();
        RecyclerView list = laidOut(groups.findViewById(R.id.recyclerView));
        // Six group rows are expected, with Biology at index 4.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Biology", text(list, 4, R.id.name));
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // A tap does not open the chat directly: it starts the sign-in gate and passes the group
        // name along.
        Intent toAuth = shadowOf(groups).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), toAuth.getComponent().getClassName());
        assertEquals("Biology", toAuth.getStringExtra("group_name"));

        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, toAuth).setup().get();
        // On create, AuthActivity starts the sign-in UI for a result. That intent is replayed into
        // KickoffActivity so the test can type a name and submit.
        Intent signIn = shadowOf(auth).getNextStartedActivityForResult().intent;
        KickoffActivity signInScreen = Robolectric.buildActivity(KickoffActivity.class, signIn).setup().get();
        ((EditText) signInScreen.findViewById(android.R.id.text1)).setText("Alice");
        signInScreen.findViewById(android.R.id.button1).performClick();
        assertTrue(signInScreen.isFinishing());
        // Passing the sign-in screen's result code and data back to AuthActivity is what makes it
        // start the chat and finish itself.
        shadowOf(auth).receiveResult(signIn, shadowOf(signInScreen).getResultCode(), shadowOf(signInScreen).getResultIntent());

        Intent toChat = shadowOf(auth).getNextStartedActivity();
        assertEquals(ForumChatActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals("Biology", toChat.getStringExtra("group_name"));
        assertEquals("Alice", toChat.getStringExtra("Username"));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void chatShowsMessagesInOrderAndSendsWithNotification() {
        // The user signs in before the messages are pushed. The one message whose sender matches
        // the Username given to the chat is later expected with view type 2; the others get type
        // 1.
        FirebaseUser alice = FirebaseAuth.getInstance().signInWithNameAndEmail("Alice", "alice@example.com");
        // The four messages are pushed in this order, and the loop below expects the list to show
        // them in the same order.
        biology.push().setValue(new FriendlyMessage("Is osmosis passive?", "Brian", "2021-03-04 09:45 AM", null));
        biology.push().setValue(new FriendlyMessage("Yes, no energy is used", "Alice", "2021-03-04 09:50 AM", null));
        biology.push().setValue(new FriendlyMessage("Thanks", "Brian", "2021-03-05 10:00 AM", null));
        biology.push().setValue(new FriendlyMessage("And diffusion?", "Carol", "2021-03-05 10:05 AM", null));
        ForumChatActivity chat = openChat("Alice");
        RecyclerView list = laidOut(chat.findViewById(R.id.recyclerView));
        assertEquals(4, list.getAdapter().getItemCount());
        // linearLayout is the retry panel that the offline test shows; once messages have loaded
        // it must be gone.
        assertEquals(View.GONE, chat.findViewById(R.id.linearLayout).getVisibility());
        String[] names = {"Brian", "Alice", "Brian", "Carol"};
        int[] types = {1, 2, 1, 1};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list, i, R.id.tv_chat_name));
            assertEquals(types[i], list.getAdapter().getItemViewType(i));
        }
        assertEquals("Is osmosis passive?", text(list, 0, R.id.tv_chat_text));
        // The stored time string is shown as weekday, day and short month, with no year and no
        // clock time.
        assertEquals("Thu, 04 Mar", text(list, 0, R.id.tv_time));

        EditText input = chat.findViewById(R.id.et_message);
        Button send = chat.findViewById(R.id.bt_send);
        // Sending with an empty box only shows a toast, so after idling the list still holds four
        // rows.
        send.performClick();
        assertEquals("No message to send.", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(4, list.getAdapter().getItemCount());
        input.setText("  ");
        // Whitespace-only text keeps the button disabled, so blank input counts as empty.
        assertFalse(send.isEnabled());
        input.setText("What about active transport?");
        assertTrue(send.isEnabled());
        // Records the notification count now, so the later check looks only at the post this send
        // produces, whatever earlier tests sent.
        int sentBefore = server.sentNotifications().size();
        send.performClick();
        // Sending clears the box immediately, and the cleared box disables the button again.
        assertEquals("", input.getText().toString());
        assertFalse(send.isEnabled());
        idle();
        // The new row only gets a holder after another layout pass, so the list is laid out again
        // before position 4 is read.
        laidOut(list);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("What about active transport?", text(list, 4, R.id.tv_chat_text));
        assertEquals(2, list.getAdapter().getItemViewType(4));

        // the stored message carries the time it was sent, in the app's pattern
        List<Map<String, Object>> stored = new ArrayList<>();
        // A freshly attached child listener replays every existing child through onChildAdded.
        // This exposes the raw stored map of the message just sent.
        biology.addChildEventListener(new ChildEventListener() {
            public void onChildAdded(DataSnapshot s, String previous) { stored.add((Map<String, Object>) s.getValue()); }
            public void onChildChanged(DataSnapshot s, String previous) { }
            public void onChildRemoved(DataSnapshot s) { }
            public void onChildMoved(DataSnapshot s, String previous) { }
            public void onCancelled(DatabaseError error) { }
        });
        idle();
        assertEquals(5, stored.size());
        String time = (String) stored.get(4).get("time");
        long sentAt;
        try {
            // The pattern keeps only minutes and a 12-hour clock with AM/PM, so parsing it back
            // gives the send time truncated to the minute.
            sentAt = new SimpleDateFormat("yyyy-MM-dd hh:mm a").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(time, e);
        }
        // The two-minute window covers up to 59 seconds lost to truncation plus the test's own run
        // time. For example, a send at 10:00:59 is stored as 10:00 AM, which parses to 59 seconds
        // before now.
        assertTrue(time, Math.abs(System.currentTimeMillis() - sentAt) < 120_000);

        // The notification is posted asynchronously, so the test waits until exactly one more has
        // been recorded.
        waitFor("forum notification", () -> server.sentNotifications().size() == sentBefore + 1);
        JsonObject posted = new JsonParser().parse(server.sentNotifications().get(sentBefore)).getAsJsonObject();
        JsonObject data = posted.getAsJsonObject("data");
        // The post goes to the shared forum topic and carries the sender's uid in its data. The
        // push test shows receivers use that uid to skip their own messages.
        assertEquals("/topics/kcse_rev_discussion_forums", posted.get("to").getAsString());
        assertEquals(alice.getUid(), data.get("user_id").getAsString());
        assertEquals("Biology", data.get("group_name").getAsString());
        assertEquals("What about active transport?", data.get("message").getAsString());
    }

    @Test
    public void offlineShowsRetryThenListsTheGroupsMessagesUntilLeft() {
        // Pointing kcse.ping at an unresolvable .invalid host makes the chat show its offline
        // layout. The finally block puts the reachable address back so later tests are not
        // affected.
        System.setProperty("kcse.ping", "no-such-host.invalid");
        ActivityController<ForumChatActivity> screen;
        ForumChatActivity chat;
        try {
            screen = Robolectric.buildActivity(ForumChatActivity.class, chatIntent("Alice")).setup();
            chat = screen.get();
            // The offline layout appears asynchronously, so the property must stay set until the
            // retry button is visible.
            waitFor("the offline layout", () -> chat.findViewById(R.id.bt_retry).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("kcse.ping", "127.0.0.1");
        }
        assertEquals(View.VISIBLE, chat.findViewById(R.id.linearLayout).getVisibility());
        assertTrue(((TextView) chat.findViewById(R.id.txtContent)).getText().toString().contains("check your internet"));
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The chat keeps listening while it shows the offline panel: a message pushed now hides
        // the panel and adds a row.
        biology.push().setValue(new FriendlyMessage("Is osmosis passive?", "Brian", "2021-03-04 09:45 AM", null));
        idle();
        assertEquals(View.GONE, chat.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        screen.pause().stop().destroy();   // a left chat no longer follows the group
        // After destroy the chat's listener is gone, so this push must leave the count at one.
        biology.push().setValue(new FriendlyMessage("Anyone?", "Brian", "2021-03-04 09:50 AM", null));
        idle();
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * Builds a message shaped like those the chat posts to the forum topic. The userId is what the
     * service compares with the signed-in user's uid.
     */
    private static RemoteMessage forumMessage(String userId, String userName, String text) {
        return new RemoteMessage.Builder("/topics/kcse_rev_discussion_forums")
                .addData("title", "Biology Forum Message By " + userName).addData("group_name", "Biology")
                .addData("user_id", userId).addData("user_name", userName).addData("message", text).build();
    }

    @Test
    public void pushShowsOthersMessagesOnlyAndItsTapOpensTheGroup() throws Exception {
        FirebaseUser alice = FirebaseAuth.getInstance().signInWithNameAndEmail("Alice", "alice@example.com");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // A message whose user_id is the signed-in user's own uid produces no notification at all.
        service.onMessageReceived(forumMessage(alice.getUid(), "Alice", "my own message"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        service.onMessageReceived(forumMessage("uid-brian", "Brian", "Osmosis is passive"));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Biology Forum Message By Brian", shadowOf(shown).getContentTitle().toString());
        assertEquals("Osmosis is passive", shadowOf(shown).getContentText().toString());
        // Sending the content intent stands for a tap on the notification. It opens the sign-in
        // gate for the group, just as a tap in the group list does.
        shown.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Biology", tap.getStringExtra("group_name"));
    }
}
