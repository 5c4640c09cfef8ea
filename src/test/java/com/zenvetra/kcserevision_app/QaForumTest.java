/*
 * Exercises the question-and-answer forum end to end: sign-in on RalviTixActivity, asking in
 * AskQuestionActivity, the paged and personal feeds of QuestionListActivity, a question's answers
 * in QuestionAnswerActivity, posting an answer, and the comments sheet. The screens take the user
 * from SaveSharedPreference, so signedIn writes that directly instead of going through the sign-in
 * UI. Tests follow taps from one screen to the next with next, which builds the next activity from
 * the started intent. Stored questions, answers and comments are checked through the same
 * ApiService client the app uses. notificationWith searches the notification bodies recorded by
 * the server. Several tests rely on questions, answers and comments already stored for fixed user
 * ids.
 */
package com.zenvetra.kcserevision_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.forum.questions.AnswerAdapter;
import app.forum.questions.QuestionAdapter;
import app.network.ApiService;
import app.ralvitix.comments.QuizCommentsSheet;

import com.firebase.ui.auth.KickoffActivity;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvetra.kcserevision_app.models.Answer;
import com.zenvetra.kcserevision_app.models.PostQuestion;
import com.zenvetra.kcserevision_app.models.QuestionComment;
import com.zenvetra.kcserevision_app.models.Questions;
import com.zenvetra.kcserevision_app.models.QuizList;
import com.zenvetra.kcserevision_app.ui.activities.ChatGroupsListActivity;
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.RalviTixActivity;
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.AnswerQuestionActivity;
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.AskQuestionActivity;
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.QuestionAnswerActivity;
import com.zenvetra.kcserevision_app.ui.activities.ralvitix.questions_post.QuestionListActivity;

import app.ralvitix.SaveSharedPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The QA forum: sign-in, ask, feed, question and answers, answer, comments. */
public class QaForumTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    // ---- sign-in and the forum's options

    @Test
    public void firstSignInStoresUserGreetsAndSubscribes() {
        // With no one signed in, the forum starts the sign-in UI for a result, using request code
        // 1.
        RalviTixActivity forum = Robolectric.buildActivity(RalviTixActivity.class).setup().get();
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(forum).getNextStartedActivityForResult();
        assertEquals(1, signIn.requestCode);
        KickoffActivity screen = Robolectric.buildActivity(KickoffActivity.class, signIn.intent).setup().get();
        ((EditText) screen.findViewById(android.R.id.text1)).setText("Jane Doe");
        ((EditText) screen.findViewById(android.R.id.text2)).setText("jane@example.com");
        screen.findViewById(android.R.id.button1).performClick();
        assertTrue(screen.isFinishing());

        // the result arrives before the auth listener has run: onActivityResult must not need it
        shadowOf(forum).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The toast is built from the name in the sign-in result alone, before any auth listener
        // has run.
        assertEquals("Signed In Successfully.Welcome Jane Doe", ShadowToast.getTextOfLatestToast());
        // Idling lets the auth listener run. It stores the uid and name, writes the greeting, and
        // subscribes to a topic named by the uid.
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, SaveSharedPreference.getUserId(app));
        assertEquals("Jane Doe", SaveSharedPreference.getUserName(app));
        assertEquals("Hi,Jane Doe", text(forum, R.id.txtUser));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(uid));
    }

    @Test
    public void cancelledSignInClosesTheForumWhichNoLongerFollowsSignIns() {
        ActivityController<RalviTixActivity> closed = Robolectric.buildActivity(RalviTixActivity.class).setup();
        RalviTixActivity forum = closed.get();
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(forum).getNextStartedActivityForResult();
        KickoffActivity screen = Robolectric.buildActivity(KickoffActivity.class, signIn.intent).setup().get();
        // Backing out of the sign-in screen returns a cancel code with no data, and that result
        // makes the forum finish.
        screen.onBackPressed();
        shadowOf(forum).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(forum.isFinishing());

        // After destroy, a later sign-in must neither subscribe to a topic nor write the greeting,
        // which proves the auth listener was removed.
        closed.pause().stop().destroy();
        FirebaseAuth.getInstance().signInWithNameAndEmail("Later", "later@example.com");
        idle();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
        assertEquals("", text(forum, R.id.txtUser));
    }

    @Test
    public void signedInUserWithoutNameIsAnonymousAndOptionsOpenTheirScreens() {
        // A null display name is shown as Anonymous. The uid is still stored and still used as a
        // topic.
        FirebaseUser user = FirebaseAuth.getInstance().signInWithNameAndEmail(null, "nameless@example.com");
        RalviTixActivity forum = Robolectric.buildActivity(RalviTixActivity.class).setup().get();
        idle();
        assertEquals("Hi,Anonymous", text(forum, R.id.txtUser));
        assertEquals(user.getUid(), SaveSharedPreference.getUserId(app));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(user.getUid()));

        // The ask and group chat options carry no type extra. The two question lists are both
        // QuestionListActivity and differ only in type, "all" or "mine".
        int[] options = {R.id.lyt_ask_quiz, R.id.lyt_quiz_list, R.id.lyt_forum, R.id.lyt_my_questions};
        Class<?>[] screens = {AskQuestionActivity.class, QuestionListActivity.class, ChatGroupsListActivity.class,
                QuestionListActivity.class};
        String[] types = {null, "all", null, "mine"};
        for (int i = 0; i < options.length; i++) {
            forum.findViewById(options[i]).performClick();
            Intent started = shadowOf(forum).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
        }
    }

    // ---- ask a question

    @Test
    public void askNeedsTextAndSubjectAndEachSubjectButtonSelectsOnlyItself() {
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
        // Validation has an order: empty text sets an error on the field first, and a missing
        // subject is reported by toast only once text is present.
        ask.findViewById(R.id.btn_post_question).performClick();
        assertEquals("Type your question first", ask.getEdt_quiz_text().getError().toString());
        ask.getEdt_quiz_text().setText("Which gas turns lime water milky?");
        ask.findViewById(R.id.btn_post_question).performClick();
        assertEquals("Select Subject", ShadowToast.getTextOfLatestToast());

        int[] buttons = {R.id.btn_math, R.id.btn_eng, R.id.btn_swa, R.id.btn_chem, R.id.btn_bio, R.id.btn_physics,
                R.id.btn_history, R.id.btn_geo, R.id.btn_business};
        // The ids skip 9, so Business Studies is 10. For each button the inner loop checks that it
        // sets the id and name, is selected itself, and clears every other button.
        int[] ids = {1, 2, 3, 4, 5, 6, 7, 8, 10};
        String[] names = {"Mathematics", "English", "Kiswahili", "Chemistry", "Biology", "Physics", "History",
                "Geography", "Business Studies"};
        for (int i = 0; i < buttons.length; i++) {
            ask.findViewById(buttons[i]).performClick();
            assertEquals(names[i], ids[i], ask.getSubjectId());
            assertEquals(names[i], ask.getSubjectName());
            for (int b : buttons) {
                assertEquals(names[i], b == buttons[i], ask.findViewById(b).isSelected());
            }
        }
    }

    @Test
    public void askWithRemovedImagePostsQuestionWithoutAttachmentAndNotifies() throws IOException {
        signedIn("uid-t3-asker", "Tess Asker");
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
        // The image is picked and then removed, so the posted question must end up with an empty
        // attachment.
        pickImage(ask, ask.findViewById(R.id.attach_image));
        assertEquals(View.VISIBLE, ask.findViewById(R.id.selected_imageView).getVisibility());
        ask.findViewById(R.id.btn_remove_image).performClick();
        assertEquals(View.GONE, ask.findViewById(R.id.selected_imageView).getVisibility());

        ask.findViewById(R.id.btn_bio).performClick();
        ask.getEdt_quiz_text().setText("What is osmosis?");
        ask.findViewById(R.id.btn_post_question).performClick();
        // Posting runs asynchronously and the activity finishes on success, so finishing is what
        // the test waits for.
        waitFor("the question to be posted", ask::isFinishing);
        assertEquals("Posted Successfully", ShadowToast.getTextOfLatestToast());
        // Index 0 of the user's questions is taken as the one just posted.
        Questions posted = latest(userQuestions("uid-t3-asker"));
        assertEquals("What is osmosis?", posted.getQuizText());
        // The Biology button maps to subject id 5.
        assertEquals(5, posted.subject_id);
        assertEquals("Tess Asker", posted.getAskedByName());
        assertEquals("", posted.getQuizAttachment());
        waitFor("the notification", () -> notificationWith("Biology question asked by Tess Asker") != null);
        // New questions are announced on the shared forums topic, with a title made of the subject
        // name and the asker's name.
        assertTrue(notificationWith("Biology question asked by Tess Asker").contains("/topics/forums"));
    }

    @Test
    public void askWithPickedImageUploadsItCompressedAndPostsItsUrl() throws IOException {
        signedIn("uid-t3-imager", "Ian Imager");
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
        Intent picker = pickImage(ask, ask.findViewById(R.id.attach_image));
        // The picker is asked to crop, with a maximum width of 800.
        assertTrue(picker.getBooleanExtra(ImagePicker.EXTRA_CROP, false));
        assertEquals(800, picker.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0));
        ask.findViewById(R.id.btn_chem).performClick();
        ask.getEdt_quiz_text().setText("Label this apparatus.");
        ask.findViewById(R.id.btn_post_question).performClick();
        waitFor("the question with its image to be posted", ask::isFinishing);

        Questions posted = latest(userQuestions("uid-t3-imager"));
        // The uploaded image is stored as a local file: Uri inside a kcse_quiz_attached_images
        // path.
        assertTrue(posted.getQuizAttachment(), posted.getQuizAttachment().startsWith("file:"));
        File uploaded = new File(Uri.parse(posted.getQuizAttachment()).getPath());
        assertTrue(uploaded.getPath(), uploaded.getPath().contains("kcse_quiz_attached_images"));
        // inJustDecodeBounds reads only the image header. The picked image is 800 wide, so a width
        // of 400 shows the app scaled it down before upload.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uploaded.getPath(), size);
        assertEquals("compressed to the 400x360 resolution bound", 400, size.outWidth);
        waitFor("the notification", () -> notificationWith("Chemistry question asked by Ian Imager") != null);
    }

    // ---- the questions feed

    @Test
    public void allFeedPagesThroughEveryQuestion() throws IOException {
        // The expected order is read page by page from the API, and the list must hold more than
        // five questions.
        List<String> expected = allQuestionTexts();
        assertTrue(expected.size() > 5);

        QuestionListActivity feed = feed("all");
        RecyclerView rv = feed.findViewById(R.id.recyclerViewPaginated);
        // Rows arrive as pages load, so each index is awaited before it is read. row scrolls the
        // list to that index first.
        for (int i = 0; i < expected.size(); i++) {
            int position = i;
            waitFor("row " + i, () -> rv.getAdapter().getItemCount() > position);
            assertEquals(expected.get(i), rowText(rv, i, R.id.txtQuestion));
        }
        // The final count equals the number of questions collected, so no question is repeated or
        // dropped across pages.
        assertEquals(expected.size(), rv.getAdapter().getItemCount());
    }

    @Test
    public void myFeedListsTheStoredUsersQuestions() {
        signedIn("uid-alice", "Alice Wanjiku");
        QuestionListActivity feed = feed("mine");
        // The "mine" feed fills the plain recyclerView; "all" and the subject filters fill
        // recyclerViewPaginated.
        RecyclerView rv = feed.findViewById(R.id.recyclerView);
        waitFor("my questions", () -> rv.getAdapter() != null);
        // The stored user has three questions, and row 0 is the chemistry one.
        assertEquals(3, rv.getAdapter().getItemCount());
        for (Questions q : ((QuestionAdapter) rv.getAdapter()).questions) {
            assertEquals("uid-alice", q.getAskedById());
        }
        assertEquals("Name the product formed when magnesium burns in air.", rowText(rv, 0, R.id.txtQuestion));
        assertEquals("Chemistry", rowText(rv, 0, R.id.txtSubjectName));
        assertEquals("Alice Wanjiku", rowText(rv, 0, R.id.txtAnsweredByName));
    }

    @Test
    public void filterLoadsTheSubjectTapped() throws IOException {
        String[] names = {"Mathematics", "English", "Kiswahili", "Chemistry", "Biology", "Physics",
                "Business Studies", "Geography", "History"};
        // The filter dialog's order differs from the ask buttons: Business Studies comes before
        // Geography and History, so the ids end 10, 8, 7.
        int[] ids = {1, 2, 3, 4, 5, 6, 10, 8, 7};
        for (int id : ids) {
            // One question is posted per subject first, so every filter returns at least one row.
            ApiService.factory.getApi().postQuestion("application/json", "application/json",
                    new PostQuestion(id, "Filter question " + id, "", "uid-t3-filter", "Fil")).execute();
        }
        signedIn("uid-alice", "Alice Wanjiku");
        QuestionListActivity feed = feed("mine");   // filtering replaces my list with the subject's pages
        waitFor("my questions", () -> ((RecyclerView) feed.findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView rv = feed.findViewById(R.id.recyclerViewPaginated);
        for (int i = 0; i < names.length; i++) {
            // Dialog entry i must name subject i and load only that subject's questions into the
            // paginated list.
            shadowOf(feed).clickMenuItem(R.id.action_filter_questions);
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(names[i], choices.getAdapter().getItem(i).toString());
            choices.performItemClick(null, i, i);
            waitFor(names[i] + " questions", () -> rv.getAdapter().getItemCount() > 0);
            for (Questions q : ((QuestionAdapter) rv.getAdapter()).questions) {
                assertEquals(names[i], ids[i], q.subject_id);
            }
            assertEquals(names[i], rowText(rv, 0, R.id.txtSubjectName));
        }
        // Filtering switches from the personal list to the paginated one and hides the personal
        // list.
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.recyclerView).getVisibility());

        server.setDown(true);   // a failed subject load's retry loads that subject again
        try {
            shadowOf(feed).clickMenuItem(R.id.action_filter_questions);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
            waitFor("the subject's error", () -> feed.findViewById(R.id.lytError).getVisibility() == View.VISIBLE);
        } finally {
            server.setDown(false);
        }
        // Retry runs after the server is back up, and it must reload Biology, entry 4 with id 5,
        // rather than the whole feed.
        feed.findViewById(R.id.btnRetry).performClick();
        waitFor("Biology again", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, rv.getVisibility());
        for (Questions q : ((QuestionAdapter) rv.getAdapter()).questions) {
            assertEquals(5, q.subject_id);
        }
    }

    @Test
    public void feedShowsEmptyAndErrorStates() {
        signedIn("uid-nobody", "Nobody");
        QuestionListActivity mine = feed("mine");
        waitFor("the empty state", () -> mine.findViewById(R.id.lytError).getVisibility() == View.VISIBLE);
        // An empty personal list is not treated as an error: the text invites the user to ask, and
        // no retry button is shown.
        assertEquals("You have not asked any question yet.Ask now ", text(mine, R.id.txtError));
        assertEquals(View.GONE, mine.findViewById(R.id.btnRetry).getVisibility());
        mine.findViewById(R.id.btnAskQuiz).performClick();
        assertEquals(AskQuestionActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        String url = System.getProperty("kcse.server");
        // Nothing listens on port 1 of the loopback address, so the connection is refused. That
        // gives the not-connected text instead of the generic one. The finally block puts the
        // previous base address back.
        System.setProperty("kcse.server", "http://127.0.0.1:1");
        try {
            QuestionListActivity offline = feed("mine");
            waitFor("the failure", () -> offline.findViewById(R.id.lytError).getVisibility() == View.VISIBLE);
            assertEquals("Seems you are not connected to an active internet connection.Check and Retry",
                    text(offline, R.id.txtError));
        } finally {
            System.setProperty("kcse.server", url);
        }

        // A server answering with failures gives the generic error text. Retrying after recovery
        // loads rows and hides the error layout.
        server.setDown(true);
        QuestionListActivity all;
        try {
            all = feed("all");
            waitFor("the error", () -> all.findViewById(R.id.lytError).getVisibility() == View.VISIBLE);
        } finally {
            server.setDown(false);
        }
        assertEquals("Oops! Something went wrong.Kindly try again", text(all, R.id.txtError));
        all.findViewById(R.id.btnRetry).performClick();
        RecyclerView rv = all.findViewById(R.id.recyclerViewPaginated);
        waitFor("the retried feed", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, all.findViewById(R.id.lytError).getVisibility());
    }

    // ---- a question and its answers

    @Test
    public void tappedQuestionShowsItsAnswersOrTheNoAnswersLayout() {
        signedIn("uid-alice", "Alice Wanjiku");
        QuestionListActivity feed = feed("mine");
        RecyclerView rv = feed.findViewById(R.id.recyclerView);
        waitFor("my questions", () -> rv.getAdapter() != null);

        row(rv, 2).findViewById(R.id.lytAnswer).performClick();   // question 1, two answers
        // Tapping lytAnswer opens the question screen. The answer count text is set once the
        // answers have loaded.
        QuestionAnswerActivity question = next(feed, QuestionAnswerActivity.class);
        waitFor("the answers", () -> text(question, R.id.txtAnswersCount).equals("2 Answers"));
        assertEquals("What is the function of the ribosome?", text(question, R.id.txtQuestion));
        assertEquals("Biology", text(question, R.id.txtSubjectName));
        assertEquals("Alice Wanjiku", text(question, R.id.txtAnsweredByName));
        // For this stored question, the asked time reads in months.
        assertTrue(text(question, R.id.txtTime), text(question, R.id.txtTime).matches("Asked \\d+ months ago"));
        RecyclerView answers = question.findViewById(R.id.recyclerView);
        assertEquals("It is the site of protein synthesis.", rowText(answers, 0, R.id.answer_text));
        assertEquals("Carol Njeri", rowText(answers, 1, R.id.answered_by_name));
        assertEquals(View.GONE, question.findViewById(R.id.lytnoAnswer).getVisibility());
        // The floating button starts the answer screen and passes the whole question as a
        // Serializable extra.
        question.findViewById(R.id.fab_answer).performClick();
        assertEquals(1, ((Questions) next(question, AnswerQuestionActivity.class).getIntent()
                .getSerializableExtra("question")).getId());

        row(rv, 0).findViewById(R.id.lytAnswer).performClick();   // question 7, no answers
        QuestionAnswerActivity unanswered = next(feed, QuestionAnswerActivity.class);
        waitFor("no answers", () -> unanswered.findViewById(R.id.lytnoAnswer).getVisibility() == View.VISIBLE);
        assertEquals("0 Answers", text(unanswered, R.id.txtAnswersCount));
    }

    @Test
    public void timeAgoFollowsItsRules() throws IOException {
        // Any stored question works here, because only its created_at is rewritten for each case.
        Questions q = userQuestions("uid-carol").get(0);
        QuestionListActivity host = Robolectric.buildActivity(QuestionListActivity.class,
                new Intent(app, QuestionListActivity.class).putExtra("type", "mine")).create().get();
        // The times are formatted without a zone, as local wall-clock text. A 95-day age reads as
        // 3 months, ages of two days or more are plural with a trailing space, and 25 hours reads
        // as 1 Day. A time one day in the future falls back to a weekday and date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long second = 1000, minute = 60 * second, hour = 60 * minute, day = 24 * hour;
        long[] ages = {95 * day, 10 * day, 2 * day, day + hour, 10 * hour, 4 * hour, 5 * minute + 10 * second, 40 * second, -day};
        // Each expected string is used as a regex. 4[01] accepts 40 or 41 seconds, in case a
        // second passes between formatting and binding.
        String[] expected = {"3 months", "10 Days ", "2 Days ", "1 Day ", "7 Hours ", "1 Hour ", "5 Minutes ", "4[01] Seconds ",
                new SimpleDateFormat("EE dd-MM-yy").format(new Date(System.currentTimeMillis() + day))};
        for (int i = 0; i < ages.length; i++) {
            q.created_at = format.format(new Date(System.currentTimeMillis() - ages[i]));
            String want = "Asked " + expected[i] + " ago";

            // The same created_at is checked in two places, the feed row and the question screen,
            // and both must produce the same text.
            QuestionAdapter adapter = new QuestionAdapter(List.of(q), host, host);
            // The adapter is driven directly with a throwaway parent, so no list layout is needed.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new LinearLayout(host), 0);
            adapter.onBindViewHolder((QuestionAdapter.QuestionViewHolder) holder, 0);
            String feedText = ((TextView) holder.itemView.findViewById(R.id.txtTime)).getText().toString();
            assertTrue(feedText + " vs " + want, feedText.matches(want));

            QuestionAnswerActivity screen = Robolectric.buildActivity(QuestionAnswerActivity.class,
                    new Intent(app, QuestionAnswerActivity.class).putExtra("question", q)).create().get();
            assertTrue(text(screen, R.id.txtTime) + " vs " + want, text(screen, R.id.txtTime).matches(want));
        }
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnImage() throws IOException {
        QuestionListActivity host = Robolectric.buildActivity(QuestionListActivity.class,
                new Intent(app, QuestionListActivity.class).putExtra("type", "mine")).create().get();
        // Both answers to question 1 have no image. Giving the first one an image and then
        // rebinding the same holder to the second must hide the image layout again.
        List<Answer> answers = ApiService.factory.getApi().getAnswers(1).execute().body();   // two, posted without an image
        answers.get(0).answer_attachment = Uri.fromFile(jpeg()).toString();
        AnswerAdapter adapter = new AnswerAdapter(answers, host);
        AnswerAdapter.AnswerViewHolder answerRow = adapter.onCreateViewHolder(new LinearLayout(host), 0);
        adapter.onBindViewHolder(answerRow, 0);
        assertEquals(View.VISIBLE, answerRow.getImageLayout().getVisibility());
        adapter.onBindViewHolder(answerRow, 1);
        assertEquals(View.GONE, answerRow.getImageLayout().getVisibility());

        // The same check is repeated on the question feed: the first of the stored user's
        // questions gets the image, and the second has none.
        List<Questions> questions = userQuestions("uid-alice");
        questions.get(0).quiz_attachment = answers.get(0).answer_attachment;
        QuestionAdapter feed = new QuestionAdapter(questions, host, host);
        QuestionAdapter.QuestionViewHolder questionRow = feed.onCreateViewHolder(new LinearLayout(host), 0);
        feed.onBindViewHolder(questionRow, 0);
        assertEquals(View.VISIBLE, questionRow.imageLayout.getVisibility());
        feed.onBindViewHolder(questionRow, 1);
        assertEquals(View.GONE, questionRow.imageLayout.getVisibility());
    }

    // ---- answer a question

    @Test
    public void answerIsRequiredPostedNotifiedAndShownOnResume() throws IOException {
        signedIn("uid-t3-answerer", "Ann Answerer");
        // Question 4 of that user has no answers yet, so the new answer will be the only one.
        Questions q = userQuestions("uid-brian").stream().filter(x -> x.getId() == 4).findFirst().get();
        ActivityController<QuestionAnswerActivity> screen = Robolectric.buildActivity(QuestionAnswerActivity.class,
                new Intent(app, QuestionAnswerActivity.class).putExtra("question", q)).setup();
        QuestionAnswerActivity question = screen.get();
        waitFor("no answers", () -> question.findViewById(R.id.lytnoAnswer).getVisibility() == View.VISIBLE);
        question.findViewById(R.id.btnAnswer).performClick();
        AnswerQuestionActivity answer = next(question, AnswerQuestionActivity.class);
        assertEquals(q.getQuizText(), text(answer, R.id.txtQuestion));

        // Posting with no text sets an error on the answer field.
        answer.findViewById(R.id.btn_post_question).performClick();
        assertEquals("Provide your answer", ((EditText) answer.findViewById(R.id.edt_answer)).getError().toString());
        pickImage(answer, answer.findViewById(R.id.attach_image));
        ((EditText) answer.findViewById(R.id.edt_answer)).setText("Mitosis gives two identical cells.");
        answer.findViewById(R.id.btn_post_question).performClick();
        waitFor("the answer to be posted", answer::isFinishing);
        // The answer is read back through the API, and its image was uploaded under
        // kcse_qa_images.
        Answer posted = ApiService.factory.getApi().getAnswers(4).execute().body().get(0);
        assertEquals("Ann Answerer", posted.answered_by_name);
        assertTrue(posted.answer_attachment, posted.answer_attachment.contains("kcse_qa_images"));
        waitFor("the asker's notification", () -> notificationWith("answered by Ann Answerer") != null);
        // The asker is notified on the topic named by their uid.
        assertTrue(notificationWith("answered by Ann Answerer").contains("/topics/uid-brian"));

        // Pausing and resuming the question screen reloads its answers, which now number one.
        screen.pause().resume();
        waitFor("the new answer", () -> text(question, R.id.txtAnswersCount).equals("1 Answers"));
        assertEquals("Mitosis gives two identical cells.",
                rowText(question.findViewById(R.id.recyclerView), 0, R.id.answer_text));
    }

    // ---- comments

    @Test
    public void commentButtonOpensTheQuestionsCommentsAndPostsOne() throws IOException {
        signedIn("uid-carol", "Carol Njeri");
        QuestionListActivity feed = feed("mine");
        RecyclerView rv = feed.findViewById(R.id.recyclerView);
        waitFor("my questions", () -> rv.getAdapter() != null);
        row(rv, 1).findViewById(R.id.lytComment).performClick();   // question 3
        QuizCommentsSheet sheet = commentsSheet(feed);
        assertEquals("3", sheet.questionId);
        RecyclerView comments = sheet.commentsList;
        waitFor("the comments", () -> comments.getAdapter() != null);
        assertEquals("Good question.", rowText(comments, 0, R.id.txtComment));

        // Empty input only shows a toast and adds nothing to the list.
        sheet.submitButton.performClick();
        assertEquals("Enter your comment on this question", ShadowToast.getTextOfLatestToast());
        assertEquals(1, comments.getAdapter().getItemCount());
        sheet.commentInput.setText("Because of hydrogen bonds.");
        sheet.submitButton.performClick();
        waitFor("the new comment", () -> comments.getAdapter().getItemCount() == 2);
        assertEquals("Your comment posted successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("Because of hydrogen bonds.", rowText(comments, 1, R.id.txtComment));
        List<QuestionComment> stored = ApiService.factory.getApi().getQuestionComments(3).execute().body();
        // The stored comment records the signed-in uid as its commenter.
        assertEquals("uid-carol", stored.get(stored.size() - 1).commented_by_id);
        waitFor("the asker's notification", () -> notificationWith("commented by Carol Njeri") != null);
        // The commenter here also asked question 3, so the notification goes to that same uid's
        // topic.
        assertTrue(notificationWith("commented by Carol Njeri").contains("/topics/uid-carol"));

        sheet.commentInput.setText("It is less dense.");
        sheet.submitButton.performClick();
        // The latest dialog is the progress dialog shown while posting. The sheet is dismissed
        // while it is still up, yet the post must still complete, close the dialog, and store the
        // comment as the third one.
        Dialog posting = ShadowDialog.getLatestDialog();
        sheet.dismiss();   // closed before the post is answered
        feed.getSupportFragmentManager().executePendingTransactions();
        waitFor("the post to end", () -> !posting.isShowing());
        assertEquals("It is less dense.", ApiService.factory.getApi().getQuestionComments(3).execute().body().get(2).comment);
    }

    @Test
    public void questionImageOpensZoomedWithAnswerAndCommentButtons() throws IOException {
        signedIn("uid-t3-zoom", "Zed");
        // The question is posted directly with a local image, so its row shows the image layout.
        // Subject 6 is Physics.
        ApiService.factory.getApi().postQuestion("application/json", "application/json", new PostQuestion(6,
                "What does this circuit show?", Uri.fromFile(jpeg()).toString(), "uid-t3-zoom", "Zed")).execute();
        int id = userQuestions("uid-t3-zoom").get(0).getId();
        QuestionListActivity feed = feed("mine");
        RecyclerView rv = feed.findViewById(R.id.recyclerView);
        waitFor("my questions", () -> rv.getAdapter() != null);
        row(rv, 0).findViewById(R.id.lytImage).performClick();
        // Tapping the image opens a dialog showing the question text, with answer and comment
        // buttons.
        Dialog zoomed = ShadowDialog.getLatestDialog();
        assertEquals("What does this circuit show?", ((TextView) zoomed.findViewById(R.id.txtQuestion)).getText().toString());

        zoomed.findViewById(R.id.btnComment).performClick();
        QuizCommentsSheet sheet = commentsSheet(feed);
        assertEquals(String.valueOf(id), sheet.questionId);
        // The sheet's topic is the asker's uid, the same topic that comment notifications go to in
        // the previous test.
        assertEquals("uid-t3-zoom", sheet.topic);
        // A new question has no comments, so the empty text is shown.
        waitFor("no comments", () -> sheet.noCommentsText.getVisibility() == View.VISIBLE);

        zoomed.findViewById(R.id.btnAnswer).performClick();
        assertEquals("What does this circuit show?", text(next(feed, QuestionAnswerActivity.class), R.id.txtQuestion));
    }

    // ---- helpers

    private void signedIn(String uid, String name) {
        // Writing both values is enough for the screens to treat this user as signed in.
        SaveSharedPreference.setUserId(app, uid);
        SaveSharedPreference.setUserName(app, name);
    }

    private QuestionListActivity feed(String type) {
        return Robolectric.buildActivity(QuestionListActivity.class,
                new Intent(app, QuestionListActivity.class).putExtra("type", type)).setup().get();
    }

    /**
     * Asserts that the next started intent targets the wanted class, then builds that activity
     * from the intent, so a test can follow a tap into the next screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Plays the user at the image picker the view opens: answers with a real 800x800 JPEG, its path as the picker
     * puts it and a scheme-less Uri of it as data (the screen previews it; the host's ImageDecoder cannot open
     * a file:// Uri's descriptor, BitmapFactory reads the path).
     */
    private Intent pickImage(Activity activity, View attach) throws IOException {
        attach.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePicker.ACTION_PICK_IMAGE, request.intent.getAction());
        File file = jpeg();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(file.getPath())).putExtra(ImagePicker.EXTRA_FILE_PATH, file.getPath()));
        // A drawable in the preview shows the picked result was decoded and displayed.
        assertNotNull(((ImageView) activity.findViewById(R.id.selected_imageView)).getDrawable());
        return request.intent;
    }

    private static QuizCommentsSheet commentsSheet(QuestionListActivity feed) {
        // Idling first lets the pending fragment transaction add the sheet before the fragments
        // are searched.
        idle();
        for (Fragment f : feed.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuizCommentsSheet) return (QuizCommentsSheet) f;
        }
        throw new AssertionError("no comments sheet shown");
    }

    private static List<String> allQuestionTexts() throws IOException {
        List<String> texts = new ArrayList<>();
        // last starts at 1 and is replaced by each page's last-page number, so the loop stops
        // after the final page. For example, a last page of 3 reads pages 1, 2 and 3.
        for (int page = 1, last = 1; page <= last; page++) {
            QuizList list = ApiService.factory.getApi().getAllQuestionsPage(page).execute().body();
            last = list.getLastPage();
            for (Questions q : list.getData()) {
                texts.add(q.getQuizText());
            }
        }
        return texts;
    }

    private File jpeg() throws IOException {
        // nanoTime in the name gives each call its own file, so several picks in one test never
        // share a file.
        File file = new File(app.getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        // 800 by 800 equals the picker's maximum width. Any smaller width seen later therefore
        // comes from the app's own compression.
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static List<Questions> userQuestions(String uid) throws IOException {
        return ApiService.factory.getApi().getUserQuestions(uid).execute().body();
    }

    private static Questions latest(List<Questions> questions) {
        return questions.get(0);
    }

    private static String notificationWith(String part) {
        // Returns the first recorded notification body that contains the text, or null, so waitFor
        // can poll until one appears.
        for (String n : server.sentNotifications()) {
            if (n.contains(part)) return n;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at a position, laid out as the list shows it once scrolled there. */
    private static View row(RecyclerView rv, int position) {
        // Scrolling first brings the row into the visible range. Measuring and laying out at 480
        // by 800 then creates its holder, which would otherwise be null.
        rv.scrollToPosition(position);
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }
}
