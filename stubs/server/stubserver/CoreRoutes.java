/* Stand-in server endpoints of sign-in and the home screen (see StubServer); data in stubs/data/core.json. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.array;
import static stubserver.StubServer.data;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

public class CoreRoutes implements StubServer.Routes {

    static final String[] STYLIST_KEYS = {"staff_id", "name", "designation", "email", "phone", "image", "emp_iid"};

    @Override
    public void register() {
        on("wsprovider/staff_client_login", r -> {
            JsonObject staff = staffByLogin(r.param("email"), r.param("password"), r.param("salon_code"));
            if (staff == null) {
                JsonObject no = new JsonObject();
                no.addProperty("status", "false");
                no.addProperty("msg", "Invalid email, password or salon code");
                return no;
            }
            return loginResponse(staff);
        });
        on("wsprovider/forgotpassword", r -> {
            JsonObject staff = staffByEmail(r.rest);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", staff != null ? "true" : "false");
            answer.addProperty("message", staff != null ? "A link to reset your password was sent to " + r.rest
                    : "No account found for " + r.rest);
            if (staff != null) array(data("core"), "password_resets").add(r.rest);
            JsonObject o = new JsonObject();
            o.add("Forgotpassword", answer);
            return o;
        });
        on("wsprovider/setting", r -> {
            JsonObject staff = staff(r.seg(1));
            JsonObject o = new JsonObject();
            boolean ok = staff != null && str(staff, "salon_id").equals(r.seg(0))
                    && str(staff, "password").equals(r.param("current_password"));
            if (ok) staff.addProperty("password", r.param("new_password"));
            o.addProperty("status", ok ? "true" : "false");
            o.addProperty("msg", ok ? "Password changed successfully" : "Current password is incorrect");
            return o;
        });
        on("wsprovider/switchLogin", r -> {
            JsonObject staff = staff(r.param("staff_id"));
            if (staff == null || !str(staff, "salon_id").equals(r.param("salon_id"))) {
                JsonObject no = new JsonObject();
                no.addProperty("status", "false");
                no.addProperty("msg", "Staff member not found");
                return no;
            }
            return loginResponse(staff);
        });
        on("wsprovider/staff_logout", r -> {
            JsonObject staff = staff(r.param("staff_id"));
            boolean ok = staff != null && str(staff, "salon_id").equals(r.rest);
            if (ok) staff.addProperty("logged_in", false);
            return status(ok, ok ? "Logged out" : "Staff member not found");
        });
        on("wsprovider/multiSalonsStaffInfo", r -> {
            JsonObject staff = staff(r.param("staff_id"));
            if (staff == null) return status(false, "Staff member not found");
            JsonArray list = new JsonArray();
            JsonObject own = salon(str(staff, "salon_id"));
            list.add(salonStaff(own));
            for (JsonElement id : array(own, "related")) list.add(salonStaff(salon(id.getAsString())));
            JsonObject o = status(true, "");
            o.add("staff_list", list);
            return o;
        });
        on("wssaloninfo/get_salon_modules", r -> {
            JsonObject salon = salon(r.seg(0));
            if (salon == null) return status(false, "Salon not found");
            JsonObject o = status(true, "");
            o.add("modules", array(salon, "modules"));
            return o;
        });
        on("wsprovider/wsshare_profile_url", r -> {
            JsonObject staff = staff(r.param("staff_id"));
            JsonObject o = new JsonObject();
            boolean ok = staff != null && str(staff, "salon_id").equals(r.param("salon_id"));
            o.addProperty("status", ok ? "true" : "false");
            o.addProperty("URL", ok ? "https://api.example/profile/" + r.param("salon_id") + "/" + r.param("staff_id") : "");
            return o;
        });
        // the pages the login screen's Help and SalonCloud links open
        on("help/stylisthelp.html", r -> "<html><body><h1>Support</h1><p>Write to support@example.com for help with the app.</p></body></html>");
        on("", r -> r.rest.isEmpty() ? "<html><body><h1>SalonCloud</h1><p>The salon team app's home page.</p></body></html>" : null);
        on("online_booking_api/userregister", r -> {
            JsonObject o = new JsonObject();
            if (salon(r.rest) == null) {
                o.addProperty("status", 2);
                o.addProperty("message", "Salon not found");
                return o;
            }
            for (JsonElement e : array(data("core"), "clients")) {
                if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(r.param("email"))) {
                    o.addProperty("status", 2);
                    o.addProperty("message", "A client with this email already exists");
                    return o;
                }
            }
            JsonObject client = new JsonObject();
            for (java.util.Map.Entry<String, String> f : r.form.entrySet()) client.addProperty(f.getKey(), f.getValue());
            client.addProperty("salon_id", r.rest);
            array(data("core"), "clients").add(client);
            o.addProperty("status", 1);
            o.addProperty("message", "Successfully Created");
            return o;
        });
    }

    static JsonObject status(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject staffByEmail(String email) {
        for (JsonElement e : array(data("core"), "staff")) {
            if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The directory entries of a salon's staff. */
    static JsonArray team(String salonId) {
        JsonArray team = new JsonArray();
        for (JsonElement e : array(data("core"), "staff")) {
            if (str(e.getAsJsonObject(), "salon_id").equals(salonId)) team.add(stylist(e.getAsJsonObject()));
        }
        return team;
    }

    static JsonObject salonStaff(JsonObject salon) {
        JsonObject o = new JsonObject();
        o.add("salon_id", salon.get("salon_id"));
        o.add("salon_name", salon.get("salon_name"));
        o.add("stylists_list", team(str(salon, "salon_id")));
        return o;
    }

    public static JsonObject salon(String salonId) {
        for (JsonElement e : array(data("core"), "salons")) {
            if (e.getAsJsonObject().get("salon_id").getAsString().equals(salonId)) return e.getAsJsonObject();
        }
        return null;
    }

    public static JsonObject staff(String staffId) {
        for (JsonElement e : array(data("core"), "staff")) {
            if (e.getAsJsonObject().get("staff_id").getAsString().equals(staffId)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject staffByLogin(String email, String password, String salonCode) {
        for (JsonElement e : array(data("core"), "staff")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject salon = salon(str(s, "salon_id"));
            if (str(s, "email").equalsIgnoreCase(String.valueOf(email)) && str(s, "password").equals(password)
                    && str(salon, "salon_code").equalsIgnoreCase(String.valueOf(salonCode))) {
                return s;
            }
        }
        return null;
    }

    /** Public fields of a staff member, as the app's directory lists them. */
    public static JsonObject stylist(JsonObject s) {
        JsonObject o = new JsonObject();
        for (String k : STYLIST_KEYS) o.add(k, s.get(k));
        return o;
    }

    /** The full login answer of a staff member: the salon's settings, the staff member's own data and the team. */
    public static JsonObject loginResponse(JsonObject staff) {
        JsonObject salon = salon(str(staff, "salon_id"));
        JsonObject o = new JsonObject();
        o.addProperty("status", "true");
        for (java.util.Map.Entry<String, JsonElement> e : salon.entrySet()) {
            if (!e.getKey().equals("related") && !e.getKey().equals("salon_code")) o.add(e.getKey(), e.getValue());
        }
        for (java.util.Map.Entry<String, JsonElement> e : staff.entrySet()) {
            if (!e.getKey().equals("password")) o.add(e.getKey(), e.getValue());
        }
        JsonArray team = new JsonArray();
        for (JsonElement e : array(data("core"), "staff")) {
            if (str(e.getAsJsonObject(), "salon_id").equals(str(salon, "salon_id"))) team.add(stylist(e.getAsJsonObject()));
        }
        o.add("stylists_list", team);
        JsonArray related = new JsonArray(), ids = new JsonArray();
        ids.add(str(salon, "salon_id")); // the app's location pickers list the logged-in salon with the others
        ids.addAll(array(salon, "related"));
        for (JsonElement id : ids) {
            JsonObject other = salon(id.getAsString()).deepCopy();
            other.remove("related");
            other.remove("salon_code");
            related.add(other);
        }
        o.add("relationalSalons", related);
        return o;
    }
}
