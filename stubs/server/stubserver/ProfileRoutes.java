/*
 * Stand-in server endpoints of the profile area (see StubServer): profile edit with photo and product
 * uploads, product delete, working hours, badges (salon list, award, delete), the REST staff chat and the
 * chat push. Profile, products, hours and awarded badges are written into the staff member of
 * stubs/data/core.json, so the login answer shows them; the salon badges and chat messages live in
 * stubs/data/profile.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.array;
import static stubserver.StubServer.data;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

public class ProfileRoutes implements StubServer.Routes {

    static final String[] DAYS = {"", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    @Override
    public void register() {
        on("wsprovider/staff_edit", r -> {
            JsonObject staff = CoreRoutes.staff(r.seg(0));
            if (staff == null) return legacyFailure("Staff not found");
            for (String key : new String[]{"name", "designation", "description", "email"}) {
                String value = r.param(key);
                if (value != null && !value.isEmpty()) staff.addProperty(key, value);
            }
            for (String part : r.files.keySet()) {
                if (!part.equals("image") && !part.matches("product[1-4]")) continue;
                String url = StubServer.saveUpload(r.fileNames.get(part), r.files.get(part));
                staff.addProperty(part, url);
                if (!part.equals("image")) {
                    String name = r.param(part + "_name");
                    staff.addProperty(part + "_name", name == null ? "" : name);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "true");
            o.addProperty("msg", "Profile updated");
            for (String key : new String[]{"staff_id", "name", "designation", "image", "description", "email",
                    "product1_name", "product1", "product2_name", "product2", "product3_name", "product3",
                    "product4_name", "product4"}) {
                o.add(key, staff.get(key));
            }
            return o;
        });
        on("wsprovider/staff_product_delete", r -> {
            JsonObject staff = CoreRoutes.staff(r.seg(0));
            String url = r.query == null ? null : r.query.substring(r.query.indexOf("product=") + 8);
            for (int n = 1; staff != null && url != null && n <= 4; n++) {
                if (url.equals(str(staff, "product" + n))) {
                    staff.addProperty("product" + n, "");
                    staff.addProperty("product" + n + "_name", "");
                    return legacyStatus("true", "Product deleted");
                }
            }
            return legacyFailure("Product not found");
        });
        on("wsprovider/staff_timimng_add", r -> {
            JsonObject staff = CoreRoutes.staff(r.seg(0));
            if (staff == null) return legacyFailure("Staff not found");
            JsonObject timing = new JsonObject();
            timing.addProperty("timing_id", nextId());
            if (!fillTiming(timing, r)) return legacyFailure("Invalid day or time");
            array(staff, "workingTimings").add(timing);
            return timingSaved(staff, timing);
        });
        on("wsprovider/staff_timing_edit", r -> {
            JsonObject staff = staffOfTiming(r.seg(0));
            if (staff == null) return legacyFailure("Timing not found");
            JsonObject timing = timing(staff, r.seg(0));
            if (!fillTiming(timing, r)) return legacyFailure("Invalid day or time");
            return timingSaved(staff, timing);
        });
        on("wsprovider/staff_timimg_delete", r -> {
            JsonObject staff = staffOfTiming(r.seg(0));
            if (staff == null) return legacyFailure("Timing not found");
            array(staff, "workingTimings").remove(timing(staff, r.seg(0)));
            summariseTimings(staff);
            return legacyStatus("true", "Hours deleted");
        });

        on("wsbadges/badgesList", r -> {
            JsonArray badges = new JsonArray();
            for (JsonElement e : array(data("profile"), "badges")) {
                if (String.valueOf(r.param("salon_id")).equals(str(e.getAsJsonObject(), "salon_id"))) badges.add(e);
            }
            JsonObject o = status(badges.size() > 0, badges.size() > 0 ? "" : "No badges found");
            o.add("badges", badges);
            return o;
        });
        on("wsbadges/rewardBadge", r -> {
            JsonObject recipient = CoreRoutes.staff(r.param("staff_id"));
            JsonObject owner = CoreRoutes.staff(r.param("owner_staff_id"));
            JsonObject badge = null;
            for (JsonElement e : array(data("profile"), "badges")) {
                if (String.valueOf(r.param("badge_id")).equals(str(e.getAsJsonObject(), "badge_id"))) badge = e.getAsJsonObject();
            }
            if (recipient == null || owner == null || badge == null) return status(false, "Badge or staff not found");
            JsonObject awarded = badge.deepCopy();
            awarded.addProperty("assigned_badge_id", nextId());
            awarded.addProperty("name", str(owner, "name"));
            awarded.addProperty("addedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            array(recipient, "myBadges").add(awarded);
            return status(true, "Badge awarded to " + str(recipient, "name"));
        });
        on("wsprovider/deleteBadge", r -> {
            for (JsonElement s : array(data("core"), "staff")) {
                JsonArray badges = array(s.getAsJsonObject(), "myBadges");
                for (JsonElement b : badges) {
                    if (String.valueOf(r.param("assigned_badge_id")).equals(str(b.getAsJsonObject(), "assigned_badge_id"))) {
                        badges.remove(b);
                        return status(true, "Badge deleted");
                    }
                }
            }
            return status(false, "Badge not found");
        });

        on("wsowner/insertMessage", r -> {
            String sender = sender(r);
            String text = r.param("message");
            if (sender == null || r.param("staffReceiverId") == null || text == null || text.trim().isEmpty()) {
                return status(false, "Message not sent");
            }
            JsonObject m = new JsonObject();
            m.addProperty("chat_id", nextId());
            m.addProperty("message", text);
            m.addProperty("sentOn", new SimpleDateFormat("MMM dd yyyy, hh:mm:ss aaa", Locale.US).format(new Date()));
            m.addProperty("senderId", sender);
            m.addProperty("receiverId", r.param("staffReceiverId"));
            m.addProperty("isRead", "0");
            m.addProperty("salon_id", r.param("salon_id"));
            JsonObject senderStaff = CoreRoutes.staff(sender);
            m.addProperty("name", senderStaff == null ? "" : str(senderStaff, "name"));
            array(data("profile"), "messages").add(m);
            JsonObject o = status(true, "Message sent");
            o.addProperty("chat_id", str(m, "chat_id"));
            return o;
        });
        on("wsowner/readConversation", r -> {
            // Path: readConversation/<page size>/<offset>; offset 0 is the latest page, each page oldest first.
            String me = sender(r), other = r.param("staffReceiverId");
            int size = Integer.parseInt(r.seg(0)), offset = Integer.parseInt(r.seg(1));
            List<JsonObject> between = new ArrayList<>();
            for (JsonElement e : array(data("profile"), "messages")) {
                JsonObject m = e.getAsJsonObject();
                if ((str(m, "senderId").equals(me) && str(m, "receiverId").equals(other))
                        || (str(m, "senderId").equals(other) && str(m, "receiverId").equals(me))) between.add(0, m);
            }
            JsonArray page = new JsonArray();
            for (int i = Math.min(between.size(), offset + size) - 1; i >= offset; i--) page.add(between.get(i).deepCopy());
            // Reading the conversation reads the messages sent to me.
            for (JsonObject m : between) if (str(m, "receiverId").equals(me)) m.addProperty("isRead", "1");
            JsonObject o = status(true, "");
            o.add("messages", page);
            return o;
        });
        on("wsowner/readAllMyConversations", r -> {
            String me = sender(r);
            JsonArray mine = new JsonArray();
            for (JsonElement e : array(data("profile"), "messages")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "senderId").equals(me) || str(m, "receiverId").equals(me)) mine.add(m.deepCopy());
            }
            JsonObject o = status(mine.size() > 0, mine.size() > 0 ? "" : "No Conversation Found");
            o.add("messages", mine);
            return o;
        });
        on("wsowner/otherStaffs", r -> {
            JsonArray others = new JsonArray();
            for (JsonElement e : array(data("core"), "staff")) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "salon_id").equals(r.param("salon_id")) && !str(s, "staff_id").equals(r.param("staff_id"))) {
                    others.add(CoreRoutes.stylist(s));
                }
            }
            JsonObject o = status(true, "");
            o.add("staff_list", others);
            return o;
        });
        on("wsowner/sendPushNotificationToReceivers", r -> {
            JsonObject push = new JsonObject();
            for (String key : new String[]{"salon_id", "staff_id", "staffReceiverIds", "message", "name"}) {
                push.addProperty(key, r.param(key));
            }
            array(data("profile"), "pushes").add(push);
            return status(true, "Notification sent");
        });
    }

    static String sender(StubServer.Req r) {
        String id = r.param("staffSenderId");
        return id != null ? id : r.param("staff_id");
    }

    static synchronized String nextId() {
        JsonObject d = data("profile");
        int id = d.has("next_id") ? d.get("next_id").getAsInt() : 9000;
        d.addProperty("next_id", id + 1);
        return String.valueOf(id);
    }

    static JsonObject status(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject legacyStatus(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject legacyFailure(String msg) {
        return legacyStatus("false", msg);
    }

    /** Sets day (1=Monday ... 7=Sunday), start and end ("hh:mm AM"); false when they are not valid. */
    static boolean fillTiming(JsonObject timing, StubServer.Req r) throws Exception {
        int day;
        try {
            day = Integer.parseInt(String.valueOf(r.param("day")).trim());
        } catch (NumberFormatException e) {
            return false;
        }
        SimpleDateFormat f = new SimpleDateFormat("hh:mm a", Locale.US);
        String start = r.param("start_time"), end = r.param("end_time");
        if (day < 1 || day > 7 || start == null || end == null || !f.parse(start).before(f.parse(end))) return false;
        timing.addProperty("day", DAYS[day]);
        timing.addProperty("day_number", String.valueOf(day));
        timing.addProperty("start_time", start);
        timing.addProperty("end_time", end);
        return true;
    }

    static JsonObject timingSaved(JsonObject staff, JsonObject timing) {
        summariseTimings(staff);
        JsonObject o = legacyStatus("true", "Hours saved");
        o.add("timing_id", timing.get("timing_id"));
        o.add("start_time", timing.get("start_time"));
        o.add("end_time", timing.get("end_time"));
        return o;
    }

    /** The login's days/hours/timing_id texts follow the list: one line (or id) per entry. */
    static void summariseTimings(JsonObject staff) {
        StringBuilder days = new StringBuilder(), hours = new StringBuilder(), ids = new StringBuilder();
        for (JsonElement e : array(staff, "workingTimings")) {
            JsonObject t = e.getAsJsonObject();
            String sep = days.length() == 0 ? "" : "\n";
            days.append(sep).append(str(t, "day"));
            hours.append(sep).append(str(t, "start_time")).append(" - ").append(str(t, "end_time"));
            ids.append(ids.length() == 0 ? "" : ",").append(str(t, "timing_id"));
        }
        staff.addProperty("days", days.toString());
        staff.addProperty("hours", hours.toString());
        staff.addProperty("timing_id", ids.toString());
    }

    static JsonObject staffOfTiming(String timingId) {
        for (JsonElement e : array(data("core"), "staff")) {
            if (timing(e.getAsJsonObject(), timingId) != null) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject timing(JsonObject staff, String timingId) {
        for (JsonElement e : array(staff, "workingTimings")) {
            if (timingId.equals(str(e.getAsJsonObject(), "timing_id"))) return e.getAsJsonObject();
        }
        return null;
    }
}
