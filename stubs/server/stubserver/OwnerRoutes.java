/*
 * Stand-in server endpoints of the owner and report screens (see StubServer): dashboards, graphs, score card, staff and
 * summit reports, classic commission/team/biz reports, service and retail sales, app reviews, the pre-consultation form
 * and social media uploads. Figures come from stubs/data/owner.json: a salon's or staff member's daily figures (sums)
 * times the days of the period asked for, and their rates; the previous period's from its "previous" figures a year
 * before; names and ids from stubs/data/core.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

import static stubserver.StubServer.array;
import static stubserver.StubServer.data;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

public class OwnerRoutes implements StubServer.Routes {

    static final String[] SUMS = {"service", "retail", "gift_cards", "new_guests", "repeat_guests"};
    static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};

    @Override
    public void register() {
        // dynamic (signed) reports under the new-reports URL
        on("OwnerDashboardWs/getOwnerDashboardWs", r -> {
            JsonArray locations = new JsonArray();
            locations.add(ownerLocation(r.param("salon_id"), r.seg(0)));
            JsonObject d = new JsonObject();
            d.add("locations", locations);
            return ok("data", d);
        });
        for (String p : new String[]{"OwnerGraphsWs/getInernalGraph", "bizOwnerGraphsWs/getInernalGraph",
                "ScoreCardInternalGrpahsOwnerWs/getScoreCardInternalGrpahs"}) {
            on(p, r -> graph(r.param("salon_id"), null, r.param("graph_type"), r.seg(0), true));
        }
        for (String p : new String[]{"StaffGraphsWs/getInernalGraph", "bizStaffGraphsWs/getInernalGraph",
                "ScoreCardInternalGrpahsWs/getScoreCardInternalGrpahs"}) {
            on(p, r -> graph(r.param("salon_id"), r.param("staff_id"), r.param("graph_type"), r.seg(0), false));
        }
        for (String p : new String[]{"ScoreCardReportsOwnerWs/getScoreCardReportsWs", "ScoreCardReportsMangerWs/getScoreCardReportsWs",
                "ScoreCardReportsWs/getScoreCardReportsWs"}) {
            on(p, r -> scoreCard(r.param("salon_id"), r.param("staff_id"), r.seg(0), p.startsWith("ScoreCardReportsWs")));
        }
        on("StaffDashboardWs/getStaffDashboardWs", r -> {
            JsonObject d = new JsonObject();
            d.add("location", staffLocation(r.param("salon_id"), r.param("staff_id"), r.seg(0)));
            return ok("data", d);
        });
        on("StaffSummitDashboardWs/getStaffSummitDashboardWs", r -> summit(r.param("salon_id"), r.param("staff_id"), r.seg(0)));
        on("SummitLevelsWs/getSummitLevelWs", r -> levels(r.param("salon_id")));
        on("SummitLevelsStaffWs/getSummitLevelStaffWs", r -> levels(r.param("salon_id")));
        on("OwnerSummitReportsWs/getOwnerSummitReportsWs", r -> summitReports(figures(true, r.param("salon_id"))));
        on("StaffSummitReportsWs/getStaffSummitReportsWs", r -> summitReports(figures(false, r.param("staff_id"))));
        on("SummitServicesWs", r -> summitSales(r.param("salon_id"), r.param("staff_id"), r.seg(0), month(r.param("year"), r.param("month"))));
        for (String p : new String[]{"ServiceAndRetailreportsWs/getServiceAndRetailreports", "wsserviceandretailreports/serviceandretailreports",
                "wsSalonbizReports/serviceandretailreports", "StaffServiceAndRetailreportsWs/getServiceAndRetailreports"}) {
            on(p, r -> serviceRetail(r.param("staff_id"), r.param("dateRange"), r.param("lastweeksrange")));
        }

        // classic reports under the login's reports URL
        on("wsserviceandretailreportstest/ownerReportsCron", r -> dashboardReport(r.param("salon_id"), r.seg(0)));
        on("wsSalonbizOwnerReports/salonbizOwnerFullReports", r -> dashboardReport(r.param("salon_id"), r.seg(0)));
        on("wsserviceandretailreportstest/retailPerServiceReportsNewWS", r -> plainLeaderValues(staffReport(r.param("salon_id"), r.param("staff_id"), r.seg(0))));
        on("wsserviceandretailreportstest/retailServiceReportsBasedOnSkillSetNewWs", r -> staffReport(r.param("salon_id"), r.param("staff_id"), r.seg(0)));
        on("wsSalonbizReports/salonBizFullReports", r -> staffReport(r.param("salon_id"), r.param("staff_id"), "monthly"));

        // reviews, form and uploads under the app's base URL
        on("wsowner/reviewsList", r -> {
            JsonArray all = array(reviews(), r.seg(0));
            int offset = Integer.parseInt(r.seg(2).isEmpty() ? "0" : r.seg(2));
            int size = Integer.parseInt(r.seg(1).isEmpty() ? "10" : r.seg(1));
            JsonArray page = new JsonArray();
            for (int i = offset; i < all.size() && i < offset + size; i++) page.add(all.get(i));
            JsonObject o = ok("reviews", page);
            o.addProperty("message", page.size() == 0 ? "No reviews found" : "");
            return o;
        });
        on("wsowner/reviewUpdateDelete", r -> {
            JsonArray all = array(reviews(), r.param("salon_id"));
            for (int i = 0; i < all.size(); i++) {
                JsonObject review = all.get(i).getAsJsonObject();
                if (!review.get("review_id").getAsString().equals(r.param("review_id"))) continue;
                if ("Delete".equals(r.param("action"))) {
                    all.remove(i);
                    return status(true, "Review deleted successfully");
                }
                review.addProperty("reviewStatus", "1".equals(str(review, "reviewStatus")) ? "0" : "1");
                return status(true, "Review updated successfully");
            }
            return status(false, "Review not found");
        });
        on("wsforms/form_fields_information", r -> {
            JsonObject form = owner().getAsJsonObject("forms").getAsJsonObject(String.valueOf(r.param("salon_id")));
            if (form == null) return status(false, "No form found");
            JsonObject o = status(true, "");
            o.addProperty("form_id", str(form, "form_id"));
            o.add("fields", form.get("fields"));
            return o;
        });
        on("wsforms/save_form_fields_data", r -> {
            JsonObject form = r.json == null ? null : owner().getAsJsonObject("forms").getAsJsonObject(str(r.json, "salon_id"));
            if (form == null || !str(form, "form_id").equals(str(r.json, "form_id"))) return status(false, "No form found");
            JsonArray values = r.json.getAsJsonArray("fieldsList");
            for (JsonElement field : form.getAsJsonArray("fields")) {
                String id = str(field.getAsJsonObject(), "form_salon_field_id");
                boolean filled = false;
                for (JsonElement v : values) {
                    JsonObject value = v.getAsJsonObject();
                    filled |= id.equals(str(value, "form_field_id")) && str(value, "form_field_value") != null
                            && !str(value, "form_field_value").trim().isEmpty();
                }
                if (!filled) return status(false, "Please fill in " + str(field.getAsJsonObject(), "form_salon_field_label"));
            }
            array(owner(), "form_entries").add(r.json);
            return status(true, "Form submitted successfully");
        });
        on("wssocial_media_upload/upload_social_media", r -> {
            if (!r.files.containsKey("media")) return status(false, "No file received");
            if (r.param("description") == null || r.param("description").isEmpty()) return status(false, "Description missing");
            JsonObject media = new JsonObject();
            for (String k : new String[]{"salon_id", "staff_id", "module_id", "description", "mimeType", "is_image_video"}) {
                media.addProperty(k, r.param(k));
            }
            media.addProperty("url", StubServer.saveUpload(r.fileNames.get("media"), r.files.get("media")));
            array(owner(), "media").add(media);
            return status(true, "Uploaded successfully");
        });
    }

    // ---------------------------------------------------------------------------------------------- data access

    static JsonObject owner() {
        return data("owner");
    }

    static JsonObject reviews() {
        return owner().getAsJsonObject("reviews");
    }

    static JsonObject find(String list, String key, String id) {
        for (JsonElement e : array(data("core"), list)) {
            if (String.valueOf(id).equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    static String salonName(String salonId) {
        JsonObject s = find("salons", "salon_id", salonId);
        return s == null ? "Salon " + salonId : str(s, "salon_name");
    }

    static String staffName(String staffId) {
        JsonObject s = find("staff", "staff_id", staffId);
        return s == null ? "Staff " + staffId : str(s, "name");
    }

    /** The daily figures and rates of a salon or a staff member. */
    static JsonObject figures(boolean salon, String id) {
        JsonObject o = owner().getAsJsonObject(salon ? "salons" : "staff").getAsJsonObject(String.valueOf(id));
        return o != null ? o : new JsonObject();
    }

    /** A staff member's figures at a salon: none at a salon they don't work at. */
    static JsonObject figures(String salonId, String staffId) {
        JsonObject s = find("staff", "staff_id", staffId);
        return s != null && String.valueOf(salonId).equals(str(s, "salon_id")) ? figures(false, staffId) : new JsonObject();
    }

    /** The days a period names: today; the last 7, 30, 90, 180 or 365 days; this week, month or year to date. */
    static LocalDate[] range(String period) {
        LocalDate t = today();
        switch (String.valueOf(period).toLowerCase(Locale.US)) {
            case "lastweek": return new LocalDate[]{t.minusDays(6), t};
            case "thisweek": return new LocalDate[]{t.with(java.time.DayOfWeek.MONDAY), t};
            case "monthly": case "month": case "mtd": return new LocalDate[]{t.withDayOfMonth(1), t};
            case "lastmonth": return new LocalDate[]{t.minusDays(29), t};
            case "last90days": case "threemonths": return new LocalDate[]{t.minusDays(89), t};
            case "last180days": return new LocalDate[]{t.minusDays(179), t};
            case "yearly": return new LocalDate[]{t.minusDays(364), t};
            case "year": return new LocalDate[]{t.withDayOfYear(1), t};
            default: return new LocalDate[]{t, t};
        }
    }

    /** The days of a month (named by its first letters) of a year, up to today. */
    static LocalDate[] month(String year, String month) {
        LocalDate today = today(), first = today.withDayOfMonth(1);
        for (int m = 0; m < 12; m++) {
            if (!MONTHS[m].startsWith(String.valueOf(month))) continue;
            first = LocalDate.of(year == null ? today.getYear() : Integer.parseInt(year), m + 1, 1);
        }
        LocalDate last = first.plusMonths(1).minusDays(1);
        return new LocalDate[]{first, last.isAfter(today) ? today : last};
    }

    static boolean isSum(String metric) {
        for (String s : SUMS) if (s.equals(metric)) return true;
        return metric.equals("total") || metric.equals("sales");
    }

    static double value(JsonObject f, String metric, String period, boolean previous) {
        return value(f, metric, range(period), previous);
    }

    /** A figure over some days: sums grow with the days, rates stay; previous: the same days a year before, from "previous". */
    static double value(JsonObject f, String metric, LocalDate[] days, boolean previous) {
        JsonObject from = !previous ? f : f.has("previous") ? f.getAsJsonObject("previous") : new JsonObject();
        int back = previous ? 1 : 0;
        return figure(from, metric, java.time.temporal.ChronoUnit.DAYS.between(days[0].minusYears(back), days[1].minusYears(back)) + 1);
    }

    static double figure(JsonObject f, String metric, long days) {
        if (metric.equals("sales") || metric.equals("total")) { // service and retail; the total with gift cards
            double sales = figure(f, "service", days) + figure(f, "retail", days);
            return round(metric.equals("total") ? sales + figure(f, "gift_cards", days) : sales);
        }
        if (metric.equals("hourly")) return round(figure(f, "service", 1) / 8); // service a working hour, 8 hours a day
        double daily = f.has(metric) ? f.get(metric).getAsDouble() : 0;
        return round(isSum(metric) ? daily * days : daily);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /**
     * Today is the date stored in owner.json, not the system clock, so every period, month and
     * graph bar here is counted from that fixed date and the answers stay the same from run to
     * run.
     */
    static LocalDate today() {
        return LocalDate.parse(str(owner(), "today"));
    }

    static String start(String period) {
        return range(period)[0].toString();
    }

    /** Score card figures: the key of the figure, the graph type that opens its graph, and the metric both show. */
    static final String[][] SCORE = {{"total_sales", "total_sales", "sales"}, {"service_sales", "service_sales", "service"},
            {"retail_sales", "retail_sales", "retail"}, {"hourly_services_sales", "hourly_service_sales", "hourly"},
            {"booking_percentage", "booking_percentage", "booked"}, {"guest_purchasing_retail", "guest_purchasing_retail", "rpct"},
            {"prebooking_percentage", "prebooking_percentage", "prebook"}, {"new_guests_percentage_returend", "new_guests_returns", "rebook"},
            {"repeat_guests_percentage_returend", "repeat_guests_returned", "color"}};

    /** The figure a graph type or tile title asks for. */
    static String metric(String graphType) {
        String g = String.valueOf(graphType).toLowerCase(Locale.US);
        for (String[] s : SCORE) if (s[1].equals(g)) return s[2];
        if (g.contains("servic") && g.contains("retail")) return "sales";
        if (g.contains("total") || g.equals("tablewise")) return "total";
        if (g.contains("avg") && g.contains("servic")) return "avg_service";
        if (g.contains("avg") && g.contains("retail")) return "avg_retail";
        if (g.contains("gift")) return "gift_cards";
        if (g.contains("new")) return "new_guests";
        if (g.contains("repeat") || g.contains("existing")) return "repeat_guests";
        if (g.contains("rpct") || g.contains("ruct")) return "rpct";
        if (g.contains("rpst")) return "rpst";
        if (g.contains("color") || g.contains("colour")) return "color";
        if (g.contains("prebook")) return "prebook";
        if (g.contains("rebook")) return "rebook";
        if (g.contains("book")) return "booked";
        if (g.contains("retail")) return "retail";
        return "service";
    }

    static JsonObject status(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject o = status(true, "");
        o.add(key, value);
        return o;
    }

    // ---------------------------------------------------------------------------------------------- dynamic reports

    static JsonObject tile(String type, String title, JsonObject f, String metric, String period, String prefix, String postfix, String goal) {
        JsonObject values = new JsonObject();
        values.addProperty("current", fmt(value(f, metric, period, false)));
        values.addProperty("previous", fmt(value(f, metric, period, true)));
        values.addProperty("goal", goal);
        values.addProperty("prefix", prefix);
        values.addProperty("postfix", postfix);
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        t.addProperty("titleText", title);
        t.addProperty("icon", "");
        t.add("values", values);
        t.addProperty("goal", goal);
        t.addProperty("internal_graphs", 1);
        return t;
    }

    static JsonObject leader(String staffId, String title, String value) {
        JsonObject l = new JsonObject();
        l.addProperty("name", staffName(staffId));
        l.addProperty("title", title);
        l.addProperty("value", value);
        l.addProperty("image", "");
        return l;
    }

    /** Leaders of a salon: for each metric, the staff member of that salon with the highest figure. */
    static JsonArray leaders(String salonId, String period, String... titlesAndMetrics) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < titlesAndMetrics.length; i += 2) {
            String best = null;
            double bestValue = -1;
            for (JsonElement e : array(data("core"), "staff")) {
                JsonObject s = e.getAsJsonObject();
                if (!String.valueOf(salonId).equals(str(s, "salon_id"))) continue;
                double v = value(figures(false, str(s, "staff_id")), titlesAndMetrics[i + 1], period, false);
                if (v > bestValue) {
                    bestValue = v;
                    best = str(s, "staff_id");
                }
            }
            if (best != null) {
                String m = titlesAndMetrics[i + 1];
                boolean money = isSum(m) && !m.contains("guests") || m.startsWith("rp") || m.startsWith("avg");
                out.add(leader(best, titlesAndMetrics[i], (money ? "$" : "") + fmt(bestValue) + (money || isSum(m) ? "" : "%")));
            }
        }
        return out;
    }

    static JsonObject ownerLocation(String salonId, String period) {
        JsonObject f = figures(true, salonId);
        JsonObject loc = new JsonObject();
        loc.addProperty("name", salonName(salonId));
        loc.addProperty("dateRange", start(period) + " - " + today());
        JsonArray tiles = new JsonArray();
        tiles.add(tile("tileWithIcon", "Service", f, "service", period, "$", "", ""));
        tiles.add(tile("tileWithIcon", "Retail", f, "retail", period, "$", "", ""));
        tiles.add(tile("tileWithIcon", "Gift Cards", f, "gift_cards", period, "$", "", ""));
        tiles.add(tile("tileWithIcon", "New Guest", f, "new_guests", period, "", "", ""));
        tiles.add(tile("tileWithIcon", "Repeat Guest", f, "repeat_guests", period, "", "", ""));
        tiles.add(tile("tileWithIcon", "RPCT", f, "rpct", period, "$", "", ""));
        tiles.add(tile("tileWithProgress", "Booked", f, "booked", period, "", "%", ""));
        tiles.add(tile("tileWithProgress", "Prebook", f, "prebook", period, "", "%", ""));
        tiles.add(tile("tileWithProgress", "Color", f, "color", period, "", "%", ""));
        loc.add("tiles", tiles);
        loc.add("leaders", leaders(salonId, period, "Service", "service", "Retail", "retail", "Prebook", "prebook"));
        return loc;
    }

    static JsonObject staffLocation(String salonId, String staffId, String period) {
        JsonObject f = figures(salonId, staffId);
        JsonObject goals = f.has("goals") ? f.getAsJsonObject("goals") : new JsonObject();
        JsonObject loc = new JsonObject();
        loc.addProperty("name", staffName(staffId) + " - " + salonName(salonId));
        loc.addProperty("dateRange", start(period) + " - " + today());
        JsonArray tiles = new JsonArray();
        tiles.add(tile("tileWithIcon", "Service", f, "service", period, "$", "", ""));
        tiles.add(tile("tileWithIcon", "Retail", f, "retail", period, "$", "", ""));
        tiles.add(tile("tileWithIcon", "New Guest", f, "new_guests", period, "", "", ""));
        tiles.add(tile("tileWithIcon", "Repeat Guest", f, "repeat_guests", period, "", "", ""));
        tiles.add(tile("tileWithProgress", "Prebook", f, "prebook", period, "", "%", str(goals, "prebook")));
        tiles.add(tile("tileWithProgress", "Rpct", f, "rpct", period, "$", "", str(goals, "rpct")));
        tiles.add(tile("tileWithProgress", "Color", f, "color", period, "", "%", str(goals, "color")));
        tiles.add(tile("tileServiceRetail", "Service & Retail", f, "sales", period, "$", "", ""));
        JsonObject booked = tile("tilesAppointments", "Booked", f, "booked", period, "", "%", str(goals, "booked"));
        // the tile counts the staff member's booked appointments (none at a salon they don't work at)
        booked.add("values_appointments", f.size() > 0 ? appointments(staffId) : new JsonArray());
        tiles.add(booked);
        loc.add("tiles", tiles);
        loc.add("tiles_metrics", new JsonArray());
        loc.add("leaders", leaders(salonId, period, "Service", "service", "Prebook", "prebook"));
        return loc;
    }

    static JsonObject summit(String salonId, String staffId, String period) {
        JsonObject f = figures(false, staffId);
        JsonObject goals = f.has("goals") ? f.getAsJsonObject("goals") : new JsonObject();
        JsonArray tiles = new JsonArray(), services = new JsonArray(), results = new JsonArray();
        tiles.add(tile("tileWithIcon", "New Guest", f, "new_guests", period, "", "", ""));
        tiles.add(tile("tileWithIcon", "Repeat Guest", f, "repeat_guests", period, "", "", ""));
        services.add(tile("tileWithIcon", "Service Sales", f, "service", period, "$", "", str(goals, "service")));
        services.add(tile("tileWithIcon", "Retail Sales", f, "retail", period, "$", "", ""));
        results.add(tile("tileWithProgress", "Prebook", f, "prebook", period, "", "%", str(goals, "prebook")));
        results.add(tile("tileWithProgress", "Color", f, "color", period, "", "%", str(goals, "color")));
        results.add(tile("tileWithProgress", "Rebook", f, "rebook", period, "", "%", ""));
        JsonObject metrics = new JsonObject();
        metrics.add("tiles", tiles);
        metrics.add("services", services);
        metrics.add("results", results);
        JsonObject loc = new JsonObject();
        loc.addProperty("name", staffName(staffId) + " - " + salonName(salonId));
        loc.addProperty("dateRange", start(period) + " - " + today());
        loc.addProperty("level", str(f, "level"));
        loc.addProperty("hours_per_week", str(f, "hours_per_week"));
        loc.add("tiles_metrics", metrics);
        JsonObject d = new JsonObject();
        d.addProperty("type", "summit");
        d.add("location", loc);
        return ok("data", d);
    }

    static JsonObject levels(String salonId) {
        JsonArray list = owner().getAsJsonObject("summit_levels").getAsJsonArray(String.valueOf(salonId));
        return ok("data", list != null ? list : new JsonArray());
    }

    /** The year's report by month up to today: a month's sums are the daily figures times its days (to today), rates as they are. */
    static JsonObject summitReports(JsonObject f) {
        LocalDate today = today();
        java.util.function.ToDoubleFunction<String> daily = k -> f.has(k) ? f.get(k).getAsDouble() : 0;
        JsonObject months = new JsonObject();
        for (int m = 1; m <= today.getMonthValue(); m++) {
            int days = m == today.getMonthValue() ? today.getDayOfMonth() : today.withDayOfMonth(1).withMonth(m).lengthOfMonth();
            double service = daily.applyAsDouble("service") * days, retail = daily.applyAsDouble("retail") * days;
            JsonObject month = new JsonObject();
            month.addProperty("new_guests", fmt(daily.applyAsDouble("new_guests") * days));
            month.addProperty("repeats", fmt(daily.applyAsDouble("repeat_guests") * days));
            month.addProperty("prebook_percentage", fmt(daily.applyAsDouble("prebook")));
            month.addProperty("service_sales", round(service));
            month.addProperty("retail_sales", round(retail));
            month.addProperty("total_sales", round(service + retail + daily.applyAsDouble("gift_cards") * days));
            months.add(MONTHS[m - 1], month);
        }
        JsonObject o = ok("data", months);
        o.addProperty("year", String.valueOf(today.getYear()));
        return o;
    }

    static JsonObject summitSales(String salonId, String staffId, String method, LocalDate[] days) {
        boolean retail = method.toLowerCase(Locale.US).contains("retail");
        JsonArray out = new JsonArray();
        if (method.contains("Owner")) {
            for (JsonElement e : array(data("core"), "staff")) {
                JsonObject s = e.getAsJsonObject();
                if (!String.valueOf(salonId).equals(str(s, "salon_id"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("emp_name", str(s, "name"));
                row.addProperty("image", "");
                row.addProperty(retail ? "retail_sales" : "service_sales", fmt(value(figures(false, str(s, "staff_id")), retail ? "retail" : "service", days, false)));
                out.add(row);
            }
        } else {
            out = inRange(sales(staffId, retail ? "retail" : "service"), retail ? "purchaseDate" : "serviceDate", days[0], days[1]);
        }
        return ok("data", out);
    }

    static JsonArray appointments(String staffId) {
        JsonArray appointments = owner().getAsJsonObject("appointments").getAsJsonArray(String.valueOf(staffId));
        return appointments != null ? appointments : new JsonArray();
    }

    /** A staff member's sales of one kind, as the app's sale rows. */
    static java.util.List<JsonObject> sales(String staffId, String kind) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray all = owner().getAsJsonObject("sales").getAsJsonArray(String.valueOf(staffId));
        if (all == null) return out;
        for (JsonElement e : all) {
            JsonObject s = e.getAsJsonObject();
            if (!kind.equals(str(s, "kind"))) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"description", "clientName", "price"}) row.addProperty(k, str(s, k));
            row.add("quantity", s.get("quantity"));
            row.addProperty("invoice", "INV-" + staffId + "-" + out.size());
            row.addProperty(kind.equals("retail") ? "purchaseDate" : "serviceDate", str(s, "date"));
            out.add(row);
        }
        return out;
    }

    static JsonObject serviceRetail(String staffId, String dateRange, String weeks) {
        LocalDate today = today(), first, last = today;
        if ("lastweeks".equals(dateRange)) {
            int n = weeks == null || weeks.isEmpty() ? 4 : Integer.parseInt(weeks);
            first = today.minusDays(n * 7L - 1);
        } else if ("current_month".equals(dateRange)) {
            first = today.withDayOfMonth(1);
        } else if ("last_month".equals(dateRange)) {
            first = today.withDayOfMonth(1).minusMonths(1);
            last = today.withDayOfMonth(1).minusDays(1);
        } else {
            first = today;
        }
        JsonArray weekDays = new JsonArray();
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) weekDays.add(d.toString());
        JsonObject o = status(true, "");
        o.add("weekDays", weekDays);
        o.addProperty("firstDay", first.toString());
        o.addProperty("lastDay", last.toString());
        o.add("serviceSales", inRange(sales(staffId, "service"), "serviceDate", first, last));
        o.add("retailSales", inRange(sales(staffId, "retail"), "purchaseDate", first, last));
        return o;
    }

    static JsonArray inRange(java.util.List<JsonObject> rows, String dateKey, LocalDate first, LocalDate last) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            LocalDate d = LocalDate.parse(str(row, dateKey));
            if (!d.isBefore(first) && !d.isAfter(last)) out.add(row);
        }
        return out;
    }

    /** A graph's bars: the four weeks to today (month), or the calendar months to today (three months, year). */
    static java.util.List<LocalDate[]> buckets(String period) {
        String p = String.valueOf(period).toLowerCase(Locale.US);
        int n = p.startsWith("year") ? 12 : p.contains("90") || p.contains("three") || p.contains("quarter") ? 3 : 4;
        LocalDate today = today();
        java.util.List<LocalDate[]> out = new java.util.ArrayList<>();
        for (int i = 0; i < n; i++) {
            LocalDate first = n == 4 ? today.minusDays(27 - 7 * i) : today.withDayOfMonth(1).minusMonths(n - 1 - i);
            LocalDate last = n == 4 ? first.plusDays(6) : first.plusMonths(1).minusDays(1);
            out.add(new LocalDate[]{first, last.isAfter(today) ? today : last});
        }
        return out;
    }

    /** Bar chart data, previous vs current per bar; each key the SalonBiz staff comparison reads with its own metric's figures. */
    static JsonArray graphData(JsonObject f, String metric, String period) {
        JsonArray out = new JsonArray();
        java.util.List<LocalDate[]> buckets = buckets(period);
        String[][] keys = {{"current_value", metric}, {"prebook_value", metric.equals("rebook") ? "rebook" : "prebook"}, // Rebook reads it too
                {"RPCT", "rpct"},
                {"rpst_value", "rpst"}, {"color_percentage", "color"}, {"percentBooked_value", "booked"},
                {"avg_ser_ticket_value", "avg_service"}, {"avg_rpct", "avg_retail"}};
        for (int i = 0; i < buckets.size(); i++) {
            LocalDate[] days = buckets.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("key", buckets.size() == 4 ? "Week " + (i + 1)
                    : days[0].getMonth().getDisplayName(java.time.format.TextStyle.SHORT, Locale.US));
            for (String[] k : keys) {
                item.addProperty(k[0], fmt(value(f, k[1], days, false)));
                item.addProperty(k[0].equals("current_value") ? "last_year_value" : "last_year_" + k[0], fmt(value(f, k[1], days, true)));
            }
            out.add(item);
        }
        return out;
    }

    static JsonObject graph(String salonId, String staffId, String graphType, String period, boolean owner) {
        String metric = metric(graphType);
        JsonArray values = new JsonArray();
        java.util.List<String> ids = new java.util.ArrayList<>();
        ids.add(salonId);
        JsonObject salon = find("salons", "salon_id", salonId);
        if (owner && salon != null) for (JsonElement e : array(salon, "related")) ids.add(e.getAsString());
        for (String id : ids) {
            JsonObject v = new JsonObject();
            v.addProperty("location_id", id);
            v.addProperty("location_name", staffId == null ? salonName(id) : staffName(staffId));
            v.add("graph_data", graphData(figures(staffId == null, staffId == null ? id : staffId), metric, period));
            values.add(v);
        }
        JsonObject o = status(true, "");
        o.addProperty("start_date", buckets(period).get(0)[0].toString());
        o.addProperty("end_date", today().toString());
        o.addProperty("table_show", 0);
        o.addProperty("avg_total", isSum(metric) ? 0 : 1);
        o.add("values", values);
        JsonArray first = values.get(0).getAsJsonObject().getAsJsonArray("graph_data");
        for (String k : new String[]{"prebook_percentage", "avgTicket", "color", "percent_booked", "rpst_percentage"}) o.add(k, first);
        return o;
    }

    // ---------------------------------------------------------------------------------------------- score card

    static JsonObject scoreData(JsonObject f, String period, String salonId) {
        JsonObject d = new JsonObject();
        for (String[] s : SCORE) d.addProperty(s[0], fmt(value(f, s[2], period, false)));
        d.add("leaders", salonId == null ? new JsonArray() : leaders(salonId, period, "Total Sales", "service", "Prebook", "prebook"));
        return d;
    }

    static JsonObject scoreCard(String salonId, String staffId, String period, boolean staff) {
        JsonObject o = status(true, "");
        if (staff) {
            JsonObject d = scoreData(figures(false, staffId), period, null);
            d.addProperty("start_date", start(period));
            d.addProperty("end_date", today().toString());
            o.add("data", d);
            return o;
        }
        o.addProperty("start_date", start(period));
        o.addProperty("end_date", today().toString());
        JsonArray locations = new JsonArray();
        double service = 0, retail = 0;
        java.util.List<String> ids = new java.util.ArrayList<>();
        ids.add(salonId);
        JsonObject salon = find("salons", "salon_id", salonId);
        if (salon != null) for (JsonElement e : array(salon, "related")) ids.add(e.getAsString());
        for (String id : ids) {
            JsonObject f = figures(true, id);
            JsonObject l = new JsonObject();
            l.addProperty("location_id", id);
            l.addProperty("location_name", salonName(id));
            l.add("data", scoreData(f, period, id));
            locations.add(l);
            service += value(f, "service", period, false);
            retail += value(f, "retail", period, false);
        }
        JsonObject t = new JsonObject();
        t.addProperty("total_sales", round(service + retail));
        t.addProperty("service_sales", round(service));
        t.addProperty("retail_sales", round(retail));
        t.add("leaders", leaders(salonId, period, "Total Sales", "service"));
        o.add("locations_total", t);
        o.add("locations", locations);
        return o;
    }

    // ---------------------------------------------------------------------------------------------- classic reports

    static JsonObject yearReport(JsonObject f, String period, boolean previous) {
        JsonObject y = new JsonObject();
        String[][] keys = {{"service_revenue", "service"}, {"total_retail_price", "retail"}, {"gift_cards", "gift_cards"},
                {"guest_qty_new", "new_guests"}, {"guest_qty_repeated", "repeat_guests"}, {"RPCT", "rpct"}, {"RPST", "rpst"},
                {"percent_booked", "booked"}, {"rebook_percentage", "rebook"}, {"prebook_percentage", "prebook"}, {"color_percentage", "color"}};
        for (String[] k : keys) y.addProperty(k[0], fmt(value(f, k[1], period, previous)));
        return y;
    }

    static JsonObject dashboardReport(String salonId, String period) {
        JsonObject f = figures(true, salonId);
        JsonObject o = status(true, "");
        o.addProperty("salon_name", salonName(salonId));
        o.addProperty("start_date", start(period));
        o.addProperty("end_date", today().toString());
        o.add("current_year_report", yearReport(f, period, false));
        o.add("last_year_report", yearReport(f, period, true));
        for (JsonElement e : leaders(salonId, period, "color", "color", "service_revenue", "service", "product_revenue", "retail",
                "percent_booked", "booked", "avg_rpst", "rpst", "new_guests", "new_guests")) {
            JsonObject l = e.getAsJsonObject();
            String k = "highest_" + str(l, "title");
            o.addProperty(k + "_employee", str(l, "name"));
            o.addProperty(k + "_employee_image", "");
            o.addProperty(k + "_value", str(l, "value").replace("%", "")); // the classic leader view adds the "%" itself
        }
        return o;
    }

    /** The commission report gives its leaders' figures as plain numbers: the screen formats them itself. */
    static JsonObject plainLeaderValues(JsonObject report) {
        for (String key : new java.util.ArrayList<>(report.keySet())) {
            if (key.startsWith("highest_") && key.endsWith("_value")) {
                report.addProperty(key, str(report, key).replaceAll("[$%,]", ""));
            }
        }
        return report;
    }

    static JsonObject staffReport(String salonId, String staffId, String period) {
        JsonObject f = figures(false, staffId);
        JsonObject goals = f.has("goals") ? f.getAsJsonObject("goals") : new JsonObject();
        JsonObject o = status(true, "");
        LocalDate today = today();
        o.addProperty("start_date", start(period));
        o.addProperty("end_date", today.toString());
        double service = value(f, "service", period, false), retail = value(f, "retail", period, false);
        o.addProperty("total_service_sales", service);
        o.addProperty("total_retail_price", fmt(retail));
        o.addProperty("RPCT", fmt(value(f, "rpct", period, false)));
        o.addProperty("RPST", fmt(value(f, "rpst", period, false)));
        o.addProperty("prebook_percentage", value(f, "prebook", period, false));
        o.addProperty("rebook_percentage", value(f, "rebook", period, false));
        o.addProperty("percent_booked", fmt(value(f, "booked", period, false)));
        o.addProperty("color_percentage", fmt(value(f, "color", period, false)));
        o.addProperty("currentMonthcolorPercentage", fmt(value(f, "color", period, false)));
        o.addProperty("currentMonthcolorRevenue", fmt(value(f, "color", period, false)));
        o.addProperty("new_guest_qty", fmt(value(f, "new_guests", period, false)));
        o.addProperty("repeated_guest_qty", fmt(value(f, "repeat_guests", period, false)));
        o.addProperty("retailPerServiceValue", String.valueOf(Math.round(retail * 100 / Math.max(service, 1))));
        o.addProperty("avgServiceTicket", fmt(value(f, "avg_service", period, false)));
        o.addProperty("avgRetailTicket", fmt(value(f, "avg_retail", period, false)));
        for (String[] k : new String[][]{{"skill_set_prebook", "prebook"}, {"skill_set_avg_rpct", "rpct"}, {"skill_set_color", "color"},
                {"skill_set_rebook", "rebook"}, {"skill_set_productivity", "booked"}, {"skill_set_avg_rpst", "rpst"}}) {
            o.addProperty(k[0], str(goals, k[1]));
        }
        o.add("next_two_appointments", appointments(staffId));
        JsonArray checkedIn = new JsonArray();
        for (JsonObject sale : sales(staffId, "service")) {
            if (today.toString().equals(str(sale, "serviceDate"))) {
                JsonObject c = new JsonObject();
                c.addProperty("name", str(sale, "clientName"));
                checkedIn.add(c);
            }
        }
        o.add("checked_in_appointments", checkedIn);
        for (JsonElement e : leaders(salonId, period, "prebook_sold", "prebook", "avg_rpct", "rpct", "avg_serviceTicket", "avg_service")) {
            JsonObject l = e.getAsJsonObject();
            String k = "highest_" + str(l, "title");
            o.addProperty(k + "_employee", str(l, "name"));
            o.addProperty(k + "_employee_image", "");
            o.addProperty("highest_" + str(l, "title").replace("_sold", "") + "_value", str(l, "value"));
        }
        return o;
    }
}
