/*
 * Shows one group's discussion forum chat. The group name and user name come from the launching
 * intent. Messages stream from a Realtime Database child named after the group and are turned into
 * sender or receiver rows for the adapter. Sending pushes a FriendlyMessage to the same child and
 * posts a topic notification through Retrofit. onCreate wires views, ads and input, then calls
 * loadChats, which starts a background connectivity check and attaches a single child listener;
 * onDestroy detaches that listener. Times are stored as strings in timeFormat and parsed back for
 * display, so sender and listener must agree on that pattern.
 */
package com.zenvetra.kcserevision_app.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zenvetra.kcserevision_app.R;
import com.zenvetra.kcserevision_app.forum.model.ChatData;
import com.zenvetra.kcserevision_app.forum.model.Data;
import com.zenvetra.kcserevision_app.forum.model.FriendlyMessage;
import com.zenvetra.kcserevision_app.forum.model.Notification;

import app.network.FcmApiService;
import app.network.ServerSettings;
import app.common.core.ui.adapter.ChatAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForumChatActivity extends AppCompatActivity {

    /**
     * Read from the "Username" extra and compared with each message's name to decide whether a row
     * is drawn as sent or received; if it is null, every message is treated as received.
     */
    public String userName;

    public FirebaseDatabase database;
    /**
     * All chat reads and writes go through this reference, a root child keyed by the group name,
     * so each group has its own message list.
     */
    public DatabaseReference forumReference;
    /**
     * Starts as an adapter over an empty list and is replaced with a fresh adapter whenever a
     * message is added.
     */
    public ChatAdapter chatAdapter;
    public FirebaseStorage storage;
    public FirebaseAuth firebaseAuth;
    public String groupName;
    public StorageReference storageReference;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public ProgressBar progressBar;
    public TextView contentText;
    public ImageView forumImage;
    public EditText messageInput;
    public Button sendButton, retryButton;
    public InterstitialAd interstitialAd;


    public Calendar calendar = Calendar.getInstance();
    /**
     * Pattern used both to write a message's time when sending and to parse it back when loading,
     * so changing it stops older stored times from parsing. The English locale keeps the AM/PM
     * marker the same on every device language, so the parse matches the format.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);

    /**
     * Stays null until the first loadChats call; the null check there keeps repeated calls, such
     * as from the retry button, from registering a second listener.
     */
    public ChildEventListener chatListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_chat);

        // The up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userName = getIntent().getStringExtra("Username");
        Log.e("NotesApp username", "username = " + userName);

        database = FirebaseDatabase.getInstance();
        storage = FirebaseStorage.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();
        // getting the value of group name from the intent
        groupName = getIntent().getStringExtra("group_name");
        setTitle(groupName + " Discussion Forum");

        Toast.makeText(this, "Welcome dear " + userName, Toast.LENGTH_SHORT).show();
        // The group name is used directly as the database key, so forums with different names
        // never share messages.
        forumReference = database.getReference().child(groupName);
        storageReference = storage.getReference().child("kcse_revision_forum_chats");

        // to enable incase the phone will go offline and the app can have the changes when connectivity
        // is restored
        forumReference.keepSynced(true);

        // find the activity id
        recyclerView = findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.linearLayout);
        progressBar = findViewById(R.id.progressBar);
        contentText = findViewById(R.id.txtContent);
        retryButton = findViewById(R.id.bt_retry);
        forumImage = findViewById(R.id.imageForum);


        // Row content changes never resize the RecyclerView, which lets it skip relayout on item
        // updates.
        recyclerView.setHasFixedSize(true);

        // set a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        // set chat array list
        ArrayList<ChatData> arrayList = new ArrayList<>();

        // An adapter is attached before any data arrives because the offline check in loadChats
        // reads getAdapter().getItemCount() and relies on an adapter being present.
        chatAdapter = new ChatAdapter(this, arrayList);

        recyclerView.setAdapter(chatAdapter);

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);


        // so as to load the data immediately the activity
        // is opened
        loadChats();

        // Starts the Mobile Ads SDK before the interstitial below is requested; the completion
        // callback does nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        //Intertistial Ads to show
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.ad_intertistial));

        //loading the ad.
        AdRequest interstatialAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstatialAdRequest);

        // Both callbacks only log, the failure path including the numeric error code.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.e("Forum Chat  Ads","Loaded Successfully");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.e("Forum Chat  Ads","Loaded failed "+errorCode);
            }
        });


        messageInput = findViewById(R.id.et_message);

        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        });

        sendButton = findViewById(R.id.bt_send);

        // enable or disable the button
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                sendButton.setEnabled(charSequence.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //Limiting the length of text. Maximum length is 1000 characters...

        messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});


        sendButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {

                                              // This click check looks at the raw text; the
                                              // watcher above already keeps the button disabled
                                              // for empty or space-only input.
                                              if (!messageInput.getText().toString().isEmpty()) {
                                                  // The message is stored with its text, the sender
                                                  // name and the current time in timeFormat; the
                                                  // fourth field is left null.
                                                  FriendlyMessage friendlyMessage = new
                                                          FriendlyMessage(messageInput.getText().toString(),
                                                          userName, timeFormat.format(Calendar.getInstance().getTime()), null);

                                                  // The text is copied before the field is cleared,
                                                  // because setText("") would otherwise empty what the
                                                  // notification sends.
                                                  String message = messageInput.getText().toString();

                                                  // to enable clearing the text in the editText and push message in the database concurrently
                                                  forumReference.push().setValue(friendlyMessage);
                                                  messageInput.setText("");

                                                  // Every sent message also triggers a notification
                                                  // carrying the same text.
                                                  sendForumNotification(ForumChatActivity.this, message);

                                              } else {
                                                  Toast.makeText(ForumChatActivity.this, "No message to send.", Toast.LENGTH_SHORT).show();
                                              }

                                          }
                                      }
        );

        // Retry reruns the connectivity check; because the listener already exists, it does not
        // attach a second one.
        retryButton.setOnClickListener(view -> loadChats());

        // This button sends a fixed test text through the same notification path as a real
        // message.
        Button notify = findViewById(R.id.btn_notify);
        notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendForumNotification(ForumChatActivity.this, "Test notification");
            }
        });
    }

    // checks connectivity by pinging a public host
    public Boolean isNetworkAvailable() {
        try {
            return Runtime.getRuntime().exec("ping -c 1 " + ServerSettings.pingHost()).waitFor() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows an offline message if the ping fails and no rows are present, and attaches the
     * database listener only the first time it is called.
     */
    public final void loadChats() {
        // checking for network
        new Thread(() -> { if (!isNetworkAvailable()) runOnUiThread(() -> {
            // With keepSynced, cached messages may already fill the list while offline; in that
            // case the list is kept and the offline notice is not shown.
            if (recyclerView.getAdapter().getItemCount() > 0) {
                return; // the chats kept offline came first
            }
            // network not available
            emptyLayout.setVisibility(View.VISIBLE);
            contentText.setText("Oops!No " + groupName + " disscussion forum chats available.Kindly check your internet connections, then try again");
            retryButton.setVisibility(View.VISIBLE);
            forumImage.setImageResource(R.drawable.ic_sentiment_dissatisfied_black_24dp);

            progressBar.setVisibility(View.GONE);
        }); }).start();


        // create a list to save the messages as they are loaded
        List<ChatData> finalConv = new ArrayList<>();

        // counter to indicate the numbers of conversations
        // as they load theinial is 0
        final int[] counter = {0};


        // condition to monitor the initialization of our chat listener
        if (chatListener == null) {
            chatListener = new ChildEventListener() {


                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String previousChildKey) {

                    // getValue maps the child's fields onto FriendlyMessage and returns null when
                    // the snapshot holds no data.
                    FriendlyMessage friendlyMessage = dataSnapshot.getValue(FriendlyMessage.class);

                    // generate friendly message and add it in the array list
                    List<FriendlyMessage> list = new ArrayList<>();
                    list.add(friendlyMessage);

                    // Display format: abbreviated weekday, two-digit day and abbreviated month in
                    // the device's default locale, so the row shows no year or clock time.
                    SimpleDateFormat newDateFormat = new SimpleDateFormat("E, dd MMM");

                    // we know that the chat data has been added so we increment the counter
                    counter[0] = counter[0] + 1;


                    // A child that maps to null switches to the empty-forum view and adds no row.
                    if (friendlyMessage == null) {
                        // stop the progress bar
                        progressBar.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        contentText.setText(getString(R.string.no_forum_discussion));
                        forumImage.setImageResource(R.drawable.ic_sentiment_dissatisfied_black_24dp);
                        return;

                    } else {
                        // if data is retrieved , then remove the progress bar
                        // stop the progress bar
                        progressBar.setVisibility(View.GONE);

                    }


                    // The list always holds exactly one message, so this loop runs once per
                    // callback.
                    for (FriendlyMessage friendlyMessages : list
                    ) {

                        // Type "2" marks rows sent by the current user and "1" marks rows from
                        // anyone else; the adapter uses this tag to choose the row style.
                        if (friendlyMessages.getName().equals(userName)) {

                            try {
                                //This is your date from server
                                Date date = timeFormat.parse(friendlyMessages.getTime());

                                ChatData chatData = new ChatData();
                                chatData.setText(friendlyMessages.getText());
                                chatData.setType("2"); //Data Sender
                                chatData.setTime(newDateFormat.format(date));
                                chatData.setName(friendlyMessages.getName());
                                finalConv.add(chatData);


                            } catch (ParseException e) {
                                e.printStackTrace();
                                Log.e("Error ", e.getMessage() + "");

                            }
                        } else {
                            try {
                                //This is your date from server
                                Date date = timeFormat.parse(friendlyMessages.getTime());

                                ChatData chatData = new ChatData();
                                chatData.setText(friendlyMessages.getText());
                                chatData.setType("1"); //Data Receiver
                                chatData.setTime(newDateFormat.format(date));
                                chatData.setName(friendlyMessages.getName());
                                finalConv.add(chatData);


                            } catch (ParseException e) {
                                e.printStackTrace();

                            }
                        }

                    }


                    // The list stays empty only if every message so far failed to parse; the
                    // spinner is hidden but the empty view is left as it was.
                    if (finalConv.isEmpty()) {
                        Log.e("Chat Data ", "Empty ");
                        // stop progress bar
                        progressBar.setVisibility(View.GONE);
                    } else {
                        Log.e("Chat Data ", "Available ");
                        // stop progress bar
                        progressBar.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        // set the adapter
                        chatAdapter = new ChatAdapter(ForumChatActivity.this, finalConv);
                        recyclerView.setAdapter(chatAdapter);
                        //Scroll to the last position of our list.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {

                }

                // Called when the read is refused or fails, for example because database rules
                // deny access; loading stops and a toast is shown.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ForumChatActivity.this, "Oops!Something went wrong while loading the chats", Toast.LENGTH_SHORT).show();
                }
            };

            // Attaching replays every stored child through onChildAdded before any live updates
            // arrive.
            forumReference.addChildEventListener(chatListener);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops database callbacks from touching this activity's views after
        // it is destroyed.
        if (chatListener != null) {
            forumReference.removeEventListener(chatListener);
        }
    }

    // request codes
    private static final int RC_SIGN_IN = 1;
    private static final int REQUEST_CODE_IMAGE = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                // sign in successful
                Toast.makeText(this, "Signed In Successfully", Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Sign In Cancelled", Toast.LENGTH_SHORT).show();
                // A cancelled sign-in closes the forum as well.
                finish();
            }
        } else if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {
            //checking if the request code is the same as the one used for selecing the image
            // in addition the result is also ok, so capture the imageUri
            Uri selectedImageUri = data.getData();

            storageReference.child(selectedImageUri.getLastPathSegment());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home id is the up arrow enabled in onCreate; any other item falls through to the
        // superclass.
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            finish();
        }


        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Static, but it reads firebaseAuth and groupName from the passed activity, so it needs a
     * signed-in user. It builds a new Retrofit client on every call, using the base URL from
     * ServerSettings.fcm() and Gson to serialize the payload. All forums publish to one shared
     * topic, and the group name inside the data payload tells them apart.
     */
    public static void sendForumNotification(ForumChatActivity forumChatActivity, String message) {

        //create a retrofit instance here

        FirebaseUser user = forumChatActivity.firebaseAuth.getCurrentUser();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerSettings.fcm())
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        FcmApiService fcmApiService = retrofit.create(FcmApiService.class);
        // The payload carries a title made of the group and sender, the group name, the sender's
        // uid and display name, and the message text.
        Notification notification = new Notification(new Data(forumChatActivity.groupName+" Forum Message By "+user.getDisplayName(), forumChatActivity.groupName,user.getUid(),user.getDisplayName(),message), "/topics/kcse_rev_discussion_forums");


        // After the payload come an FCM legacy-style "key=" authorization value and the JSON
        // content type, passed in the order FcmApiService.sendNotification declares them.
        Call<Void> notificationCall = fcmApiService.sendNotification(notification, "key=YOUR_FCM_SERVER_KEY", "application/json");

        // enqueue sends the request off the main thread; both callbacks are empty, so neither a
        // rejected nor a failed send is reported to the user.
        notificationCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {


            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }


}
