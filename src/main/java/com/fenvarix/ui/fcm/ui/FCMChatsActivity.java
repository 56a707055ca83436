package com.fenvarix.ui.fcm.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.models.chat.ChatItem;
import com.cybetor.models.fcm.ChatUser;
import com.cybetor.models.fcm.Conversation;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;
import com.fenvarix.ui.fcm.FireBaseManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Firebase conversation list of the signed-in staff member (signed in or up by email first), kept
 * live with each conversation's last message. "New chat" lists the salon's other chat users.
 */
public class FCMChatsActivity extends BaseRecycledActivity<ChatItem, FCMChatsAdapter> {

    FireBaseManager fireBaseManager;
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
            fireBaseManager.signInElseSignUp(email, signedIn -> {
                if (signedIn) listen();
                else showSnackBar("Can't connect now!", "Retry", view -> recreate());
            });
        }
    }

    private void listen() {
        fireBaseManager.initFirebaseUser();
        // Keeps the stored details (name, staff id, image) of this user current for the others.
        fireBaseManager.updateUserOnFCM(UserManager.getCurrentUser());
        fireBaseManager.listenToConversations(chats, item -> {
            if (item instanceof Conversation && ((Conversation) item).lastMessage == null) {
                Conversation conversation = (Conversation) item;
                fireBaseManager.listenToLastMessage(conversation.locationId, message -> {
                    conversation.lastMessage = message;
                    adapter.notifyDataSetChanged();
                });
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onItemClick(ChatItem item) {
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
        fireBaseManager.users().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot users) {
                List<ChatUser> others = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (DataSnapshot user : users.getChildren()) {
                    if (user.getKey().equals(fireBaseManager.firebaseUser.getUid())) continue;
                    ChatUser chatUser = user.child(FireBaseManager.Path.CREDENTIALS).getValue(ChatUser.class);
                    if (chatUser == null) continue;
                    chatUser.userIdFcm = user.getKey();
                    others.add(chatUser);
                    names.add(chatUser.name);
                }
                showAlert(getString(R.string.new_chat), names.toArray(new String[0]), (dialog, i) -> {
                    Conversation conversation = new Conversation(others.get(i));
                    for (ChatItem chat : chats) {
                        // An existing conversation with that user is opened instead of a new one.
                        if (chat instanceof Conversation && ((Conversation) chat).opponentId.equals(conversation.opponentId)) {
                            conversation = (Conversation) chat;
                        }
                    }
                    FCMMessagesActivity.navigate(FCMChatsActivity.this, conversation, null);
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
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
        fireBaseManager.stopChatConversationsListening();
    }
}
