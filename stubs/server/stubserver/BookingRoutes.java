/* Stand-in server endpoints of the appointments calendar, appointment detail and online booking (see StubServer);
 * data in stubs/data/booking.json, staff and salons from core.json, clients from salon.json and (signed up) core.json. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.array;
import static stubserver.StubServer.data;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

/**
 * Answers the booking endpoints from JSON that StubServer's data() holds. On first read,
 * appointments() turns the seeded appointments into a mutable "live" array, and the listing,
 * cancellation and booking routes then read or edit that array. Openings are found by stepping
 * half-hour start times across the asked days and chaining the asked services back to back. Each
 * line of an opening needs a staff member whom free() finds available. book() rechecks every line
 * against the live list, minus any appointment being rescheduled. It then adds one live entry per
 * service under a shared ap_id, and toApp() reshapes stored entries for listing.
 */
public class BookingRoutes implements StubServer.Routes {

    /**
     * Month first, on a 12-hour clock with an English AM/PM marker.
     */
    static final DateTimeFormatter APPT = DateTimeFormatter.ofPattern("MM-dd-yyyy hh:mm a", Locale.ENGLISH);
    /**
     * One-letter fields accept any number of digits when parsing, so months and days read with or
     * without a leading zero.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");
    /**
     * Opening times travel as four-digit 24-hour text such as 1430, both in opening() output and
     * in the CheckInTime/CheckOutTime lists that book() parses.
     */
    static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HHmm");
    /**
     * Caps the number of distinct choices openings() returns; one choice can add several lines,
     * one per service.
     */
    static final int MAX_CHOICES = 8;

    @Override
    public void register() {
        // Path segment 0 is the staff id. Lists that staff member's appointments at salon_id from
        // specific_date onward, falling back to today when the date is missing or unreadable.
        on("wsprovider/future_appointments_for_salon_mbs", r -> {
            LocalDate from = parseDay(r.param("specific_date"), LocalDate.now());
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : appointments()) {
                if (a.get("staff_id").getAsString().equals(r.seg(0)) && a.get("salon_id").getAsString().equals(r.param("salon_id"))
                        && !date(a).isBefore(from)) mine.add(a);
            }
            // The sort key is the date joined to the start time, so the soonest comes first and
            // appointments on the same day follow their start order.
            mine.sort(Comparator.comparing(a -> date(a).atTime(time(a, "start"))));
            JsonArray list = new JsonArray();
            for (JsonObject a : mine) list.add(toApp(a));
            JsonObject o = new JsonObject();
            o.add("appointments", list);
            o.add("otherAppointments", new JsonArray());
            return o;
        });
        on("wsprovider/getMultiLocationsForStaff", r -> {
            JsonArray list = new JsonArray();
            // locations maps a staff id to that staff member's salons; a staff id with no entry
            // gives an empty list and a false status.
            JsonObject all = data("booking").getAsJsonObject("locations");
            if (all.has(r.param("staff_id"))) {
                for (JsonElement e : all.getAsJsonArray(r.param("staff_id"))) {
                    // Works on a copy so the seed entries never gain a salon_name; the name comes
                    // from the salon in core.json with the same salon_id.
                    JsonObject l = e.getAsJsonObject().deepCopy();
                    l.addProperty("salon_name", str(find(array(data("core"), "salons"), "salon_id", str(l, "salon_id")), "salon_name"));
                    list.add(l);
                }
            }
            JsonObject o = CoreRoutes.status(list.size() > 0, list.size() > 0 ? "" : "No locations");
            o.add("list", list);
            return o;
        });
        on("wsprovider/get_client_history_appts", r -> {
            JsonArray list = new JsonArray();
            // The window falls back to 60 days when days is missing or not a number.
            LocalDate since = LocalDate.now().minusDays(parseInt(r.param("days"), 60));
            for (JsonElement e : array(data("booking"), "history")) {
                JsonObject h = e.getAsJsonObject();
                // History entries store days_ago instead of a date, so their dates move along with
                // today.
                LocalDate day = LocalDate.now().minusDays(h.get("days_ago").getAsInt());
                if (str(h, "slc_id").equals(r.seg(0)) && str(h, "clientid").equals(r.seg(1)) && !day.isBefore(since)) {
                    JsonObject a = h.deepCopy();
                    // The computed MM-dd-yyyy day is joined to the entry's stored time text, which
                    // is used as it stands.
                    a.addProperty("appointmentdate", day.format(DateTimeFormatter.ofPattern("MM-dd-yyyy")) + " " + str(h, "time"));
                    list.add(a);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            o.add("Appointments", list);
            return o;
        });
        // Path: {slc_id}/{client_id}/{emp_iid of the asking staff member}; the client's appointments with other staff
        // on appt_date, and the client's earlier services and retail.
        on("wsprovider/get_other_staff_client_appts_with_previous_services", r -> {
            // appt_date falls back to today when it is missing or unreadable.
            LocalDate day = parseDay(r.param("appt_date"), LocalDate.now());
            JsonArray appts = new JsonArray();
            for (JsonObject a : appointments()) {
                JsonObject staff = find(array(data("core"), "staff"), "staff_id", str(a, "staff_id"));
                // Keeps this client's appointments on that day whose staff member's emp_iid
                // differs from path segment 2, so the asking staff member's own appointments are
                // left out.
                if (str(a, "slc_id").equals(r.seg(0)) && date(a).equals(day) && !r.seg(2).equals(str(staff, "emp_iid"))) {
                    appts.add(toApp(a));
                }
            }
            JsonObject o = new JsonObject();
            o.add("appointments", appts);
            o.add("previous_services", bySlc("previous_services", r.seg(0)));
            o.add("previous_retails", bySlc("previous_retails", r.seg(0)));
            // status is true when any of the three lists has an entry.
            o.addProperty("status", appts.size() + o.getAsJsonArray("previous_services").size()
                    + o.getAsJsonArray("previous_retails").size() > 0);
            return o;
        });
        on("API/cancelappointment", r -> {
            // Called first so the live array exists before remove() walks it, because remove()
            // reads live directly and never seeds it.
            appointments();
            boolean removed = remove(r.param("ap_id"), r.param("apd_id"));
            JsonObject o = new JsonObject();
            // Here status is numeric: 1 when at least one line was removed, 2 otherwise. A missing
            // apd_id removes every line of the booking.
            o.addProperty("status", removed ? 1 : 2);
            o.addProperty("message", removed ? "Appointment cancelled successfully" : "Appointment not found");
            return o;
        });
        on("API/servicetypes", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(data("booking"), "servicetypes")) {
                // Path segment 0 is the salon id.
                if (str(e.getAsJsonObject(), "salon_id").equals(r.seg(0))) list.add(e);
            }
            return answer(list, "servicetypes", "No service types found");
        });
        // Form category_iid (owner's pick of a type) or staff_id (the staff member's own services).
        on("API/services", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(data("booking"), "services")) {
                JsonObject s = e.getAsJsonObject();
                // Each filter applies only when its form field is sent, so with neither field
                // every service of the salon is listed. staff_id must appear in the service's
                // staff array.
                if (str(s, "salon_id").equals(r.seg(0))
                        && (r.param("category_iid") == null || r.param("category_iid").equals(str(s, "category_iid")))
                        && (r.param("staff_id") == null || staffOf(s).contains(r.param("staff_id")))) list.add(s);
            }
            return answer(list, "services", "No services found");
        });
        on("API/serviceproviders", r -> {
            JsonArray list = new JsonArray();
            // An unknown service_iid gives an empty list and the not-found message. Otherwise the
            // list starts with an Any entry whose id 0 openings() reads as anyone able.
            JsonObject service = find(array(data("booking"), "services"), "service_iid", r.param("service_iid"));
            if (service != null) {
                list.add(provider("0", "Any", "Employee"));
                for (String id : staffOf(service)) {
                    JsonObject staff = find(array(data("core"), "staff"), "staff_id", id);
                    // The name splits at its first space: the first word becomes firstname and the
                    // rest, or empty text, becomes lastname.
                    String[] name = str(staff, "name").split(" ", 2);
                    list.add(provider(id, name[0], name.length > 1 ? name[1] : ""));
                }
            }
            return answer(list, "serviceproviders", "No providers found");
        });
        // Both scan routes share openings(), so they return the same openings for the same form.
        on("API/scanforopening", r -> answer(openings(r), "openings", "No openings found"));
        on("API/client_scanforopening", r -> answer(openings(r), "openings", "No openings found"));
        on("API/bookingconfirmation", BookingRoutes::book);
    }

    /** Openings for the asked dates, times and (service, employee) pairs: each choice books the services back to back. */
    static JsonArray openings(StubServer.Req r) {
        String salon = r.seg(0);
        // ServiceIds and EmployeeIds are parallel comma lists: employee i serves service i, and 0
        // means any staff member able to do it.
        String[] services = r.param("ServiceIds") == null ? new String[0] : r.param("ServiceIds").split(",");
        String[] employees = r.param("EmployeeIds") == null ? new String[0] : r.param("EmployeeIds").split(",");
        JsonArray out = new JsonArray();
        // No services, an empty first id, or lists of unequal length give no openings.
        if (services.length == 0 || services[0].isEmpty() || services.length != employees.length) return out;
        LocalDate today = LocalDate.now();
        LocalDate from, to;
        String date = r.param("Date") == null ? "" : r.param("Date");
        // Labels match case-insensitively. For custom, a missing FromDate means today and a
        // missing ToDate means FromDate, which gives a single day.
        switch (date.toLowerCase(Locale.ENGLISH)) {
            case "custom":
                from = parseDay(r.param("FromDate"), today);
                to = parseDay(r.param("ToDate"), from);
                break;
            case "today":
                from = to = today;
                break;
            case "tomorrow":
                from = to = today.plusDays(1);
                break;
            case "this week":
                from = today;
                // Runs through the coming Sunday, or covers just today when today is Sunday.
                to = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
                break;
            default: // First Available and any other label: the next two weeks
                from = today;
                // Today plus 13 days spans 14 days when today is counted.
                to = today.plusDays(13);
        }
        LocalTime[] window = window(r.param("Time"), r.param("FromTime"), r.param("ToTime"));
        int choice = 0;
        // A range starting in the past is clipped to today. Both loops stop once MAX_CHOICES
        // choices are found.
        for (LocalDate day = from.isBefore(today) ? today : from; !day.isAfter(to) && choice < MAX_CHOICES; day = day.plusDays(1)) {
            // Starts step every 30 minutes from 06:00 to 20:30, which gives 30 starts a day.
            for (LocalTime start = LocalTime.of(6, 0); start.isBefore(LocalTime.of(21, 0)) && choice < MAX_CHOICES; start = start.plusMinutes(30)) {
                // Skips starts before the window opens and starts that are not strictly after now,
                // so slots already past today never appear.
                if (start.isBefore(window[0]) || !day.atTime(start).isAfter(LocalDateTime.now())) continue;
                JsonArray lines = new JsonArray();
                // t moves to each line's end, so every following service starts where the previous
                // one finished.
                LocalTime t = start;
                for (int i = 0; i < services.length && lines != null; i++) {
                    JsonObject service = find(array(data("booking"), "services"), "service_iid", services[i]);
                    // A service that is unknown or belongs to another salon voids the whole
                    // choice.
                    if (service == null || !str(service, "salon_id").equals(salon)) {
                        lines = null;
                        break;
                    }
                    // The end comes from the service's minutes; for example, a 09:00 start and 45
                    // minutes give 09:45, which is the next service's start.
                    LocalTime end = t.plusMinutes(service.get("minutes").getAsInt());
                    String emp = null;
                    // Takes the first listed staff member who matches the request and is free. The
                    // lines already built for this choice count as taken.
                    for (String id : staffOf(service)) {
                        if ((employees[i].equals("0") || employees[i].equals(id)) && free(id, salon, day, t, end, lines)) {
                            emp = id;
                            break;
                        }
                    }
                    // Voids the choice when nobody is free or the line ends past the window. It
                    // also does so when the end wraps past midnight and comes out before t.
                    if (emp == null || end.isAfter(window[1]) || end.isBefore(t)) {
                        lines = null;
                        break;
                    }
                    // Every line of a choice carries the same number, choice + 1, so numbering
                    // starts at 1.
                    lines.add(opening(choice + 1, day, t, end, service, emp));
                    t = end;
                }
                // Only complete choices are counted and added; a void choice leaves out unchanged.
                if (lines == null) continue;
                choice++;
                out.addAll(lines);
            }
        }
        return out;
    }

    /**
     * Expects ServiceIds, EmployeeIds, CheckInTime and CheckOutTime as comma lists of equal
     * length, read together by index, with the times in HHmm form.
     */
    static Object book(StubServer.Req r) {
        String salon = r.seg(0);
        String[] services = r.param("ServiceIds").split(",");
        String[] employees = r.param("EmployeeIds").split(",");
        String[] starts = r.param("CheckInTime").split(",");
        String[] ends = r.param("CheckOutTime").split(",");
        // A missing or unreadable AppointmentDate leaves day null, which fails the check below and
        // refuses the booking.
        LocalDate day = parseDay(r.param("AppointmentDate"), null);
        String past = r.param("past_ap_id");
        // kept is a copy of the live list without the appointment being rescheduled, so new times
        // may overlap the old ones.
        List<JsonObject> kept = new ArrayList<>(appointments());
        if (past != null && !past.isEmpty()) kept.removeIf(a -> str(a, "ap_id").equals(past));
        for (int i = 0; i < services.length; i++) {
            // taken is null here, so the check covers each line against kept only and not against
            // the other lines of this booking.
            if (day == null || !free(employees[i], salon, day, LocalTime.parse(starts[i], HHMM), LocalTime.parse(ends[i], HHMM), null, kept)) {
                return CoreRoutes.status(false, "This opening is no longer available");
            }
        }
        // On reschedule the old appointment is freed.
        if (past != null && !past.isEmpty()) remove(past, null);
        String clientId = r.param("ClientId") != null ? r.param("ClientId") : r.param("client_id");
        String slcId = r.param("slc_id");
        // The client is looked up in salon.json by slc_id and then by client_id. Failing both, a
        // client signed up in core.json is turned into one through SalonRoutes.addedClient.
        JsonObject client = find(array(data("salon"), "clients"), "slc_id", slcId);
        if (client == null) client = find(array(data("salon"), "clients"), "client_id", clientId);
        JsonObject added = find(array(data("core"), "clients"), "slc_id", slcId); // a client signed up in the app
        if (client == null && added != null) client = SalonRoutes.addedClient(added);
        JsonObject d = data("booking");
        // Ids start at 7000 when next_id is absent. ap_id takes next, line i takes next+1+i, and
        // next_id advances past them: next 7000 with two services gives ap_id 7000, apd_ids 7001
        // and 7002, and next_id 7003.
        long next = d.has("next_id") ? d.get("next_id").getAsLong() : 7000;
        d.addProperty("next_id", next + services.length + 1);
        String apId = String.valueOf(next);
        for (int i = 0; i < services.length; i++) {
            JsonObject service = find(array(data("booking"), "services"), "service_iid", services[i]);
            JsonObject a = new JsonObject();
            a.addProperty("ap_id", apId);
            a.addProperty("apd_id", String.valueOf(next + 1 + i));
            a.addProperty("salon_id", salon);
            a.addProperty("staff_id", employees[i]);
            a.addProperty("date", day.toString());
            // LocalTime.toString writes HH:mm when there are no seconds, which is the form time()
            // parses back.
            a.addProperty("start", LocalTime.parse(starts[i], HHMM).toString());
            a.addProperty("end", LocalTime.parse(ends[i], HHMM).toString());
            a.addProperty("service_id", services[i]);
            a.addProperty("service", str(service, "service_cdescript"));
            a.addProperty("slc_id", client != null ? str(client, "slc_id") : slcId);
            a.addProperty("clientid", client != null ? str(client, "client_id") : clientId);
            // Without a matching client, the name falls back to "Client" plus the given id.
            a.addProperty("name", client != null ? str(client, "name") : "Client " + clientId);
            a.addProperty("reply_status", "");
            a.addProperty("login_email", "");
            // appointments(), called above for kept, has already created live, so the array exists
            // here.
            data("booking").getAsJsonArray("live").add(a);
        }
        return CoreRoutes.status(true, past != null && !past.isEmpty() ? "Appointment rescheduled successfully" : "Appointment booked successfully");
    }

    /**
     * Checks against every live appointment.
     */
    static boolean free(String staffId, String salon, LocalDate day, LocalTime start, LocalTime end, JsonArray taken) {
        return free(staffId, salon, day, start, end, taken, appointments());
    }

    /** Within the staff member's hours and clear of their appointments (and of the lines already taken in this choice). */
    static boolean free(String staffId, String salon, LocalDate day, LocalTime start, LocalTime end, JsonArray taken, List<JsonObject> appts) {
        // working_hours maps a staff id to a [start, end] pair of times. A staff member with no
        // hours, none in core.json, or working at another salon is never free.
        JsonArray hours = data("booking").getAsJsonObject("working_hours").getAsJsonArray(staffId);
        JsonObject staff = find(array(data("core"), "staff"), "staff_id", staffId);
        if (hours == null || staff == null || !str(staff, "salon_id").equals(salon)
                || start.isBefore(LocalTime.parse(hours.get(0).getAsString())) || end.isAfter(LocalTime.parse(hours.get(1).getAsString()))) {
            return false;
        }
        for (JsonObject a : appts) {
            // Half-open overlap test: a line ending at 10:00 does not clash with an appointment
            // starting at 10:00.
            if (str(a, "staff_id").equals(staffId) && date(a).equals(day) && start.isBefore(time(a, "end")) && time(a, "start").isBefore(end)) {
                return false;
            }
        }
        if (taken != null) {
            for (JsonElement e : taken) {
                JsonObject o = e.getAsJsonObject();
                // Earlier lines of a choice all start at or before this one, so comparing against
                // their finish time is enough to find a clash.
                if (str(o, "iempid").equals(staffId) && start.isBefore(LocalTime.parse(str(o, "cmfinishtime"), HHMM))) return false;
            }
        }
        return true;
    }

    /**
     * Builds one opening line; the gap and finish lengths are always 0 and nprice is the service's
     * "from" price.
     */
    static JsonObject opening(int choice, LocalDate day, LocalTime start, LocalTime end, JsonObject service, String emp) {
        JsonObject o = new JsonObject();
        o.addProperty("ddate", day.toString());
        o.addProperty("cmstarttime", start.format(HHMM));
        o.addProperty("cmfinishtime", end.format(HHMM));
        // The full English day name, for example Monday.
        o.addProperty("cday", day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
        o.addProperty("iservid", str(service, "service_iid"));
        o.addProperty("iempid", emp);
        o.addProperty("nstartlen", service.get("minutes").getAsString());
        o.addProperty("ngaplen", "0");
        o.addProperty("nfinishlen", "0");
        o.addProperty("iappttype", "1");
        o.addProperty("iresourceid", "0");
        o.addProperty("igenderid", "0");
        o.addProperty("nchoiceno", String.valueOf(choice));
        o.addProperty("employee", str(find(array(data("core"), "staff"), "staff_id", emp), "name"));
        o.addProperty("service", str(service, "service_cdescript"));
        o.addProperty("nprice", service.getAsJsonObject("service_price").get("from").getAsString());
        return o;
    }

    /** The time range asked for: a preset label, or custom HHmmss from/to; anything unreadable is the whole day. */
    static LocalTime[] window(String label, String from, String to) {
        // A null label is matched as empty text, so it gets the whole day.
        switch (label == null ? "" : label.toLowerCase(Locale.ENGLISH)) {
            case "morning":
                return new LocalTime[]{LocalTime.MIN, LocalTime.NOON};
            case "afternoon":
                return new LocalTime[]{LocalTime.NOON, LocalTime.of(17, 0)};
            case "evening":
                // Window ends are inclusive, so a morning line may end exactly at noon.
                return new LocalTime[]{LocalTime.of(17, 0), LocalTime.MAX};
            case "custom":
                // Custom times are HHmmss, for example 093000 is 09:30; a null or malformed value
                // throws and falls back to the whole day.
                try {
                    DateTimeFormatter f = DateTimeFormatter.ofPattern("HHmmss");
                    return new LocalTime[]{LocalTime.parse(from, f), LocalTime.parse(to, f)};
                } catch (Exception e) {
                    return new LocalTime[]{LocalTime.MIN, LocalTime.MAX};
                }
            default:
                return new LocalTime[]{LocalTime.MIN, LocalTime.MAX};
        }
    }

    /** The stored appointments; seeded ones get their date from their day offset on first read. */
    static List<JsonObject> appointments() {
        JsonObject d = data("booking");
        // The check for live and the copy into the list both happen while holding the lock on d,
        // so concurrent first reads seed live once.
        synchronized (d) {
            if (!d.has("live")) {
                JsonArray live = new JsonArray();
                for (JsonElement e : array(d, "appointments")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    // day is an offset from today; for example, day 2 becomes today plus two days,
                    // so seeded data lies near the current date.
                    a.addProperty("date", LocalDate.now().plusDays(a.get("day").getAsInt()).toString());
                    live.add(a);
                }
                d.add("live", live);
            }
            // Returns a new list holding the live objects themselves: adding to the list leaves
            // live unchanged, but editing an object changes the stored entry.
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("live")) list.add(e.getAsJsonObject());
            return list;
        }
    }

    /** Removes the stored appointments of one booking (and one line of it, when apdId is given). */
    static boolean remove(String apId, String apdId) {
        boolean removed = false;
        // Removing through the iterator lets entries be dropped mid-loop; live must already exist.
        for (java.util.Iterator<JsonElement> it = data("booking").getAsJsonArray("live").iterator(); it.hasNext(); ) {
            JsonObject a = it.next().getAsJsonObject();
            if (str(a, "ap_id").equals(apId) && (apdId == null || str(a, "apd_id").equals(apdId))) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** An appointment as the app's Appointment reads it. */
    static JsonObject toApp(JsonObject a) {
        JsonObject o = new JsonObject();
        // These stored fields are copied unchanged; the line id apd_id is also written as id and
        // appt_id.
        for (String k : new String[]{"ap_id", "apd_id", "salon_id", "staff_id", "service_id", "service", "slc_id", "clientid", "name",
                "reply_status", "login_email"}) {
            o.addProperty(k, str(a, k));
        }
        JsonObject staff = find(array(data("core"), "staff"), "staff_id", str(a, "staff_id"));
        o.addProperty("id", str(a, "apd_id"));
        o.addProperty("appt_id", str(a, "apd_id"));
        o.addProperty("appointmentdate", date(a).atTime(time(a, "start")).format(APPT));
        o.addProperty("appointmentEndDate", date(a).atTime(time(a, "end")).format(APPT));
        o.addProperty("appt_status", "Confirmed");
        o.addProperty("isCheckedIn", "0");
        o.addProperty("emp_id", str(a, "staff_id"));
        o.addProperty("emp", str(staff, "emp_iid"));
        o.addProperty("iempname", str(staff, "name"));
        // colorCode is looked up by staff id in the colors object of booking.json.
        o.addProperty("colorCode", str(data("booking").getAsJsonObject("colors"), str(a, "staff_id")));
        o.addProperty("block_id", "0");
        return o;
    }

    /**
     * The status depends on whether the list has entries; the message is empty when it does and
     * emptyMessage when it does not, and the list goes under key either way.
     */
    static JsonObject answer(JsonArray list, String key, String emptyMessage) {
        JsonObject o = CoreRoutes.status(list.size() > 0, list.size() > 0 ? "" : emptyMessage);
        o.add(key, list);
        return o;
    }

    /**
     * employee_ccode repeats the id.
     */
    static JsonObject provider(String id, String first, String last) {
        JsonObject p = new JsonObject();
        p.addProperty("employee_iid", id);
        p.addProperty("employee_ccode", id);
        p.addProperty("firstname", first);
        p.addProperty("lastname", last);
        p.addProperty("description", "");
        p.addProperty("photo", "");
        return p;
    }

    /**
     * Keeps the entries of one client, matched on slc_id.
     */
    static JsonArray bySlc(String key, String slcId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(data("booking"), key)) {
            if (str(e.getAsJsonObject(), "slc_id").equals(slcId)) list.add(e);
        }
        return list;
    }

    static List<String> staffOf(JsonObject service) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : service.getAsJsonArray("staff")) ids.add(e.getAsString());
        return ids;
    }

    /**
     * Returns the first entry whose key equals value, or null when nothing matches; a null value
     * matches nothing.
     */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Stored dates are ISO yyyy-MM-dd, as appointments() and book() write them.
     */
    static LocalDate date(JsonObject a) {
        return LocalDate.parse(str(a, "date"));
    }

    static LocalTime time(JsonObject a, String key) {
        return LocalTime.parse(str(a, key));
    }

    /** yyyy-MM-dd, also unpadded (yyyy-M-d). */
    static LocalDate parseDay(String s, LocalDate fallback) {
        // A null s throws inside the try and so also gives the fallback, which book() passes as
        // null.
        try {
            return LocalDate.parse(s.trim(), DAY);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Missing or non-numeric text gives the fallback; for example, an absent days parameter gives
     * 60.
     */
    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
