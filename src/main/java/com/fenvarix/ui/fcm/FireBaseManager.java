/*
 * Wraps Firebase Authentication, Realtime Database and Storage for a chat feature. It signs a user
 * in, or creates the account, with a name-based login and mirrors that user's profile under the
 * current salon. Database paths are built from the Path keys. Per-salon data sits under the salon
 * node, named by salonId, which is read from UserManager. One-to-one message threads sit under a
 * top-level conversations node. Groups are stored as details and members children, and each member
 * also gets an index entry under their own groups node. Listener methods keep their registered
 * listeners in fields and maps so the stop methods can detach them later.
 */
package com.fenvarix.ui.fcm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.User;
import com.cybetor.models.chat.ChatItem;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.models.fcm.ChatUser;
import com.cybetor.models.fcm.Conversation;
import com.cybetor.models.fcm.GroupConversation;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Extends RequestManager to reuse its progress and error handling. loadRecentConversations calls
 * showProgress, and its loads end in handleResponse or handleError.
 */
public class FireBaseManager extends RequestManager {
    /**
     * signIn and signUp both send this one constant as the password, so an account is told apart
     * only by the user name passed in.
     */
    private static final String PASSWORD = "YOUR_FIREBASE_PASSWORD";
    /**
     * Refreshed from FirebaseAuth by initFirebaseUser and null while nobody is signed in. Most
     * path builders below dereference it, so they need a signed-in user.
     */
    public FirebaseUser firebaseUser;
    /**
     * Overwritten by initSalon in both constructors and in every initFirebaseUser call. salon(),
     * and every path built on it, uses this value.
     */
    public String salonId = "";
    FirebaseAuth firebaseAuth;
    FirebaseDatabase firebaseDatabase;
    /**
     * Set by listenToConversations(ChildEventListener). It holds only the most recently registered
     * listener.
     */
    ChildEventListener chatsChildEventListener;
    /**
     * Shared by one-to-one and group message listening, so it holds whichever of listenToMessages
     * or listenToGroupMessages ran last.
     */
    ChildEventListener messagesChildEventListener;
    /**
     * Assigned inside listenToConversations(List, OnResponse) so that
     * stopChatConversationsListening can detach it from groups().
     */
    ChildEventListener groupChatsChildEventListener;
    ValueEventListener lastMessageValueEventListener;
    /**
     * Value listeners keyed by conversation id. listenToLastMessage uses it to replace an earlier
     * listener on the same thread, and stopChatConversationsListening uses it to detach them all.
     */
    private final Map<String, ValueEventListener> lastMessageListeners = new HashMap<>();
    /**
     * Same role as lastMessageListeners, but keyed by group key for listenToGroupLastMessage.
     */
    private final Map<String, ValueEventListener> groupLastMessageListeners = new HashMap<>();


    /**
     * Resolves the signed-in user, the database and the salon at once, so path builders work right
     * after construction.
     */
    public FireBaseManager(BaseActivity activity) {
        super(activity);
        initFirebaseUser();
    }

    /**
     * needProgress and needAlert are passed through to RequestManager unchanged.
     */
    public FireBaseManager(BaseActivity activity, boolean needProgress, boolean needAlert) {
        super(activity, needProgress,needAlert);
        initFirebaseUser();
    }

    /**
     * Re-reads the current user on each call, so a sign-in or sign-out since construction is
     * picked up. It also re-reads the salon id.
     */
    public void initFirebaseUser() {
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseUser = firebaseAuth.getCurrentUser();
        initFirebaseDatabase();
        initSalon();
    }

    private void initFirebaseDatabase() {
        firebaseDatabase = FirebaseDatabase.getInstance();
    }

    /**
     * Refreshes state first, so the answer reflects FirebaseAuth now rather than when this manager
     * was built.
     */
    public boolean isUserSignIn() {
        initFirebaseUser();
        return firebaseUser != null;
    }

    /**
     * Does not clear the cached firebaseUser field. Call isUserSignIn or initFirebaseUser to
     * refresh it.
     */
    public void signOut() {
        if (firebaseAuth != null) {
            firebaseAuth.signOut();
        }
    }

    /**
     * Dereferences the salon returned by UserManager.getMySalon directly.
     */
    public void initSalon() {
        salonId = UserManager.getMySalon().salonId;
    }

    /**
     * Tries sign-in first and falls back to creating the account on any sign-in failure. For
     * example, a new name fails signIn, then signUp succeeds, the callback gets true and the
     * profile is written. After a sign-in, the callback fires before the profile write starts.
     * After a sign-up attempt, the callback gets the sign-up task's result.
     */
    public void signInElseSignUp(String userName, OnResponse<Boolean> onResponse) {
        signIn(userName, task -> {
            if (task.isSuccessful()) {
                // Cached from the auth result so the path builders see the new user at once.
                firebaseUser = task.getResult().getUser();
                if (firebaseUser != null) {
                    onResponse.onResponse(true);
                    updateUserOnFCM(UserManager.getCurrentUser());
                } else {
                    onResponse.onResponse(false);
                }
            } else {
                signUp(userName, task1 -> {
                    onResponse.onResponse(task1.isSuccessful());
                    if (task1.isSuccessful()) {
                        updateUserOnFCM(UserManager.getCurrentUser());
                    }
                });
            }
        });
    }

    public void updateUserOnFCM(User currentUser) {
        updateUserOnFCM(new ChatUser(currentUser));
    }

    /**
     * Merges the user's properties into the salon's users/<uid>/credentials node with
     * updateChildren, so keys missing from the map are left intact. No completion listener is
     * attached, so the write's outcome is not reported.
     */
    public void updateUserOnFCM(ChatUser currentUser) {
        initFirebaseUser();
        // firebaseUser must be non-null here after the refresh.
        DatabaseReference usersReference = credentials(firebaseUser.getUid());
        Map<String, Object> userData = currentUser.toFcmPropertiesData();
        usersReference.updateChildren(userData, null);
    }

    public void signIn(String userName, OnCompleteListener<AuthResult> authResultOnCompleteListener) {
        firebaseAuth.signInWithEmailAndPassword(userName, PASSWORD).addOnCompleteListener(authResultOnCompleteListener);
    }

    public void signUp(String userName, OnCompleteListener<AuthResult> authResultOnCompleteListener) {
        firebaseAuth.createUserWithEmailAndPassword(userName, PASSWORD).addOnCompleteListener(authResultOnCompleteListener);
    }

    /**
     * Each call returns a new random UUID child under messagePics, so uploads get distinct paths.
     * Nothing is uploaded until the caller puts data there.
     */
    public StorageReference uploadFile() {
        return storageReference().child(Path.MESSAGE_PICS).child(UUID.randomUUID().toString());
    }

    public StorageReference messagePics() {
        return storageReference().child(Path.MESSAGE_PICS);
    }

    public StorageReference storageReference() {
        return FirebaseStorage.getInstance().getReference();
    }

    /**
     * Resolves the path relative to the database root. salon(), conversations() and the other
     * builders all go through this.
     */
    public DatabaseReference reference(String path) {
        return firebaseDatabase.getReference().child(path);
    }

    public DatabaseReference salon() {
        return reference(salonId);
    }

    public DatabaseReference users() {
        return salon().child(Path.USERS);
    }

    public DatabaseReference credentials(String userId) {
        return users().child(userId).child(Path.CREDENTIALS);
    }


    public DatabaseReference groups() {
        return salon().child(Path.GROUPS);
    }

    /**
     * Unlike users and groups, conversations sits at the database root rather than under the
     * salon.
     */
    public DatabaseReference conversations() {
        return reference(Path.CONVERSATIONS);
    }

    public DatabaseReference conversations(String salonName) {
        return conversations().child(salonName);
    }

    public DatabaseReference user(String userId) {
        return users().child(userId);
    }

    public DatabaseReference userConversations(String userId) {
        return users().child(userId).child(Path.CONVERSATIONS);
    }

    public DatabaseReference userGroups(String userId) {
        return user(userId).child(Path.GROUPS);
    }

    /**
     * Needs a signed-in firebaseUser.
     */
    public DatabaseReference userConversations() {
        return userConversations(firebaseUser.getUid());
    }

    /**
     * Per-salon map from conversation id to a boolean flag.
     */
    public DatabaseReference conversationsImported() {
        return salon().child("conversationsImported");
    }

    /**
     * Writes the flag into the current user's credentials node. loadUser later detects it by a
     * text match on that node.
     */
    public void updateUserImportedConversations(boolean imported) {
        credentials(firebaseUser.getUid()).child("chatimported").setValue(imported);
    }

    /**
     * One-shot read that returns the ids whose flag equals Boolean true. Children holding false or
     * any other value are skipped. A cancelled read yields an empty list, the same result as no
     * imports.
     */
    public void loadImportedConversations(OnResponse<List<String>> onResponse) {
        conversationsImported().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<String> conversationIds = new ArrayList<>();
                for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                    if (childDataSnapshot.getValue().equals(true)) {
                        conversationIds.add(childDataSnapshot.getKey());
                    }
                }
                onResponse.onResponse(conversationIds);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                onResponse.onResponse(new ArrayList<>());
            }
        });
    }

    /**
     * Reports one of three strings: "yes" when the node exists and holds true, "no" when it is
     * missing or holds anything else, and "error" when the read is cancelled.
     */
    public void isConversationImported(String conversationId, OnResponse<String> onResponse) {
        conversationsImported().child(conversationId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                onResponse.onResponse(dataSnapshot.exists() && dataSnapshot.getValue().equals(true) ? "yes" : "no");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                onResponse.onResponse("error");
            }
        });
    }

    public void writeConversationImported(String conversationId) {
        conversationsImported().child(conversationId).setValue(true);
    }

    /**
     * A group's message thread, stored inside the group node under the salon.
     */
    public DatabaseReference groupConversations(String groupKey) {
        return group(groupKey).child(Path.CONVERSATIONS);
    }

    public DatabaseReference group(String groupKey) {
        return groups().child(groupKey);
    }

    /**
     * One-shot read parsed by findGroupConversation. null is passed only when the read is
     * cancelled.
     */
    public void loadGroup(String name, OnResponse<GroupConversation> onResponse) {
        group(name).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot groupSnapshot) {
                onResponse.onResponse(findGroupConversation(groupSnapshot));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                onResponse.onResponse(null);
            }
        });
    }

    /**
     * Looks up the group under the lower-cased name. If it exists, the current user is added
     * unless already a member; otherwise a new group is created. For example, "Staff" reads
     * groups/staff and, if that is absent, writes details.name = "Staff" at groups/staff. A
     * cancelled read does nothing.
     */
    public void createGroupAndJoin(String name) {
        group(name.toLowerCase()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot groupSnapshot) {
                if (groupSnapshot.exists()) {
                    GroupConversation existGroup = findGroupConversation(groupSnapshot);
                    ChatUser existUser = new ChatUser();
                    existUser.userIdFcm = firebaseUser.getUid();
                    // Membership is tested with ChatUser equality against a probe whose only set
                    // field is the uid.
                    if (!existGroup.members.contains(existUser)) {
                        joinGroupAsCurrentUser(name.toLowerCase());
                    }
                } else {
                    createGroupCurrentUserAsMember(name);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    /**
     * Writes a custom group in one setValue at a push key. details holds the name, customGroup "1"
     * and the owner uid. members maps each uid to {userId}. The creator is always added and
     * skipped in the loop, and a member listed twice collapses into one map key.
     */
    public void createNewGroup(String groupName, List<ChatUser> groupMembers) {

        Map<String, Object> groupData = new HashMap<>();

        Map<String, Object> membersNode = new HashMap<>();
        Map<String, Object> ownerNode = new HashMap<>();
        ownerNode.put("userId", firebaseUser.getUid());
        membersNode.put(firebaseUser.getUid(), ownerNode);

        for (ChatUser groupMember : groupMembers) {
            if (groupMember.userIdFcm.equals(firebaseUser.getUid())) continue;
            Map<String, Object> memberNode = new HashMap<>();
            memberNode.put("userId", groupMember.userIdFcm);
            membersNode.put(groupMember.userIdFcm, memberNode);
        }


        Map<String, Object> groupConfigsData = new HashMap<>();
        groupConfigsData.put("name", groupName);
        groupConfigsData.put("customGroup", "1");
        groupConfigsData.put("owner", firebaseUser.getUid());


        groupData.put("details", groupConfigsData);
        groupData.put("members", membersNode);

        // push() creates the key on the client, so it can be used before anything is written.
        DatabaseReference groupReference = groups().push();

        // The per-member index entries are issued before the group node itself, using the locally
        // known key.
        for (Map.Entry<String, Object> stringObjectEntry : membersNode.entrySet()) {
            addGroupForUser(groupReference.getKey(), stringObjectEntry.getKey());
        }

        groupReference.setValue(groupData);

    }

    /**
     * Stores {location: groupKey} under users/<member>/groups/<groupKey>, the per-user index of
     * groups.
     */
    public void addGroupForUser(String groupKey, String memberUserId) {
        Map<String, Object> conversation = new HashMap<>();
        conversation.put("location", groupKey);
        userGroups(memberUserId).child(groupKey).setValue(conversation);
    }

    /**
     * Writes both sides: the member entry inside the group and the group entry in the user's
     * index.
     */
    public void addGroupMember(String groupId, String userIdFCM) {
        joinGroup(groupId, userIdFCM);
        addGroupForUser(groupId, userIdFCM);
    }


    /**
     * Reads the member node only to get its reference, deletes it, then deletes the group from the
     * user's index and reports true. Reports false if either read is cancelled. The deletes are
     * not awaited, so true means both were issued, not confirmed.
     */
    public void removeGroupMember(String groupId, String userIdFcm, OnResponse<Boolean> response) {
        group(groupId).child("members").child(userIdFcm).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                dataSnapshot.getRef().setValue(null);

                userGroups(userIdFcm).child(groupId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        dataSnapshot.getRef().setValue(null);
                        response.onResponse(true);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        response.onResponse(false);
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                response.onResponse(false);
            }
        });


    }

    /**
     * Writes a group without customGroup or owner, keyed by the lower-cased name, with only the
     * current user as member. setValue replaces anything already at that key.
     */
    public void createGroupCurrentUserAsMember(String groupName) {
        Map<String, Object> groupData = new HashMap<>();
        Map<String, Object> membersNode = new HashMap<>();
        Map<String, Object> userNode = new HashMap<>();
        userNode.put("userId", firebaseUser.getUid());
        membersNode.put(firebaseUser.getUid(), userNode);
        Map<String, Object> groupConfigsData = new HashMap<>();
        groupConfigsData.put("name", groupName);
        groupData.put("details", groupConfigsData);
        groupData.put("members", membersNode);
        groups().child(groupName.toLowerCase()).setValue(groupData);

    }

    public void joinGroupAsCurrentUser(String key) {
        joinGroup(key, firebaseUser.getUid());
    }

    /**
     * Sets members/<uid> to {userId: uid}. Repeating the call overwrites the same node, so there
     * is still one entry.
     */
    public void joinGroup(String key, String userIdFcm) {
        Map<String, Object> userNode = new HashMap<>();
        userNode.put("userId", userIdFcm);
        group(key).child("members").child(userIdFcm).setValue(userNode);
    }

    /**
     * The snapshot key becomes the id. details supplies the name, customGroup and ownerId. Each
     * key under members becomes a ChatUser holding only userIdFcm. Whether details and members
     * exist is tested by searching the snapshot's text form.
     */
    public GroupConversation findGroupConversation(DataSnapshot childDataSnapshot) {
        GroupConversation conversation = new GroupConversation();
        conversation.id = childDataSnapshot.getKey();

        if (childDataSnapshot.toString().contains(Path.DETAILS)) {
            // name is converted with toString, so it must be present whenever details matched.
            // customGroup and owner are kept as raw values.
            conversation.name = childDataSnapshot.child(Path.DETAILS).child("name").getValue().toString();
            conversation.customGroup = childDataSnapshot.child(Path.DETAILS)
                    .child("customGroup").getValue();
            conversation.ownerId = childDataSnapshot.child(Path.DETAILS)
                    .child("owner").getValue();
        }

        List<ChatUser> usersId = new ArrayList<>();

        if (childDataSnapshot.toString().contains(Path.MEMBERS)) {
            for (DataSnapshot data : childDataSnapshot.child(Path.MEMBERS).getChildren()) {
                ChatUser singleUserId = new ChatUser();
                singleUserId.userIdFcm = data.getKey();
                usersId.add(singleUserId);
            }
        }
        conversation.members = usersId;
        return conversation;
    }

    /**
     * Deserializes the child and takes opponentId from the snapshot's key rather than from its
     * value.
     */
    public Conversation findConversation(DataSnapshot childDataSnapshot) {
        Conversation conversation = childDataSnapshot.getValue(Conversation.class);
        conversation.opponentId = childDataSnapshot.getKey();
        return conversation;
    }

    /**
     * Attaches two live listeners that keep the caller's items list in sync and report each
     * touched entry through onResponse. One watches the current user's conversations node and the
     * other the salon's groups node. Both are stored in fields for stopChatConversationsListening.
     */
    public void listenToConversations(List<ChatItem> items, OnResponse<ChatItem> onResponse) {
        listenToConversations(new ChildEventListener() {

            // The user profile is loaded before the list is touched, so the update happens
            // asynchronously after the child event. Existing entries are found with Conversation
            // equality.
            void addOrUpdateNotify(DataSnapshot dataSnapshot) {
                Conversation conversation = findConversation(dataSnapshot);
                loadUser(conversation.opponentId, chatUser -> {
                    conversation.user = chatUser;
                    int index = items.indexOf(conversation);
                    if (index >= 0) {
                        Conversation conv = (Conversation) items.get(index);
                        conv.user = chatUser;
                        items.set(index, conv);
                        onResponse.onResponse(conv);
                    } else if (conversation.user != null) {
                        items.add(conversation);
                        onResponse.onResponse(conversation);
                    }
                });
            }

            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                addOrUpdateNotify(dataSnapshot);
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                addOrUpdateNotify(dataSnapshot);
            }

            // The callback fires even when the entry was not in the list.
            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                Conversation conversation = findConversation(dataSnapshot);
                int index = items.indexOf(conversation);
                if (index >= 0) {
                    items.remove(index);
                }
                onResponse.onResponse(conversation);
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // A move is handled the same way as a change.
                addOrUpdateNotify(dataSnapshot);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        groups().addChildEventListener(groupChatsChildEventListener = new ChildEventListener() {


            // For a group already listed, the entry is removed if the current user is no longer a
            // member; otherwise it is replaced by the fresh parse. For a new group, a custom group
            // is added only for members. Any other group is added for members and for an app
            // owner, who is also written into its members.
            void addOrUpdateNotify(DataSnapshot dataSnapshot) {
                GroupConversation groupConversation = findGroupConversation(dataSnapshot);
                int index = items.indexOf(groupConversation);

                if (index >= 0) {
                    User currentUser = UserManager.getCurrentUser();
                    ChatUser existUser = new ChatUser(currentUser);
                    existUser.userIdFcm = firebaseUser.getUid();
                    if (!groupConversation.members.contains(existUser)) {
                        // Removes by equality, not by index.
                        items.remove(groupConversation);
                    } else {
                        GroupConversation conv = (GroupConversation) items.get(index);
                        // unreadCount is local state that the snapshot lacks, so it is carried
                        // over to the replacement.
                        groupConversation.unreadCount = conv.unreadCount;
                        items.set(index, groupConversation);
                    }
                    onResponse.onResponse(groupConversation);
                } else if (groupConversation != null) {
                    User currentUser = UserManager.getCurrentUser();
                    ChatUser existUser = new ChatUser(currentUser);
                    existUser.userIdFcm = firebaseUser.getUid();
                    if (groupConversation.isCustomGroup()) {
                        if (groupConversation.members.contains(existUser)) {
                            items.add(groupConversation);
                            onResponse.onResponse(groupConversation);
                        }
                    } else {
                        // isOwner is the app user's flag, separate from the group's ownerId.
                        if (currentUser.isOwner() || groupConversation.members.contains(existUser)) {
                            if (currentUser.isOwner() && !groupConversation.members.contains(existUser)) {
                                joinGroup(groupConversation.id, existUser.userIdFcm);
                            }
                            items.add(groupConversation);
                            onResponse.onResponse(groupConversation);
                        }
                    }
                }
            }

            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                addOrUpdateNotify(dataSnapshot);
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                addOrUpdateNotify(dataSnapshot);
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                GroupConversation groupConversation = findGroupConversation(dataSnapshot);
                int index = items.indexOf(groupConversation);
                if (index >= 0) {
                    items.remove(index);
                }
                onResponse.onResponse(groupConversation);
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Detaches the shared messagesChildEventListener, so it reaches only the listener from the
     * latest listenToMessages or listenToGroupMessages call. It has an effect only when salonKey
     * matches the node that listener was attached to.
     */
    public void stopMessageConversationsListening(String salonKey) {
        if (messagesChildEventListener != null) {
            conversations().child(salonKey).removeEventListener(messagesChildEventListener);
        }
    }

    public void stopGroupMessagesConversationsListening(String groupKey) {
        if (messagesChildEventListener != null) {
            groupConversations(groupKey).removeEventListener(messagesChildEventListener);
        }
    }

    /**
     * Detaches the conversation-list listeners and every per-thread last-message listener, then
     * empties both maps so later listen calls start fresh. The paths are rebuilt from the current
     * firebaseUser and salonId, which must match the values used when listening started.
     */
    public void stopChatConversationsListening() {
        if (chatsChildEventListener != null) {
            userConversations().removeEventListener(chatsChildEventListener);
        }

        if (lastMessageValueEventListener != null) {
            conversations().removeEventListener(lastMessageValueEventListener);
        }

        if (groupChatsChildEventListener != null) {
            groups().removeEventListener(groupChatsChildEventListener);
        }

        for (Map.Entry<String, ValueEventListener> entry : lastMessageListeners.entrySet()) {
            conversations().child(entry.getKey()).removeEventListener(entry.getValue());
        }
        lastMessageListeners.clear();

        for (Map.Entry<String, ValueEventListener> entry : groupLastMessageListeners.entrySet()) {
            groupConversations(entry.getKey()).removeEventListener(entry.getValue());
        }
        groupLastMessageListeners.clear();
    }

    public void listenToConversations(ChildEventListener childEventListener) {
        this.chatsChildEventListener = childEventListener;
        userConversations().addChildEventListener(chatsChildEventListener);
    }

    /**
     * One-shot read of a whole thread. The caller's listener can pass the snapshot to
     * readChatMessages.
     */
    public void loadConversationMessages(String key, ValueEventListener valueEventListener) {
        conversations().child(key).addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Null or empty ids return early, so no listener is attached and the stored one is left
     * unchanged.
     */
    public void listenToMessages(String conversationId, ChildEventListener childEventListener) {
        if (TextUtils.isEmpty(conversationId)) return;

        this.messagesChildEventListener = childEventListener;
        conversations().child(conversationId).addChildEventListener(this.messagesChildEventListener);
    }


    /**
     * Keeps snapshot order and maps each child through readChatMessage.
     */
    public List<ChatMessage> readChatMessages(DataSnapshot messageSnapshot) {
        List<ChatMessage> messages = new ArrayList<>();
        for (DataSnapshot dataSnapshot : messageSnapshot.getChildren()) {
            ChatMessage message = readChatMessage(dataSnapshot);
            messages.add(message);
        }
        return messages;
    }

    /**
     * Deserializes the message, records its key, and keeps the raw value's string form in msgJson.
     * If that conversion throws, msgJson falls back to an empty string.
     */
    public ChatMessage readChatMessage(DataSnapshot dataSnapshot) {
        ChatMessage message = dataSnapshot.getValue(ChatMessage.class);
        message.key = dataSnapshot.getKey();
        try {
            message.msgJson = dataSnapshot.getValue().toString();
        } catch (Exception e) {
            message.msgJson = "";
        }
        return message;
    }

    /**
     * Keeps one live listener per conversation, detaching any earlier one for the same id first.
     * Each change reads the whole thread and reports only its final child. For example, with
     * messages m1, m2, m3 the callback gets m3, and an empty thread produces no callback.
     */
    public void listenToLastMessage(String conversationId, OnResponse<ChatMessage> onResponse) {
        ValueEventListener previous = lastMessageListeners.remove(conversationId);
        if (previous != null) {
            conversations().child(conversationId).removeEventListener(previous);
        }
        // addValueEventListener returns the listener it was given, so the listener goes straight
        // into the map.
        lastMessageListeners.put(conversationId, conversations().child(conversationId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                DataSnapshot lastMessage = null;
                for (DataSnapshot dataSnapshotMessage : dataSnapshot.getChildren()) {
                    lastMessage = dataSnapshotMessage;
                }
                if (lastMessage != null) {
                    onResponse.onResponse(readChatMessage(lastMessage));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        }));
    }

    /**
     * Unlike listenToMessages, there is no empty-id check. The listener replaces the shared
     * messages field.
     */
    public void listenToGroupMessages(String conversationId, ChildEventListener childEventListener) {
        this.messagesChildEventListener = childEventListener;
        groupConversations(conversationId).addChildEventListener(this.messagesChildEventListener);
    }

    /**
     * Follows the same replace-then-attach pattern as listenToLastMessage, on the group's thread.
     * A null callback returns before any earlier listener is detached. The children are collected
     * in snapshot order, and the last one is reported.
     */
    public void listenToGroupLastMessage(String group, OnResponse<ChatMessage> onResponse) {
        if (onResponse == null) return;
        ValueEventListener previous = groupLastMessageListeners.remove(group);
        if (previous != null) {
            groupConversations(group).removeEventListener(previous);
        }
        groupLastMessageListeners.put(group, groupConversations(group).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                Iterator<DataSnapshot> itr = dataSnapshot.getChildren().iterator();
                List<DataSnapshot> messages = new ArrayList<>();
                while (itr.hasNext()) {
                    messages.add(itr.next());
                }

                if (messages.size() > 0) {
                    onResponse.onResponse(readChatMessage(messages.get(messages.size() - 1)));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        }));
    }

    /**
     * One-shot read of the salon's users/<uid>/credentials. isChatImported comes from searching
     * the raw value's text for chatimported=true, the flag written by
     * updateUserImportedConversations. A missing node passes null. A cancelled read goes to
     * handleError without calling the callback.
     */
    public void loadUser(String userIdFcm, OnResponse<ChatUser> userOnResponse) {
        credentials(userIdFcm).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot usersSnapShot) {
                ChatUser user = usersSnapShot.getValue(ChatUser.class);
                Utils.log(this, "chatUser : " + user);
                Object data = usersSnapShot.getValue();
                Utils.log(this, "usersSnapShot.getValue() : " + usersSnapShot.getValue());
                Utils.log(this, "user : " + data);
                if (data != null) {
                    user.isChatImported = data.toString().contains("chatimported=true");
                }
                userOnResponse.onResponse(user);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                handleError(error.toException());
            }
        });
    }

    @Override
    protected void handleError(Throwable e) {
        super.handleError(e);
    }

    /**
     * Applies the same mapping as findConversation to each child.
     */
    private List<Conversation> individualChats(DataSnapshot dataSnapshot1) {
        List<Conversation> conversationsUserIds = new ArrayList<>();
        for (DataSnapshot postSnapshot1 : dataSnapshot1.getChildren()) {
            Conversation conversation = postSnapshot1.getValue(Conversation.class);
            conversation.opponentId = postSnapshot1.getKey();
            conversationsUserIds.add(conversation);
        }
        return conversationsUserIds;
    }

    /**
     * Shows progress, then loads the user's conversations once. Only individual conversations are
     * added here, not groups.
     */
    public void loadRecentConversations(OnResponse<List<ChatItem>> onResponse) {
        showProgress();
        loadIndividualChats(new ArrayList<>(), onResponse);
    }

    /**
     * On success it appends to the given list, reports it and calls handleResponse. On
     * cancellation it reports a fresh empty list and passes the error to handleError.
     */
    private void loadIndividualChats(List<ChatItem> chatItemList, OnResponse<List<ChatItem>> onResponse) {
        userConversations().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                chatItemList.addAll(individualChats(dataSnapshot));
                onResponse.onResponse(chatItemList);
                handleResponse();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                onResponse.onResponse(new ArrayList<>());
                handleError(error.toException());
            }
        });
    }

    /**
     * Node names used to build every database and storage path. In an annotation type, these
     * fields are implicitly public static final constants.
     */
    public @interface Path {
        String USERS = "users";
        String GROUPS = "groups";
        String CONVERSATIONS = "conversations";
        String CREDENTIALS = "credentials";
        String MESSAGE_PICS = "messagePics";
        String DETAILS = "details";
        String MEMBERS = "members";
    }

}
