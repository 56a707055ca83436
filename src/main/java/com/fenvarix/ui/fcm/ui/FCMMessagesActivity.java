/*
 * Shows one chat conversation stored in Firebase Realtime Database, with text, image and location
 * messages. onCreate reads the Conversation and optional AppointmentLocationInfo extras, then
 * refresh attaches a child listener whose events go through addOrUpdate and removeMessage into a
 * sorted list shown by FCMMessagesAdapter. Outgoing text, uploaded image URLs and "lat:long"
 * location strings all go through sendMessage. sendMessage writes into the existing conversation
 * node, or creates one and records its key for both users, and then posts a push-notification
 * request. onResume and onPause toggle the shared UserManager chatting flag, which decides whether
 * incoming messages are marked read.
 */
package com.fenvarix.ui.fcm.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfo;
import com.cybetor.models.chat.ChatType;
import com.cybetor.models.fcm.BaseChatItem;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.models.fcm.Conversation;
import com.cybetor.models.fcm.GroupConversation;
import com.cybetor.models.fcm.MessageType;
import com.cybetor.models.fcm.PushMessageRequest;
import com.cybetor.network.ImagePicker;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.FileUtils;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.UploadTask;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedTextBottomSheet;
import com.fenvarix.ui.fcm.CurrentLocationManager;
import com.fenvarix.ui.fcm.FireBaseManager;
import com.fenvarix.ui.profile.ViewImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base list screen holds the ChatMessage items and the FCMMessagesAdapter built by newAdapter.
 */
public class FCMMessagesActivity extends BaseRecycledActivity<ChatMessage, FCMMessagesAdapter> {
    /**
     * Passed to startResolutionForResult and checked first in onActivityResult, so the
     * settings-dialog result is told apart from image-picker results.
     */
    private static final int REQUEST_CHECK_SETTINGS = 111;
    GoogleApiClient apiClient;
    TextView mLoadMore;
    protected EditText mMessage;
    ImageView mCamera, mSend;
    /**
     * Set in onCreate from the appointment extra when present, else from UserManager; salonId is
     * later sent with every push request.
     */
    public String salonId = "", currentUserId = "";
    public String opponentName = "", opponentImage = "";
    /**
     * Video length limit in seconds, passed to the video camera and checked with one second of
     * slack in onActivityResult.
     */
    private static final int DURATION_LIMIT = 15;
    /**
     * Last picked file; uploadFile reads it, so it must be set before uploadFile is called.
     */
    File imageOrVideo;
    ImagePicker imagePicker;
    FireBaseManager fireBaseManager;
    /**
     * Stays null when the conversation or its user is missing; markAsRead then does nothing and
     * every message is treated as a group message.
     */
    ChatType chatType;
    private Conversation conversation;
    /**
     * Created only in shareLocation; the settings callbacks in requestSettings use it, so
     * shareLocation must run first.
     */
    CurrentLocationManager currentLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_messages);
        fireBaseManager = new FireBaseManager(this);
        imagePicker = new ImagePicker(this);
        // The key is the simple class name, matching what navigate writes.
        this.conversation = this.getIntent().getParcelableExtra(Conversation.class.getSimpleName());
        mCamera = bindImage(R.id.image_camera);
        mSend = bindImage(R.id.image_send);
        mCamera.setVisibility(View.VISIBLE);
        mCamera.setOnClickListener(this::onClickCamera);
        if (this.conversation != null) {
            if (this.conversation.user != null) {
                opponentName = this.conversation.user.name;
                opponentImage = this.conversation.user.image;
                chatType = this.conversation.getChatType();
            }
            // Clears the unread counter on the in-memory object only; nothing is written to the
            // database here.
            this.conversation.unreadCount = 0;
        }
        // A null user name skips the title; with no user at all the title becomes the initial
        // empty string.
        if (this.opponentName != null) setTitle(this.opponentName);
        this.showBackArrow();
        mMessage = bindEdit(R.id.edit_message);
        mLoadMore = bindText(R.id.text_load_more);
        gone(mLoadMore);
        // An appointment context selects that salon and staff member; otherwise the signed-in
        // user's salon and staff id are used.
        AppointmentLocationInfo appointmentLocation = getIntent().getParcelableExtra(AppointmentLocationInfo.class.getSimpleName());
        if (appointmentLocation != null) {
            salonId = appointmentLocation.salonId;
            currentUserId = appointmentLocation.staffId;
        } else {
            salonId = UserManager.getMySalon().getSalonId();
            currentUserId = UserManager.getCurrentUser().staffId;
        }
        // The adapter starts empty and must exist before refresh, because listener callbacks
        // insert into it.
        setVerticalAdapter(new ArrayList<>());
        refresh();
    }

    /**
     * requestSettings runs only once the client connects; connection failure and suspension are
     * ignored, so in those cases no settings check happens.
     */
    public void settingsRequest() {
        apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                requestSettings();
            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        }).addOnConnectionFailedListener(connectionResult -> {

        }).build();
        apiClient.connect();
    }

    private void requestSettings() {
        // High-accuracy request with a 30 s interval and 5 s fastest interval; setAlwaysShow(true)
        // asks Play services to show the dialog without a "never" choice.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            result1.getLocationSettingsStates();
            int responseStatusCode = status.getStatusCode();
            switch (responseStatusCode) {
                case LocationSettingsStatusCodes.SUCCESS:
                    // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE both go on to request a location
                    // under the current settings.
                    currentLocationManager.requestCurrentLocation();
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied. But could be fixed by showing the user
                    // a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        status.startResolutionForResult(FCMMessagesActivity.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    currentLocationManager.requestCurrentLocation();
                    break;
            }
        });
    }

    public void refresh() {
        loadHistory(0);
    }


    @Override
    public void addOrUpdateItem(ChatMessage item) {
        super.addOrUpdateItem(item);
        scrollToBottom();
        if (!item.fromId.equals(fireBaseManager.firebaseUser.getUid())) {
            if (UserManager.isUserChatting()) markAsRead(item);
        }
    }

    /**
     * Only individual chats are marked, by writing isRead=true on that message's node; group
     * messages are never marked, and an already read message is not written again.
     */
    public void markAsRead(ChatMessage message) {
        if (chatType == ChatType.INDIVIDUAL) {
            if (!message.isRead) {
                fireBaseManager.conversations(conversation.locationId).child(message.key).child("isRead").setValue(true);
            }
        }
    }


    /**
     * Each snapshot from the listener ends here: the group and sender flags are derived per
     * message, and in one-to-one chats the opponent user from the conversation is attached for
     * display.
     */
    public void addOrUpdate(DataSnapshot dataSnapshot) {
        ChatMessage item = fireBaseManager.readChatMessage(dataSnapshot);
        item.isGroupMessage = chatType != ChatType.INDIVIDUAL;
        item.isCurrentUserSender = fireBaseManager.firebaseUser.getUid().equals(item.fromId);
        if (!item.isGroupMessage) {
            item.user = conversation.user;
        }
        addOrUpdateItem(item);
        // The base insert may append out of order, so the whole list is re-sorted by
        // ChatMessage.compareTo and fully redrawn; the scroll in addOrUpdateItem happens before
        // this sort.
        Collections.sort(getItems(), ChatMessage::compareTo);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removal relies on the base removeItem matching an item rebuilt from the removed snapshot.
     */
    public void removeMessage(DataSnapshot dataSnapshot) {
        ChatMessage item = fireBaseManager.readChatMessage(dataSnapshot);
        removeItem(item);
    }

    /**
     * Registers a child listener on the conversation's location node, so conversation must be
     * non-null. Added, changed and moved children all go through addOrUpdate, removals go through
     * removeMessage, and cancellation is ignored.
     */
    public void loadHistory(int page) {
        this.fireBaseManager.listenToMessages(conversation.locationId, new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                addOrUpdate(dataSnapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                addOrUpdate(dataSnapshot);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                removeMessage(dataSnapshot);
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                addOrUpdate(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Passes the current item count as the page value.
     */
    public void loadMore(View view) {
        loadHistory(getItems().size());
    }

    protected void hideLoadMore() {
        gone(mLoadMore);
    }

    protected void showLoadMore() {
        visible(mLoadMore);
    }

    public void onSendClick(View v) {
        // Trimmed text is used, so a whitespace-only entry sends nothing; the field is cleared
        // only after a successful database write.
        String message = mMessage.getText().toString().trim();
        if (!message.isEmpty()) sendMessage(message, MessageType.TEXT);
    }

    @Override
    public void onItemClick(ChatMessage item) {
        // Image messages open the viewer on their content URL, location messages open a map, and
        // text taps do nothing.
        switch (item.messageType()) {
            case IMAGE:
                ViewImageActivity.navigateWithUrl(this, item.content);
                break;
            case LOCATION:
                openMap(item.lat(), item.longitude());
                break;
            default:
                break;
        }
    }


    /**
     * Builds "geo:lat,lng?q=" plus the encoded "lat,lng()"; for example "12.5" and "77.1" give
     * "geo:12.5,77.1?q=12.5%2C77.1()". Any failure, such as no app handling the intent, is only
     * printed.
     */
    private void openMap(String latitude, String longittude) {
        try {
            String uri = "geo:" + latitude + "," + longittude;
            uri += "?q=" + Uri.encode(latitude + "," + longittude + "()");
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(myIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * timeStamp is in seconds: 1700000000123 ms becomes 1700000000. toId stays unset when there is
     * no conversation.
     */
    protected void sendMessage(String message, MessageType type) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.content = message;
        chatMessage.fromId = fireBaseManager.firebaseUser.getUid();
        if (conversation != null) chatMessage.toId = conversation.opponentId;
        chatMessage.type = type.toString();
        chatMessage.isRead = false;
        chatMessage.timeStamp = System.currentTimeMillis() / 1000;
        sendMessage(chatMessage);
    }

    /**
     * First checks whether the current user's conversation entry for the opponent exists. If it
     * does, the message is pushed under the known location id. Otherwise a new conversation node
     * is created, its key is stored in both users' entries, and the screen re-listens on it. The
     * push notification below is posted right after the lookup starts, without waiting for either
     * write.
     */
    public void sendMessage(ChatMessage chatMessage) {
        this.fireBaseManager.userConversations().child(conversation.opponentId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    fireBaseManager.conversations().child(conversation.locationId).push().setValue(chatMessage, (databaseError, databaseReference) -> {
                        if (databaseError == null) mMessage.setText("");
                        else showSnackBar(databaseError.getMessage());
                    });
                } else {
                    // Detaching the send listener until the write completes keeps a second tap
                    // from creating a second conversation node.
                    mSend.setOnClickListener(null);
                    // The outer push() makes the new conversation key and the inner one the
                    // message key.
                    fireBaseManager.conversations().push().push().setValue(chatMessage, (databaseError, databaseReference) -> {
                        mSend.setOnClickListener(FCMMessagesActivity.this::onSendClick);
                        if (databaseError == null) {
                            mMessage.setText("");
                            // The message reference is conversations/<new>/<message>, so its
                            // parent key is the new conversation id.
                            String locationId = databaseReference.getParent().getKey();
                            conversation.locationId = locationId;
                            // Re-attaches the message listener on the new location so the
                            // just-written message appears.
                            refresh();
                            Map<String, Object> data = new HashMap<>();
                            data.put("location", locationId);
                            // Both users' entries get {"location": id}, so the next send from
                            // either side takes the existing-conversation branch.
                            FCMMessagesActivity.this.fireBaseManager.userConversations(chatMessage.fromId).child(chatMessage.toId).updateChildren(data);
                            FCMMessagesActivity.this.fireBaseManager.userConversations(chatMessage.toId).child(chatMessage.fromId).updateChildren(data);
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showSnackBar(databaseError.getMessage());
            }
        });
        //SEND PUSH NOTIFICATION
        List<String> ids = new ArrayList<>();

        // ids holds exactly one entry, the opponent's staffId, so the joined string is empty only
        // when that id is an empty string.
        ids.add(conversation.user.staffId);
        // With no recipient ids, fall back to the ids saved by an earlier send.
        if (TextUtils.join(",", ids).length() == 0) {
            String string = Globals.loadPreferences(this, "receivers_msg");
            // The saved value is comma-joined, so "s1,s2" splits back into ["s1", "s2"].
            String[] split = string.split(",");
            ids = new ArrayList<>(Arrays.asList(split));
        } else {
            String toIds = TextUtils.join(",", ids);
            Globals.savePreferences(this, "receivers_msg", toIds);
        }
        postPushMessage(chatMessage, conversation, ids);
    }

    public void postPushMessage(ChatMessage message, BaseChatItem item, List<String> ids) {
        String text = "";
        String opponentName = UserManager.getCurrentUser().name;
        if (item instanceof GroupConversation) {
            opponentName = "@" + ((GroupConversation) item).name + " " + opponentName;
        }

        switch (message.messageType()) {
            case IMAGE:
                text = opponentName + " " + getString(R.string.sent_picture);
                break;
            case LOCATION:
                text = opponentName + " " + getString(R.string.sent_location);
                break;
            case TEXT:
                text = opponentName + ": " + message.content;
                break;
            default:
                break;
        }

        // The request carries salon id, sender staff id, recipient ids, text and sender name, in
        // that order.
        PushMessageRequest request = new PushMessageRequest(salonId, UserManager.getCurrentUser().staffId,
                ids,
                text, UserManager.getCurrentUser().name);
        fireBaseManager.postMessageForPushNotification(request);
    }

    protected void scrollToBottom() {
        // Scrolls to the last index, doing nothing on an empty list.
        int itemsCount = getItems().size();
        if (itemsCount > 0) recyclerView.scrollToPosition(itemsCount - 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True from the location request until its response; the 10 s timeout reads it to know whether
     * a response already came.
     */
    boolean isLocationProgressing = false;

    /**
     * A new manager is created on each call. Without permission it only asks for permission, so
     * the user must tap again. The response callback clears itself, so each request sends at most
     * one message. If nothing arrives within 10 s, the timeout detaches the callback and tells the
     * user.
     */
    private void shareLocation() {
        currentLocationManager = new CurrentLocationManager(this);
        if (isLocationPermissionGranted()) {
            isLocationProgressing = true;
            showProgress("Waiting for location...");
            currentLocationManager.requestCurrentLocation(location -> {
                isLocationProgressing = false;
                double latitude = currentLocationManager.getLatitude();
                double longitude = currentLocationManager.getLongitude();
                currentLocationManager.setOnResponse(null);
                // A coordinate of exactly zero counts as no fix; 12.97 and 77.59 send the message
                // "12.97:77.59".
                if (latitude != 0 && longitude != 0) {
                    String message = latitude + ":" + longitude;
                    this.sendMessage(message, MessageType.LOCATION);
                } else {
                    showSnackBar(R.string.unable_to_find_location_please_try_again);
                }
                dismissProgress();
            });
            // The Handler posts on the current thread's looper, here the main thread, so the
            // timeout can touch the UI.
            new Handler().postDelayed(() -> {
                if (isLocationProgressing) {
                    currentLocationManager.setOnResponse(null);
                    showSnackBar("Location request timeout! Please try again");
                    dismissProgress();
                }
            }, 10 * 1000);
        } else {
            requestLocationPermission();
        }
    }

    @Override
    protected FCMMessagesAdapter newAdapter() {
        return new FCMMessagesAdapter(chatType == ChatType.GROUP);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    /**
     * Streams imageOrVideo to the storage reference from uploadFile and closes the stream on both
     * success and failure. On success the download URL is sent as an IMAGE message; on failure a
     * retry action reopens the file. A missing file ends the progress and shows an error.
     */
    private void uploadFile() {
        hideKeyboard(mMessage);
        try {
            fireBaseManager.showProgress();
            FileInputStream inputStream = new FileInputStream(imageOrVideo);
            UploadTask uploadTask = fireBaseManager.uploadFile().putStream(inputStream);
            uploadTask.addOnSuccessListener(taskSnapshot -> {
                closeQuietly(inputStream);
                fireBaseManager.handleResponse();
                Uri downloadUrl = taskSnapshot.getDownloadUrl();
                if (downloadUrl != null) sendMessage(downloadUrl.toString(), MessageType.IMAGE);
            });
            uploadTask.addOnFailureListener(e -> {
                closeQuietly(inputStream);
                fireBaseManager.handleResponse();
                showSnackBar(getString(R.string.upload_failed), getString(R.string.retry), view -> uploadFile());
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fireBaseManager.handleResponse();
            showSnackBar(getString(R.string.upload_failed));
        }
    }

    /**
     * Close errors are only printed, since the upload outcome is already settled.
     */
    private void closeQuietly(FileInputStream inputStream) {
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    return;
                case Activity.RESULT_CANCELED:
                    settingsRequest();
                    break;
                default:
                    break;
            }
        }
        String filePath = imagePicker.onActivityResult(this, requestCode, resultCode, data);
        if (!TextUtils.isEmpty(filePath)) {
            imageOrVideo = new File(filePath);
            if (FileUtils.isImage(filePath)) uploadFile();
            else if (FileUtils.isVideo(filePath)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(this.getApplicationContext(), Uri.fromFile(imageOrVideo));
                long duration = Utils.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (duration <= (DURATION_LIMIT * 1000) + 1000) {
                    ThumbnailUtils.createVideoThumbnail(filePath, 2);
                } else {
                    imageOrVideo = null;
                    showSnackBar(getString(R.string.allowed_video_size_is_s, DURATION_LIMIT));
                }
            }
        }
    }

    public void onImageClick() {
        // Needs read storage, write storage and camera permission. Otherwise it requests them and
        // re-enters itself from the grant callback whatever isGranted is, so a denial leads to
        // another request. Option 0 opens the gallery and option 1 the camera, following the order
        // of R.array.image_options.
        if (isReadStoragePermissionGranted() && isWriteStoragePermissionGranted() && isCameraPermissionGranted()) {
            showAlert(getString(R.string.choose_options), getResources().getStringArray(R.array.image_options), (dialogInterface, i) -> {
                switch (i) {
                    case 0:
                        onImageGalleryClick();
                        break;
                    case 1:
                        onImageCameraClick();
                        break;
                    default:
                        break;
                }
            });
        } else {
            requestStorageAndCameraPermission();
            setOnPermissionGrantAction(isGranted -> {
                onImageClick();
            });
        }
    }

    public void onImageGalleryClick() {
        imagePicker.openGallery(this);
    }

    public void onImageCameraClick() {
        String dirPath = FileUtils.getCameraDirectory();
        // Each capture gets a unique chat_<millis>.jpg name in the camera directory.
        File file = new File(dirPath, "chat_" + System.currentTimeMillis() + ".jpg");
        imagePicker.openCamera(this, file);
    }

    public void onVideoClick() {
        // Option 0 picks a video from the gallery; option 1 records to chat_<millis>.mp4, capped
        // at DURATION_LIMIT seconds.
        showAlert(getString(R.string.choose_options),
                getResources().getStringArray(R.array.video_options),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                imagePicker.openVideoGallery(FCMMessagesActivity.this);
                                break;
                            case 1:
                                String dirPath = FileUtils.getCameraDirectory();
                                File file = new File(dirPath + "/chat_" + System.currentTimeMillis() + ".mp4");
                                imagePicker.openVideoCamera(FCMMessagesActivity.this,
                                        file,
                                        DURATION_LIMIT);
                                break;
                            default:
                        }
                    }
                });
    }

    public void onClickCamera(View view) {
        // The tapped label is matched case-insensitively against these same literals, so changing
        // one label means changing its check too.
        List<String> items = new ArrayList<>();
        items.add("Send photo");
        items.add("Take photo");
        items.add("Send location");
        showBottomSheet(items, item -> {
            if (item.equalsIgnoreCase("Send photo")) {
                onImageGalleryClick();
            }
            if (item.equalsIgnoreCase("Take photo")) {
                onImageCameraClick();
            }
            if (item.equalsIgnoreCase("Send location")) {
                shareLocation();
            }
        });
    }

    private void showBottomSheet(List<String> items, BaseRecycledAdapter.OnItemClickListener<String> listener) {
        EnhancedTextBottomSheet bottomSheet = new EnhancedTextBottomSheet(this, items);
        // The sheet is shown on the R.id.bottom_sheet view.
        bottomSheet.show((View) findViewById(R.id.bottom_sheet)).addOnItemClickListener(listener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Setting the flag here lets addOrUpdateItem mark incoming messages read while the screen
        // is visible.
        UserManager.setUserChatting(true);
        validateUserSignIn();
    }

    /**
     * Signs in with the current user's email when needed; success initializes firebaseUser, whose
     * getUid other methods rely on, and failure offers a retry that runs this check again.
     */
    private void validateUserSignIn() {
        if (!fireBaseManager.isUserSignIn()) {
            this.fireBaseManager.signIn(UserManager.getCurrentUser().email, task -> {
                if (task.isSuccessful()) {
                    fireBaseManager.initFirebaseUser();
                } else showSnackBar("Can't connect now!", "Retry", view -> validateUserSignIn());
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag leaves messages that arrive while paused unread.
        UserManager.setUserChatting(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (conversation != null) {
            // Stops listening on the conversation's location id, which is the new id if a
            // conversation was created on this screen.
            fireBaseManager.stopMessageConversationsListening(conversation.locationId);
        }
    }

    /**
     * The conversation is keyed by its runtime class's simple name and the appointment info by
     * AppointmentLocationInfo's name; onCreate looks them up by the Conversation and
     * AppointmentLocationInfo names.
     */
    public static void navigate(FCMChatsActivity activity,
                                Conversation conversation,
                                AppointmentLocationInfo locationInfo) {
        Intent intent = new Intent(activity, FCMMessagesActivity.class);
        intent.putExtra(conversation.getClass().getSimpleName(), conversation);
        intent.putExtra(AppointmentLocationInfo.class.getSimpleName(), locationInfo);
        activity.startActivity(intent);
    }

}
