/* Stand-in server endpoints of the older screens (prescriptions, appointment requests, before/after portfolio; see
 * StubServer); data in stubs/data/legacy.json, staff and salons from core.json, clients from salon.json and
 * appointments from booking.json. The older screens POST, with an empty body where the newer code GETs. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

import static stubserver.StubServer.array;
import static stubserver.StubServer.data;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

public class LegacyRoutes implements StubServer.Routes {

    @Override
    public void register() {
        // {staff_id}, form salon_id and specific_date (yyyy-MM-dd; without it the seven days from today)
        on("wsprovider/appointments", r -> {
            String date = r.param("specific_date");
            LocalDate from = BookingRoutes.parseDay(date, LocalDate.now());
            LocalDate to = from.plusDays(date == null ? 6 : 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : BookingRoutes.appointments()) {
                if (r.seg(0).equals(str(a, "staff_id")) && str(a, "salon_id").equals(r.param("salon_id"))
                        && !BookingRoutes.date(a).isBefore(from) && !BookingRoutes.date(a).isAfter(to)) mine.add(a);
            }
            mine.sort(Comparator.comparing(a -> BookingRoutes.date(a).atTime(BookingRoutes.time(a, "start"))));
            JsonArray list = new JsonArray();
            for (JsonObject a : mine) list.add(BookingRoutes.toApp(a));
            JsonObject o = new JsonObject();
            o.addProperty("status", list.size() > 0);
            o.add("Appointments", list);
            return o;
        });
        // {salon_id}/{client_id}
        on("wsappointments/prescriptions_of_client", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            o.add("prescriptions", where("prescriptions", "salon_id", r.seg(0), "client_id", r.seg(1)));
            return o;
        });
        on("wsprovider/staff_products", r -> {
            JsonArray list = where("products", "salon_id", r.param("salon_id"));
            JsonObject o = new JsonObject();
            o.addProperty("status", list.size() > 0);
            o.add("products", list);
            return o;
        });
        // {salon_id}/{staff_id}/{client_id}, form guest, stylist, note, product_rec1..4
        on("wsprovider/prescription", r -> {
            JsonObject client = SalonRoutes.first("clients", "salon_id", r.seg(0), "client_id", r.seg(2));
            JsonObject o = new JsonObject();
            if (client == null || !"Yes".equals(str(client, "email"))) {
                o.addProperty("status", "false");
                o.addProperty("message", "There is no email associated with the client");
                return o;
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", SalonRoutes.id());
            p.addProperty("salon_id", r.seg(0));
            p.addProperty("staff_id", r.seg(1));
            p.addProperty("client_id", r.seg(2));
            p.addProperty("slc_id", str(client, "slc_id"));
            for (String k : new String[]{"guest", "stylist", "note", "product_rec1", "product_rec2", "product_rec3", "product_rec4"}) {
                p.addProperty(k, r.param(k) == null ? "" : r.param(k));
            }
            p.addProperty("status", "Sent");
            p.addProperty("read", "0");
            p.addProperty("email_status", "Sent");
            p.addProperty("open_date", "");
            p.addProperty("created", LocalDate.now().toString());
            array(data("legacy"), "prescriptions").add(p);
            o.addProperty("status", "true");
            o.addProperty("message", "Prescription sent");
            return o;
        });
        // {salon_id}
        on("salonlist/appt_module_id_by_salon", r -> {
            String module = str(data("legacy").getAsJsonObject("appt_modules"), r.seg(0));
            JsonObject o = new JsonObject();
            o.addProperty("status", module != null);
            o.addProperty("module_id", module == null ? "" : module);
            return o;
        });
        // {salon_id}/{module_id}; answers a plain number: 1 added, 2 no action, 3 module missing or salon inactive,
        // 4 no staff, 5 no module id or salon id
        on("salonlist/staff2_appointments_add", r -> {
            if (r.seg(0).isEmpty() || r.seg(1).isEmpty()) return "5";
            if (!"Add".equals(r.param("action"))) return "2";
            if (!r.seg(1).equals(str(data("legacy").getAsJsonObject("appt_modules"), r.seg(0)))) return "3";
            if (r.param("staff_id") == null || r.param("staff_id").isEmpty()) return "4";
            JsonObject q = new JsonObject();
            q.addProperty("salon_id", r.seg(0));
            q.addProperty("module_id", r.seg(1));
            for (Map.Entry<String, String> e : r.form.entrySet()) {
                if (!"image".equals(e.getKey())) q.addProperty(e.getKey(), e.getValue());
            }
            if (r.param("image") != null) q.addProperty("image", "base64:" + r.param("image").length());
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                q.addProperty(f.getKey(), StubServer.saveUpload(r.fileNames.get(f.getKey()), f.getValue()));
            }
            array(data("legacy"), "appt_requests").add(q);
            return "1";
        });
        // {salon_id}/{staff_id}, multipart staff_image
        on("wsprovider/insert_staff_work_images", r -> {
            JsonObject o = new JsonObject();
            byte[] image = r.files.get("staff_image");
            if (image == null || image.length == 0) {
                o.addProperty("status", "false");
                o.addProperty("msg", "No image received");
                return o;
            }
            JsonObject w = new JsonObject();
            w.addProperty("salon_id", r.seg(0));
            w.addProperty("staff_id", r.seg(1));
            w.addProperty("image", StubServer.saveUpload(r.fileNames.get("staff_image"), image));
            array(data("legacy"), "work_images").add(w);
            o.addProperty("status", "true");
            o.addProperty("msg", "Your before and after images have been uploaded");
            return o;
        });
    }

    /** The legacy.json entries of a list whose fields have the given values. */
    static JsonArray where(String key, String... kv) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(data("legacy"), key)) {
            JsonObject o = e.getAsJsonObject();
            boolean ok = true;
            for (int i = 0; i < kv.length; i += 2) ok &= kv[i + 1] != null && kv[i + 1].equals(str(o, kv[i]));
            if (ok) out.add(o);
        }
        return out;
    }
}
