// Stand-in for Firebase Messaging's FirebaseMessaging, written for this project (not the vendor's code):
// subscribeToTopic records the topic in memory and succeeds; tests read the topics with getSubscribedTopics().
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    private FirebaseMessaging() {
    }

    @NonNull
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Task<Void> subscribeToTopic(@NonNull String topic) {
        topics.add(topic);
        // Already complete when returned, whereas Firebase completes it once the subscription is
        // confirmed.
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    /** Stand-in test hook (no such member in the real SDK): the topics subscribed so far; tests may clear() it. */
    @NonNull
    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
