/*
 * Chat tests for two paths: the REST chat of the main salon and the Firebase chat of the team
 * salon. Sending goes through type, which fills the message box, taps send and runs the main
 * looper. Arrival is checked by polling the screen's loaded items: through shows for REST
 * messages, and through has for Firebase ones, matched by message type. Each login replaces the
 * current user, so the tests switch between owner and staff logins within one test. On the
 * Firebase path they wait for FirebaseAuth to report the expected user before acting.
 */
package com.fenvarix.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetor.models.chat.Message;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.models.fcm.Conversation;
import com.cybetor.models.fcm.MessageType;
import com.fenvarix.R;
import com.fenvarix.ui.fcm.ui.FCMChatsActivity;
import com.fenvarix.ui.fcm.ui.FCMMessagesActivity;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.owner.chat.ChatsActivity;
import com.fenvarix.ui.screens.owner.chat.MessagesActivity;
import com.google.gson.JsonObject;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatTest extends ProfileAreaTest {

    static boolean shows(MessagesActivity screen, String text) {
        // Exact text match on the loaded items, not on the views drawn.
        for (Message m : screen.getItems()) if (text.equals(m.message)) return true;
        return false;
    }

    static void type(android.app.Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_message)).setText(text);
        screen.findViewById(R.id.image_send).performClick();
        // Runs the main looper so the send click is processed before the caller starts polling.
        idle();
    }

    /** Opens the chat list and the first conversation in it. */
    static MessagesActivity firstConversation(HomeActivity home) throws Exception {
        ChatsActivity chats = open(home, R.string.home_chats);
        // The conversation list loads asynchronously, so the first row exists only after this
        // wait.
        waitUntil(() -> chats.getItems().size() > 0);
        clickRow(chats.findViewById(R.id.recycler_view), 0);
        return startNext(nextStarted(chats));
    }

    @Test
    public void ownerAndEmployeeExchangeMessagesOverRest() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        ChatsActivity chats = open(home, R.string.home_chats);
        menu(chats, R.id.action_add);
        // The add action opens a dialog listing staff, and its list view must exist before an item
        // can be picked.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        pickItem(0);
        MessagesActivity toEmma = startNext(nextStarted(chats));
        // The first staff entry is the employee with id 2.
        assertEquals("2", toEmma.getOpponentId());
        type(toEmma, "   ");
        // A message of only spaces must not reach the server's message store.
        assertTrue("an empty message is not sent", StubServer.data("profile").getAsJsonArray("messages").size() == 0);
        type(toEmma, "Hello Emma");
        waitUntil(() -> shows(toEmma, "Hello Emma"));

        // Logging in as the employee replaces the owner, and the owner's message shows up in her
        // first conversation.
        MessagesActivity fromOwner = firstConversation((HomeActivity) loginAsEmployee());
        waitUntil(() -> shows(fromOwner, "Hello Emma"));
        type(fromOwner, "Hi Olivia");
        waitUntil(() -> shows(fromOwner, "Hi Olivia"));

        HomeActivity owner = (HomeActivity) loginAsOwner();
        ChatsActivity list = open(owner, R.string.home_chats);
        waitUntil(() -> list.getItems().size() == 1);
        // After Emma's reply the owner's single conversation shows one unread message.
        assertEquals("1", ((TextView) row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.text_unread)).getText().toString());
        MessagesActivity reply = firstConversation(owner);
        waitUntil(() -> shows(reply, "Hi Olivia"));
        // the two were sent within a second or so: they show in the order they were sent
        assertEquals("Hello Emma", reply.getItems().get(0).message);
    }

    static boolean has(FCMMessagesActivity screen, MessageType type, String content) {
        for (ChatMessage m : screen.getItems()) {
            // A null content matches any message of that type, for checks where the content is not
            // known in advance.
            if (m.messageType() == type && (content == null || content.equals(m.content))) return true;
        }
        return false;
    }

    static boolean signedIn(String email) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Email is compared without case, and no signed-in user counts as false.
        return user != null && email.equalsIgnoreCase(user.getEmail());
    }

    /** The team salon chats over Firebase (its chatVersion is 2.0). */
    static HomeActivity teamOwner() throws Exception {
        return (HomeActivity) login(startApp(), TEAM_OWNER, TEAM_OWNER_PASSWORD, TEAM_SALON_CODE);
    }

    static HomeActivity teamStaff() throws Exception {
        return (HomeActivity) login(startApp(), TEAM_STAFF, TEAM_STAFF_PASSWORD, TEAM_SALON_CODE);
    }

    @Test
    public void ownerSendsTextPhotoAndLocationOverFirebase() throws Exception {
        // The employee has used the chat once, so the owner can find her.
        FCMChatsActivity sofiaChats = open(teamStaff(), R.string.home_chats);
        waitUntil(() -> signedIn(TEAM_STAFF));

        HomeActivity home = teamOwner();
        FCMChatsActivity chats = open(home, R.string.home_chats);
        waitUntil(() -> signedIn(TEAM_OWNER));
        menu(chats, R.id.action_add);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        pickItem(0);
        FCMMessagesActivity toSofia = startNext(nextStarted(chats));
        type(toSofia, "Hello over Firebase");
        waitUntil(() -> has(toSofia, MessageType.TEXT, "Hello over Firebase"));
        // Sending the text also stores exactly one push record on the stub server.
        waitUntil(() -> StubServer.data("profile").getAsJsonArray("pushes").size() == 1);

        toSofia.onImageGalleryClick();
        pickFromGallery(toSofia, "salon.jpg");
        waitUntil(() -> has(toSofia, MessageType.IMAGE, null));

        // Permissions and an enabled GPS provider with a known last fix let the location send go
        // ahead without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) toSofia.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.25);
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        toSofia.findViewById(R.id.image_camera).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Row 2 of the attachment sheet sends the location.
        clickRow(sheet.findViewById(R.id.recycler_view), 2);
        // The location is stored as latitude and longitude joined by a colon, here 12.5 and 77.25.
        waitUntil(() -> has(toSofia, MessageType.LOCATION, "12.5:77.25"));

        FCMChatsActivity sofia = open(teamStaff(), R.string.home_chats);
        waitUntil(() -> sofia.getItems().size() == 1);
        clickRow(sofia.findViewById(R.id.recycler_view), 0);
        FCMMessagesActivity fromOwner = startNext(nextStarted(sofia));
        waitUntil(() -> has(fromOwner, MessageType.TEXT, "Hello over Firebase") && has(fromOwner, MessageType.LOCATION, null));
        type(fromOwner, "Got it");
        waitUntil(() -> has(toSofia, MessageType.TEXT, "Got it"));
    }

    @Test
    public void sendingTheLocationWithoutPermissionAsksForIt() throws Exception {
        FCMChatsActivity chats = open(teamOwner(), R.string.home_chats);
        waitUntil(() -> signedIn(TEAM_OWNER));
        // The messages screen is opened directly with an empty conversation, since only the
        // permission request is under test.
        FCMMessagesActivity screen = startNext(new Intent(chats, FCMMessagesActivity.class)
                .putExtra(Conversation.class.getSimpleName(), new Conversation()));
        screen.findViewById(R.id.image_camera).performClick();
        idle();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), 2);
        // Confirming the explanation dialog leads to the permission request, which must include
        // fine location.
        press(OK);
        assertTrue(Arrays.asList(Shadows.shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void theRestHistoryIsCopiedIntoFirebase() throws Exception {
        // A message in the REST chat's stored form, for salon 104, is seeded before anyone opens
        // the Firebase chat.
        JsonObject old = new JsonObject();
        old.addProperty("chat_id", "1");
        old.addProperty("message", "Hello from the old chat");
        old.addProperty("sentOn", "Jan 05 2024, 10:00:00 AM");
        old.addProperty("senderId", "7");
        old.addProperty("receiverId", "8");
        old.addProperty("isRead", "1");
        old.addProperty("salon_id", "104");
        StubServer.data("profile").getAsJsonArray("messages").add(old);
        open(teamStaff(), R.string.home_chats);
        // The employee signs in first, so the owner's later login finds the conversation.
        waitUntil(() -> signedIn(TEAM_STAFF));

        FCMChatsActivity chats = open(teamOwner(), R.string.home_chats);
        waitUntil(() -> chats.getItems().size() == 1);
        clickRow(chats.findViewById(R.id.recycler_view), 0);
        FCMMessagesActivity withSofia = startNext(nextStarted(chats));
        // The old REST message appears in the Firebase conversation, which shows that the history
        // was copied over.
        waitUntil(() -> has(withSofia, MessageType.TEXT, "Hello from the old chat"));
    }
}
