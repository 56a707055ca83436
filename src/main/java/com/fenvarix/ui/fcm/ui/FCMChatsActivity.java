/*
 * Runs the chat list screen. It first makes sure the Firebase session belongs to the app's current
 * staff email, signing out and in again when it does not. listen then publishes this user's
 * details, starts the one-time history import and attaches the conversation listener that fills
 * the shared chats list, with a full adapter refresh after each callback. Starting a chat and
 * importing history both use loadChatUsers, and onDestroy stops the conversation listener.
 */
package com.fenvarix.ui.fcm.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.models.chat.ChatItem;
import com.cybetor.models.chat.Message;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.models.fcm.ChatUser;
import com.cybetor.models.fcm.Conversation;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;
import com.fenvarix.ui.fcm.FireBaseManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Firebase conversation list of the signed-in staff member (signed in or up by email first), kept
 * live with each conversation's last message, after a one-time copy of the REST chat history.
 * "New chat" lists the salon's other chat users.
 */
public class FCMChatsActivity extends BaseRecycledActivity<ChatItem, FCMChatsAdapter> {

    FireBaseManager fireBaseManager;
    /**
     * The same list object goes to the adapter and to listenToConversations, so it must never be
     * replaced, and the adapter must be notified after each change.
     */
    final List<ChatItem> chats = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chats);
        setTitle(R.string.chats);
        showBackArrow();
        setVerticalAdapter(chats);
        fireBaseManager = new FireBaseManager(this);
        String email = UserManager.getCurrentUser().email;
        if (fireBaseManager.isUserSignIn() && email.equalsIgnoreCase(fireBaseManager.firebaseUser.getEmail())) {
            listen();
        } else {
            // Another staff member may have used the chat on this device before.
            fireBaseManager.signOut();
            // On failure the Retry action recreates the activity, which runs this whole sign-in
            // check again.
            fireBaseManager.signInElseSignUp(email, signedIn -> {
                if (signedIn) listen();
                else showSnackBar("Can't connect now!", "Retry", view -> recreate());
            });
        }
    }

    private void listen() {
        // Called ahead of importRestHistory, which reads fireBaseManager.firebaseUser for its uid.
        fireBaseManager.initFirebaseUser();
        // Keeps the stored details (name, staff id, image) of this user current for the others.
        fireBaseManager.updateUserOnFCM(UserManager.getCurrentUser());
        // The import runs asynchronously, and the listener below is attached without waiting for
        // it.
        importRestHistory();
        fireBaseManager.listenToConversations(chats, item -> {
            // Only one-to-one conversations that arrive without a last message get their own
            // listener, keyed by locationId. Groups, and conversations that already carry a
            // message, show what they arrived with.
            if (item instanceof Conversation && ((Conversation) item).lastMessage == null) {
                Conversation conversation = (Conversation) item;
                fireBaseManager.listenToLastMessage(conversation.locationId, message -> {
                    // The message is written onto the very object held in chats, so a full refresh
                    // is enough to redraw that row.
                    conversation.lastMessage = message;
                    adapter.notifyDataSetChanged();
                });
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onItemClick(ChatItem item) {
        // Only one-to-one conversations open from this list; a click on a group does nothing.
        if (item instanceof Conversation) {
            FCMMessagesActivity.navigate(this, (Conversation) item, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ignored until a Firebase user exists, because loadChatUsers compares each user key
        // against that user's uid.
        if (item.getItemId() == R.id.action_add && fireBaseManager.firebaseUser != null) {
            pickChatUser();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the salon's chat users except this one; the picked one opens a conversation, which
     * FCMMessagesActivity creates with the first message.
     */
    private void pickChatUser() {
        loadChatUsers(others -> {
            String[] names = new String[others.size()];
            // Dialog position i maps straight to others.get(i), because names was built in the
            // same order.
            for (int i = 0; i < names.length; i++) names[i] = others.get(i).name;
            showAlert(getString(R.string.new_chat), names, (dialog, i) -> {
                Conversation conversation = new Conversation(others.get(i));
                // The loop does not stop at a match, so if several conversations share the
                // opponent, the last one in chats is opened.
                for (ChatItem chat : chats) {
                    // An existing conversation with that user is opened instead of a new one.
                    if (chat instanceof Conversation && ((Conversation) chat).opponentId.equals(conversation.opponentId)) {
                        conversation = (Conversation) chat;
                    }
                }
                FCMMessagesActivity.navigate(FCMChatsActivity.this, conversation, null);
            });
        });
    }

    /**
     * The salon's chat users other than this one, with their Firebase ids.
     */
    private void loadChatUsers(OnResponse<List<ChatUser>> onResponse) {
        fireBaseManager.users().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot users) {
                List<ChatUser> others = new ArrayList<>();
                for (DataSnapshot user : users.getChildren()) {
                    // Skips this user by comparing each child key with the Firebase uid.
                    if (user.getKey().equals(fireBaseManager.firebaseUser.getUid())) continue;
                    // Users that have no credentials node are left out of the list.
                    ChatUser chatUser = user.child(FireBaseManager.Path.CREDENTIALS).getValue(ChatUser.class);
                    if (chatUser == null) continue;
                    // The Firebase id is the node's key, not part of the credentials values, so it
                    // is copied in by hand.
                    chatUser.userIdFcm = user.getKey();
                    others.add(chatUser);
                }
                onResponse.onResponse(others);
            }

            // On cancellation onResponse is never called, so neither the picker dialog nor the
            // import goes ahead.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Copies this staff member's REST chat history into Firebase once (credentials "chatimported"):
     * the messages with each opponent who uses the Firebase chat go into their conversation, and the
     * pair is marked imported so the opponent does not copy it again.
     */
    private void importRestHistory() {
        String uid = fireBaseManager.firebaseUser.getUid();
        fireBaseManager.loadUser(uid, me -> {
            // Stops when the user record is missing or already flagged, so once the flag below has
            // been saved, later visits return here.
            if (me == null || me.isChatImported) return;
            // Set here because importConversation builds both users' Firebase paths from
            // me.userIdFcm.
            me.userIdFcm = uid;
            loadChatUsers(others -> {
                RequestManager requestManager = new RequestManager(this);
                // Runs without a progress indicator because it happens behind the live list.
                requestManager.setShowProgress(false);
                requestManager.getAllMyConversationsHistory(new BaseRequest(fireBaseManager.salonId, me.staffId), messages -> {
                    // Sorted once in Message's natural order, so every per-opponent list filtered
                    // below keeps that order and is pushed in it.
                    Collections.sort(messages);
                    for (ChatUser opponent : others) {
                        List<ChatMessage> copies = new ArrayList<>();
                        for (Message message : messages) {
                            // A message belongs to an opponent when that opponent's staffId equals
                            // its sender or receiver id. Messages with staff who have no Firebase
                            // credentials match no opponent and are not copied.
                            if (opponent.staffId.equals(message.senderId) || opponent.staffId.equals(message.receiverId)) {
                                copies.add(message.toChatMessage(me, others));
                            }
                        }
                        if (!copies.isEmpty()) importConversation(me, opponent, copies);
                    }
                    // This runs once the per-opponent imports have been started; their Firebase
                    // writes continue asynchronously after it.
                    fireBaseManager.updateUserImportedConversations(true);
                });
            });
        });
    }

    private void importConversation(ChatUser me, ChatUser opponent, List<ChatMessage> messages) {
        // The smaller staffId comes first, so both users compute the same key. The comparison is
        // textual: for staff 7 and 12 either side gets "12_7", because "12" sorts before "7".
        String pair = me.staffId.compareTo(opponent.staffId) < 0 ? me.staffId + "_" + opponent.staffId : opponent.staffId + "_" + me.staffId;
        fireBaseManager.isConversationImported(pair, imported -> {
            // Goes ahead only on the exact value "no"; any other answer, null included, counts as
            // already imported.
            if (!"no".equals(imported)) return;
            // The flag is written before the messages, so an opponent who checks it during the
            // copy skips the pair.
            fireBaseManager.writeConversationImported(pair);
            fireBaseManager.userConversations(me.userIdFcm).child(opponent.userIdFcm).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot existing) {
                    Object location = existing.child("location").getValue();
                    // An existing conversation location is reused, so the copied history joins
                    // that conversation; otherwise push creates a new conversation key.
                    DatabaseReference conversation = location != null
                            ? fireBaseManager.conversations(location.toString()) : fireBaseManager.conversations().push();
                    // Each message gets its own push key, and Firebase push keys from one client
                    // sort in creation order, so the sorted order is kept.
                    for (ChatMessage message : messages) conversation.push().setValue(message);
                    Map<String, Object> data = new HashMap<>();
                    data.put("location", conversation.getKey());
                    // Both users' entries get the same location, so each side finds the
                    // conversation. updateChildren changes only the location field and leaves the
                    // entries' other fields as they are.
                    fireBaseManager.userConversations(me.userIdFcm).child(opponent.userIdFcm).updateChildren(data);
                    fireBaseManager.userConversations(opponent.userIdFcm).child(me.userIdFcm).updateChildren(data);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        });
    }

    @Override
    protected FCMChatsAdapter newAdapter() {
        return new FCMChatsAdapter();
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the conversation listener so its callbacks no longer update this activity's list
        // once the activity is gone.
        fireBaseManager.stopChatConversationsListening();
    }
}
