/* Stand-in server endpoints of the salon hub (notifications, videos, documents, clients, messages, events), notes and
 * formulas (see StubServer); data in stubs/data/salon.json, salons, staff and signed-up clients in core.json. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.StubServer.array;
import static stubserver.StubServer.data;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

public class SalonRoutes implements StubServer.Routes {

    static final AtomicInteger IDS = new AtomicInteger(10000);
    static final String[] NOTE_FIELDS = {"note_name", "note", "location", "latitude", "longitude"};
    static final String[] EVENT_FIELDS = {"event_name", "event_description", "event_date", "event_st_time", "event_end_time",
            "event_status"};

    static JsonArray list(String key) {
        return array(data("salon"), key);
    }

    /** The items of a list whose fields equal the given key/value pairs. */
    static JsonArray where(String key, String... kv) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(key)) {
            boolean ok = true;
            for (int i = 0; i < kv.length; i += 2) ok &= kv[i + 1] != null && kv[i + 1].equals(str(e.getAsJsonObject(), kv[i]));
            if (ok) out.add(e);
        }
        return out;
    }

    static JsonObject first(String key, String... kv) {
        JsonArray a = where(key, kv);
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    static JsonObject answer(String statusKey, Object status, String message) {
        JsonObject o = new JsonObject();
        if (status instanceof Boolean) o.addProperty(statusKey, (Boolean) status);
        else if (status instanceof Number) o.addProperty(statusKey, (Number) status);
        else o.addProperty(statusKey, String.valueOf(status));
        o.addProperty("message", message);
        return o;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String id() {
        return String.valueOf(IDS.incrementAndGet());
    }

    /** A client a staff member added (online_booking_api/userregister, stored by CoreRoutes), as the app's client row. */
    static JsonObject addedClient(JsonObject added) {
        if (str(added, "slc_id") == null) added.addProperty("slc_id", id());
        JsonObject c = new JsonObject();
        c.addProperty("salon_id", str(added, "salon_id"));
        c.addProperty("slc_id", str(added, "slc_id"));
        c.addProperty("client_id", "C" + str(added, "slc_id"));
        c.addProperty("name", str(added, "firstname") + " " + str(added, "lastname"));
        c.addProperty("email", str(added, "email") == null ? "No" : "Yes");
        c.addProperty("phone", str(added, "mobile"));
        c.addProperty("zipcode", "");
        return c;
    }

    /** First segment of the rest of the path, else the posted field. */
    static String segOr(StubServer.Req r, int i, String key) {
        return r.seg(i).isEmpty() ? r.param(key) : r.seg(i);
    }

    @Override
    public void register() {
        // notifications: {BASE}wsprovider/wsstaff2_notifications (+ legacy /{salonId}/), form salon_id
        on("wsprovider/wsstaff2_notifications", r -> {
            JsonObject o = new JsonObject();
            o.add("notifications", where("notifications", "salon_id", segOr(r, 0, "salon_id")));
            return o;
        });
        on("wsprovider/wsupdate_notificaions_to_read", r -> {
            JsonObject n = first("notifications", "salon_id", r.param("salon_id"), "message_id", r.param("message_id"));
            if (n == null) return answer("status", false, "Notification not found");
            n.addProperty("read", "1");
            return answer("status", true, "Notification marked as read");
        });

        // training videos: form salon_id
        on("wsprovider/staff_videos", r -> {
            JsonObject o = answer("status", true, "");
            o.add("videos", where("videos", "salon_id", segOr(r, 0, "salon_id")));
            return o;
        });

        // documents: bare array; each file URL is served by salon_files/
        on("wsprovider/salon_documents", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where("documents", "salon_id", r.seg(0))) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.remove("content");
                out.add(d);
            }
            return out;
        });
        on("salon_files", r -> {
            for (JsonElement e : list("documents")) {
                String url = URLDecoder.decode(str(e.getAsJsonObject(), "file"), "UTF-8");
                if (url.endsWith("/salon_files/" + r.rest)) return str(e.getAsJsonObject(), "content").getBytes(StandardCharsets.UTF_8);
            }
            return null;
        });

        // clients of a staff member, sign-up of a new client, messages to clients
        on("wssaloninfo/clients_based_on_staff", r -> {
            JsonObject o = answer("msg", true, "");
            JsonArray clients = where("clients", "salon_id", r.seg(0), "staff_id", r.seg(1));
            for (JsonElement e : array(data("core"), "clients")) {
                JsonObject added = e.getAsJsonObject();
                if (r.seg(0).equals(str(added, "salon_id")) && r.seg(1).equals(str(added, "staff_id"))) clients.add(addedClient(added));
            }
            o.add("clients", clients);
            return o;
        });
        on("wssaloninfo/send_staff_message_to_client", r -> {
            if (r.json == null || !r.json.has("messages")) return answer("msg", false, "No clients selected");
            JsonObject m = r.json.deepCopy();
            m.addProperty("salon_id", r.seg(0));
            list("messages").add(m);
            return answer("msg", true, "Message sent");
        });

        // events: listed by module, added and edited as {salonId}/{moduleId}[/{eventId}]
        on("wsprovider/staff_events_list", r -> where("events", "salon_id", r.param("salon_id"), "module_id", r.seg(0)));
        on("wsowner/staff2_events_add", r -> {
            if (!hasEventModule(r.seg(0), r.seg(1))) return answer("status", false, "No Module Id or Salon Id");
            JsonObject ev = new JsonObject();
            ev.addProperty("salon_id", r.seg(0));
            ev.addProperty("module_id", r.seg(1));
            ev.addProperty("event_id", id());
            setEvent(ev, r);
            list("events").add(ev);
            return answer("status", true, "Event added");
        });
        on("wsowner/staff2_events_edit", r -> {
            JsonObject ev = first("events", "salon_id", r.seg(0), "module_id", r.seg(1), "event_id", r.seg(2));
            if (ev == null) return answer("status", false, "Event not found");
            setEvent(ev, r);
            return answer("status", true, "Event updated");
        });

        // notes of a staff member: {"Note":[...]}; add/update answer {"Note":{status,message}}
        on("wsprovider/list_staff_note", r -> {
            JsonObject o = new JsonObject();
            o.add("Note", where("notes", "staff_id", r.seg(1)));
            return o;
        });
        on("wsprovider/add_staff_note", r -> {
            JsonObject n = new JsonObject();
            n.addProperty("staff_id", r.seg(1));
            n.addProperty("note_id", id());
            n.addProperty("date", today());
            for (String k : new String[]{"image", "thumbImage", "location", "latitude", "longitude"}) n.addProperty(k, "");
            String clientId = r.param("client_id"), slcId = r.param("slc_id");
            JsonObject client = clientId == null ? null : first("clients", "client_id", clientId);
            n.addProperty("client_id", clientId == null ? "" : clientId);
            n.addProperty("slc_id", slcId == null ? "" : slcId);
            n.addProperty("client_name", client == null ? "" : str(client, "name"));
            setNote(n, r);
            list("notes").add(n);
            return noteAnswer("true", "Note added");
        });
        on("wsprovider/update_staff_note", r -> {
            JsonObject n = first("notes", "note_id", r.seg(0));
            if (n == null) return noteAnswer("false", "Note not found");
            setNote(n, r);
            return noteAnswer("true", "Note updated");
        });
        on("wsprovider/staff_note_delete", r -> {
            for (Iterator<JsonElement> it = list("notes").iterator(); it.hasNext(); ) {
                if (r.seg(0).equals(str(it.next().getAsJsonObject(), "note_id"))) {
                    it.remove();
                    return answer("status", "true", "Note deleted");
                }
            }
            return answer("status", "false", "Note not found");
        });

        // formulas (Millennium): types of a salon, add one for a client, list a client's
        on("millFormulas/getFormulaTypesToForm", r -> {
            JsonObject o = new JsonObject();
            o.add("data", where("formula_types", "salon_id", r.seg(0)));
            return o;
        });
        on("wsClientFormulaForMill/addFormulaNotes", r -> {
            JsonObject type = first("formula_types", "salon_id", r.param("salon_id"), "iid", r.param("formula_type_id"));
            if (type == null) return answer("status", "false", "Please select a formula type");
            JsonObject f = new JsonObject();
            for (String k : new String[]{"salon_id", "client_id", "employee_id", "formula"}) f.addProperty(k, r.param(k));
            f.addProperty("formula_type", str(type, "cdescr"));
            f.addProperty("created", today());
            list("formulas").add(f);
            return answer("status", "true", "Formula added");
        });
        StubServer.Handler formulas = r -> {
            JsonObject o = answer("status", true, "");
            o.add("formulas", where("formulas", "salon_id", r.param("salon_id"), "client_id", r.param("client_id")));
            return o;
        };
        on("wsprovider/WsGetClientFormulas", formulas);
        on("wssalonbiz_notes/client_notes", formulas);
    }

    static boolean hasEventModule(String salonId, String moduleId) {
        JsonObject salon = CoreRoutes.salon(salonId);
        if (salon == null) return false;
        for (JsonElement m : array(salon, "modules")) {
            if (moduleId.equals(str(m.getAsJsonObject(), "module_id"))) return true;
        }
        return false;
    }

    static void setEvent(JsonObject ev, StubServer.Req r) {
        for (String k : EVENT_FIELDS) if (r.param(k) != null) ev.addProperty(k, r.param(k));
        ev.addProperty("push_status", Boolean.parseBoolean(r.param("push_status")));
    }

    static void setNote(JsonObject n, StubServer.Req r) {
        for (String k : NOTE_FIELDS) if (r.param(k) != null) n.addProperty(k, r.param(k));
        if (r.files.containsKey("image")) {
            String url = StubServer.saveUpload(r.fileNames.get("image"), r.files.get("image"));
            n.addProperty("image", url);
            n.addProperty("thumbImage", url);
        }
    }

    static JsonObject noteAnswer(String status, String message) {
        JsonObject o = new JsonObject();
        o.add("Note", answer("status", status, message));
        return o;
    }
}
