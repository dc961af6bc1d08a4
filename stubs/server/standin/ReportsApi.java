/*
 * Endpoints of the stand-in backend (see Backend) for sales dashboard, transactions, notifications and reviews.
 * Every figure is summed from the orders held in the state: their items, their payments ("payment", as the
 * payment PUT keeps them) and their refunds ("refund_orders"); payments not tied to an order are read from "transactions".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ReportsApi {

    private static final int CASH = 1, CARD = 2, POINTS = 6;

    private ReportsApi() {
    }

    static void register(Backend b) {
        b.on("GET", "/orders/v3/orders/payments", req -> transactions(b, req));
        b.on("GET", ".*/analytics/totals", req -> totals(b, req));
        b.on("GET", ".*/analytics/sales", req -> sales(b, req));
        b.on("GET", ".*/analytics/top/items", req -> topItems(b, req));
        b.on("GET", "/orders/v3/orders/order-reports", req -> onlineInfo(b, req));
        b.on("GET", "/orders/v3/orders/pos-reports", req -> offlineInfo(b, req));
        b.on("GET", "/orders/v3/orders/pos-staff-reports", req -> staff(b, req));
        b.on("GET", ".*/admin/outlet-pos-link", req -> {
            JsonArray hotels = new JsonArray();
            for (JsonElement e : Backend.arr(b.db, "hotels")) {
                if (!str(e.getAsJsonObject(), "outlet_uuid").equals(req.q("outlet_uuid"))) continue;
                JsonObject h = new JsonObject(), detail = new JsonObject();
                h.add("hotel_id", e.getAsJsonObject().get("hotel_id"));
                detail.add("name", e.getAsJsonObject().get("name"));
                h.add("hotel_detail_info", detail);
                hotels.add(h);
            }
            return Backend.ok(hotels);
        });
        b.on("PUT", ".*/admin/notification/update", req -> notifications(b, req, false));
        b.on("DELETE", ".*/admin/notification/delete", req -> notifications(b, req, true));
        b.on("GET", ".*/admin/reviews", req -> reviews(b, req));
    }

    /** Payments and refunds of the outlet between from and to ("yyyy-MM-dd HH:mm:ss"), with their totals. */
    private static Object transactions(Backend b, Backend.Req req) {
        if (LoginApi.user(b, req) == null) return Backend.error(401, "token_invalid", "Please log in again.");
        String from = req.q("from"), to = req.q("to");
        if (!has(from) || !has(to)) return Backend.error(400, "date_range_required", "Choose the dates");
        JsonArray list = new JsonArray();
        double[] sums = new double[4];
        for (JsonObject t : payments(b, req.q("outlet_uuid"))) {
            String at = str(t.getAsJsonObject("payment"), "created_at");
            if (at.compareTo(from) < 0 || at.compareTo(to) > 0) continue;
            list.add(t);
            JsonObject p = t.getAsJsonObject("payment");
            double amount = p.get("is_refund").getAsBoolean() ? -p.get("amount").getAsDouble() : p.get("amount").getAsDouble();
            int type = p.get("type").getAsInt();
            sums[0] += amount;
            if (type == CASH) sums[1] += amount;
            else if (type == CARD) sums[2] += amount;
            else if (type == POINTS) sums[3] += amount;
        }
        JsonObject total = new JsonObject();
        total.addProperty("total_sale", round(sums[0]));
        total.addProperty("total_cash", round(sums[1]));
        total.addProperty("total_card_cash", round(sums[2]));
        total.addProperty("total_points_cash", round(sums[3]));
        JsonObject data = new JsonObject();
        data.add("total", total);
        data.add("payment", list);
        return Backend.ok(data);
    }

    /** Every payment (net of change) and refund of the outlet's orders, and the payments kept without an order, as transactions. */
    private static List<JsonObject> payments(Backend b, String outlet) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(b, outlet)) {
            JsonObject info = o.getAsJsonObject("order");
            for (JsonElement e : Backend.arr(o, "payment")) {
                JsonObject p = e.getAsJsonObject();
                double net = p.get("amount").getAsDouble() - (p.has("change") && !p.get("change").isJsonNull() ? p.get("change").getAsDouble() : 0);
                out.add(transaction(o, str(info, "order_uuid"), null, p.get("type").getAsInt(), net, false, when(p, info)));
            }
            for (JsonElement r : Backend.arr(o, "refund_orders")) {
                for (JsonElement e : Backend.arr(r.getAsJsonObject(), "payment")) {
                    JsonObject p = e.getAsJsonObject();
                    out.add(transaction(o, null, str(info, "order_uuid"), p.get("type").getAsInt(), p.get("amount").getAsDouble(), true, when(r.getAsJsonObject(), info)));
                }
            }
        }
        for (JsonElement e : Backend.arr(b.db, "transactions")) {
            if (e.getAsJsonObject().has("outlet") && outlet.equals(str(e.getAsJsonObject().getAsJsonObject("outlet"), "outlet_uuid"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject transaction(JsonObject o, String orderUuid, String original, int type, double amount, boolean refund, String at) {
        JsonObject info = o.getAsJsonObject("order"), t = new JsonObject(), p = new JsonObject(), order = new JsonObject();
        t.addProperty("order_uuid", orderUuid != null ? orderUuid : str(info, "order_uuid"));
        if (original != null) t.addProperty("original_order_uuid", original);
        t.addProperty("order_number", str(info, "order_number"));
        p.addProperty("type", type);
        p.addProperty("amount", round(amount));
        p.addProperty("is_refund", refund);
        p.addProperty("created_at", at);
        t.add("payment", p);
        order.addProperty("order_number", str(info, "order_number"));
        order.add("is_online_payment", info.get("is_online_payment"));
        order.addProperty("payment_method", type == CARD ? "card" : type == CASH ? "cash" : "points");
        t.add("order", order);
        t.add("outlet", o.get("outlet"));
        return t;
    }

    private static String when(JsonObject o, JsonObject info) {
        return has(str(o, "created_at")) ? str(o, "created_at") : str(info, "updated_at");
    }

    /** Dashboard totals of the orders created in the range; net sales from the payments and refunds made in it. */
    private static Object totals(Backend b, Backend.Req req) {
        Range r = new Range(req);
        int orders = 0, running = 0, cancelled = 0, refunded = 0, items = 0;
        Set<String> customers = new HashSet<>();
        for (JsonObject o : orders(b, req.q("outlet_uuid"))) {
            JsonObject info = o.getAsJsonObject("order");
            if (!r.has(str(info, "created_at"))) continue;
            int st = info.get("status").getAsInt();
            orders++;
            if (st == 0) cancelled++;
            else if (st != 4) running++;
            if (Backend.arr(o, "refund_orders").size() > 0) refunded++;
            if (o.get("customer").isJsonObject()) customers.add(str(o.getAsJsonObject("customer"), "id"));
            if (st != 0) for (JsonElement i : Backend.arr(o, "items")) items += i.getAsJsonObject().get("qty").getAsInt();
        }
        double net = 0;
        for (JsonObject t : payments(b, req.q("outlet_uuid"))) {
            JsonObject p = t.getAsJsonObject("payment");
            if (r.has(str(p, "created_at"))) net += p.get("is_refund").getAsBoolean() ? -p.get("amount").getAsDouble() : p.get("amount").getAsDouble();
        }
        JsonObject out = new JsonObject();
        out.addProperty("total_orders", orders);
        out.addProperty("total_customers", customers.size());
        out.addProperty("net_sales", round(net));
        out.addProperty("total_items", items);
        out.addProperty("total_refunded_orders", refunded);
        out.addProperty("running_orders", running);
        out.addProperty("cancelled_orders", cancelled);
        return out;
    }

    /** Sales per day of the range (filter_by "range") or per month ("month"): gross, net, cash, card, points and average per paid order. */
    private static Object sales(Backend b, Backend.Req req) {
        Range r = new Range(req);
        boolean month = "month".equals(req.q("filter_by"));
        String[] names = {"gross_sales", "net_sales", "cash_sales", "card_sales", "points_sales", "avg_sales"};
        Map<String, double[]> periods = new LinkedHashMap<>();
        Map<String, Set<String>> paidOrders = new LinkedHashMap<>();
        for (LocalDate d = r.from; !d.isAfter(r.to); d = d.plusDays(1)) {
            String key = month ? d.toString().substring(0, 7) : d.toString();
            periods.putIfAbsent(key, new double[5]);
            paidOrders.putIfAbsent(key, new HashSet<>());
        }
        for (JsonObject t : payments(b, req.q("outlet_uuid"))) {
            JsonObject p = t.getAsJsonObject("payment");
            String at = str(p, "created_at");
            if (!r.has(at)) continue;
            String key = month ? at.substring(0, 7) : at.substring(0, 10);
            double[] s = periods.get(key);
            double amount = p.get("amount").getAsDouble();
            int type = p.get("type").getAsInt();
            if (p.get("is_refund").getAsBoolean()) {
                s[1] -= amount;
            } else {
                s[0] += amount;
                s[1] += amount;
                paidOrders.get(key).add(str(t, "order_uuid"));
            }
            int col = type == CASH ? 2 : type == CARD ? 3 : type == POINTS ? 4 : -1;
            if (col > 0) s[col] += p.get("is_refund").getAsBoolean() ? -amount : amount;
        }
        JsonObject out = new JsonObject();
        for (int n = 0; n < names.length; n++) {
            JsonObject series = new JsonObject();
            for (Map.Entry<String, double[]> e : periods.entrySet()) {
                int paid = paidOrders.get(e.getKey()).size();
                double v = n < 5 ? e.getValue()[n] : paid == 0 ? 0 : e.getValue()[0] / paid;
                JsonObject row = new JsonObject();
                row.addProperty(month ? "month" : "date", e.getKey());
                row.addProperty("totals", String.format("%.2f", v));
                row.addProperty("outlet_uuid", req.q("outlet_uuid"));
                series.add(e.getKey(), row);
            }
            out.add(names[n], series);
        }
        out.addProperty("sort_type", month ? "month" : "date");
        return out;
    }

    /** The items sold most in orders (not cancelled) created in the range, a page at a time. */
    private static Object topItems(Backend b, Backend.Req req) {
        Range r = new Range(req);
        List<JsonObject> sold = popular(b, req.q("outlet_uuid"), r, -1);
        int limit = has(req.q("limit")) ? Integer.parseInt(req.q("limit")) : 10;
        int from = (has(req.q("page")) ? Integer.parseInt(req.q("page")) - 1 : 0) * limit;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(sold.size(), from + limit); i++) {
            JsonObject s = sold.get(i), item = new JsonObject();
            item.add("item_id", s.get("id"));
            item.add("item_name", s.get("name"));
            item.addProperty("total_sold", String.valueOf(s.get("qty").getAsInt()));
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /** Items of the orders (not cancelled, of the given source or any) created in the range, summed per item, most sold first. */
    private static List<JsonObject> popular(Backend b, String outlet, Range r, int source) {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject o : orders(b, outlet)) {
            JsonObject info = o.getAsJsonObject("order");
            if (!r.has(str(info, "created_at")) || info.get("status").getAsInt() == 0) continue;
            if (source >= 0 && info.get("source").getAsInt() != source) continue;
            for (JsonElement e : Backend.arr(o, "items")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject s = byId.computeIfAbsent(str(i, "id"), k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", k);
                    n.add("name", i.get("name"));
                    n.add("price", i.get("price"));
                    n.addProperty("qty", 0);
                    return n;
                });
                s.addProperty("qty", s.get("qty").getAsInt() + i.get("qty").getAsInt());
            }
        }
        List<JsonObject> list = new ArrayList<>(byId.values());
        list.sort((x, y) -> y.get("qty").getAsInt() - x.get("qty").getAsInt());
        return list;
    }

    /** Online orders (source 1) created in the range: the paid ones counted and summed, and their most sold items. */
    private static Object onlineInfo(Backend b, Backend.Req req) {
        Range r = new Range(req);
        int paid = 0;
        double gross = 0;
        for (JsonObject o : orders(b, req.q("outlet_uuid"))) {
            JsonObject info = o.getAsJsonObject("order");
            if (info.get("source").getAsInt() != 1 || !r.has(str(info, "created_at")) || info.get("status").getAsInt() != 4) continue;
            paid++;
            gross += info.get("total").getAsDouble();
        }
        JsonArray foods = new JsonArray();
        for (JsonObject s : popular(b, req.q("outlet_uuid"), r, 1)) {
            JsonObject f = new JsonObject();
            f.add("item_uuid", s.get("id"));
            f.add("name", s.get("name"));
            f.add("price", s.get("price"));
            f.add("total_quantity", s.get("qty"));
            foods.add(f);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_gross_sales", round(gross));
        data.addProperty("total_paid_orders", paid);
        data.add("popular_foods", foods);
        return Backend.ok(data);
    }

    /** POS orders (source 0) of the hotel's outlet created in the range: paid and running sums, covers, order types, cash, most sold items. */
    private static Object offlineInfo(Backend b, Backend.Req req) {
        String outlet = hotelOutlet(b, req.q("hotel_id"));
        if (outlet == null) return Backend.error(404, "hotel_not_found", "This POS is not linked to the outlet");
        Range r = new Range(req);
        double paidSales = 0, runningSales = 0, paidCovers = 0, runningCovers = 0, cash = 0;
        int paid = 0, running = 0, dine = 0, takeaway = 0, delivery = 0;
        Set<String> customers = new HashSet<>();
        for (JsonObject o : orders(b, outlet)) {
            JsonObject info = o.getAsJsonObject("order");
            int st = info.get("status").getAsInt();
            if (info.get("source").getAsInt() != 0 || !r.has(str(info, "created_at")) || st == 0) continue;
            double total = info.get("total").getAsDouble(), guests = info.get("guests").getAsDouble();
            if (st == 4) {
                paid++;
                paidSales += total;
                paidCovers += guests;
                for (JsonElement p : Backend.arr(o, "payment")) {
                    JsonObject pay = p.getAsJsonObject();
                    if (pay.get("type").getAsInt() == CASH) cash += pay.get("amount").getAsDouble() - (pay.has("change") ? pay.get("change").getAsDouble() : 0);
                }
            } else {
                running++;
                runningSales += total;
                runningCovers += guests;
            }
            int type = info.get("order_type").getAsInt();
            if (type == 1) dine++;
            else if (type == 2) takeaway++;
            else if (type == 3) delivery++;
            if (o.get("customer").isJsonObject()) customers.add(str(o.getAsJsonObject("customer"), "id"));
        }
        JsonArray foods = new JsonArray();
        for (JsonObject s : popular(b, outlet, r, 0)) {
            JsonObject f = new JsonObject(), locale = new JsonObject();
            f.add("id", s.get("id"));
            f.add("alias", s.get("name"));
            f.add("price", s.get("price"));
            f.addProperty("hotel_id", req.q("hotel_id"));
            f.add("total_quantity", s.get("qty"));
            f.add("total_items", s.get("qty"));
            locale.addProperty("language_id", 1);
            locale.add("name", s.get("name"));
            JsonArray locales = new JsonArray();
            locales.add(locale);
            f.add("locales", locales);
            foods.add(f);
        }
        JsonObject data = new JsonObject(), codes = new JsonObject();
        codes.addProperty("en", 1);
        data.addProperty("total_gross_sales", round(paidSales));
        data.addProperty("total_running_sales", round(runningSales));
        data.addProperty("total_cash", round(cash));
        data.addProperty("total_customers", customers.size());
        data.addProperty("total_paid_orders", paid);
        data.addProperty("total_running_orders", running);
        data.addProperty("total_paid_covers", paidCovers);
        data.addProperty("total_running_covers", runningCovers);
        data.addProperty("dine_orders", dine);
        data.addProperty("takeaway_orders", takeaway);
        data.addProperty("delivery_orders", delivery);
        data.addProperty("quick_service_orders", 0);
        data.add("popular_foods", foods);
        data.add("locales", codes);
        return Backend.ok(data);
    }

    /** The POS orders (not cancelled) of the hotel's outlet created in the range, summed per staff member who took them. */
    private static Object staff(Backend b, Backend.Req req) {
        String outlet = hotelOutlet(b, req.q("hotel_id"));
        if (outlet == null) return Backend.error(404, "hotel_not_found", "This POS is not linked to the outlet");
        Range r = new Range(req);
        Map<String, JsonObject> byStaff = new LinkedHashMap<>();
        for (JsonObject o : orders(b, outlet)) {
            JsonObject info = o.getAsJsonObject("order");
            if (info.get("source").getAsInt() != 0 || !r.has(str(info, "created_at")) || info.get("status").getAsInt() == 0
                    || !o.has("staff") || !o.get("staff").isJsonObject()) continue;
            JsonObject who = o.getAsJsonObject("staff");
            JsonObject s = byStaff.computeIfAbsent(str(who, "user_uuid"), k -> {
                JsonObject n = new JsonObject();
                n.add("name", who.get("name"));
                n.addProperty("total_orders", 0);
                n.addProperty("total_covers", 0);
                n.addProperty("total_amount", 0);
                return n;
            });
            s.addProperty("total_orders", s.get("total_orders").getAsDouble() + 1);
            s.addProperty("total_covers", s.get("total_covers").getAsDouble() + info.get("guests").getAsDouble());
            s.addProperty("total_amount", round(s.get("total_amount").getAsDouble() + info.get("total").getAsDouble()));
        }
        JsonArray list = new JsonArray();
        byStaff.values().forEach(list::add);
        return Backend.ok(list);
    }

    private static String hotelOutlet(Backend b, String hotel) {
        JsonObject h = LoginApi.byField(b, "hotels", "hotel_id", hotel);
        return h == null ? null : str(h, "outlet_uuid");
    }

    /** Marks read (update) or removes (delete) one notification by uuid, or all of the outlet's when no uuid is given. */
    private static Object notifications(Backend b, Backend.Req req, boolean delete) {
        if (LoginApi.user(b, req) == null) return Backend.error(401, "token_invalid", "Please log in again.");
        String uuid = req.q("notification_uuid"), outlet = req.q("outlet_uuid");
        if (!has(uuid) && !has(outlet)) return Backend.error(400, "notification_required", "Choose a notification");
        JsonArray all = Backend.arr(b.db, "notifications");
        int changed = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            if (has(uuid) ? !uuid.equals(str(n, "notification_uuid")) : !outlet.equals(str(n, "outlet_uuid"))) continue;
            changed++;
            if (delete) all.remove(i);
            else n.addProperty("status", 1);
        }
        if (has(uuid) && changed == 0) return Backend.error(404, "notification_not_found", "Notification not found");
        JsonObject out = new JsonObject();
        out.addProperty("error", false);
        out.addProperty("count", changed);
        return out;
    }

    /** The outlet's or its items' reviews, newest first, 10 a page, with the rating summary of all of them. */
    private static Object reviews(Backend b, Backend.Req req) {
        if (LoginApi.user(b, req) == null) return Backend.error(401, "token_invalid", "Please log in again.");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : Backend.arr(b.db, "reviews")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "outlet_uuid").equals(req.q("outlet_uuid")) && str(v, "object_type").equals(req.q("object_type"))) hits.add(v);
        }
        hits.sort((x, y) -> str(y, "created_at").compareTo(str(x, "created_at")));
        int[] stars = new int[6];
        double sum = 0;
        Map<String, double[]> criteria = new LinkedHashMap<>();
        for (JsonObject v : hits) {
            double rating = v.get("average_rating").getAsDouble();
            stars[(int) Math.max(1, Math.min(5, Math.round(rating)))]++;
            sum += rating;
            if (v.has("criteria")) {
                for (Map.Entry<String, JsonElement> c : v.getAsJsonObject("criteria").entrySet()) {
                    double[] acc = criteria.computeIfAbsent(c.getKey(), k -> new double[2]);
                    acc[0] += c.getValue().getAsDouble();
                    acc[1]++;
                }
            }
        }
        JsonObject results = new JsonObject();
        String[] names = {null, "one_star", "two_star", "three_star", "four_star", "five_star"};
        for (int s = 1; s <= 5; s++) results.addProperty(names[s], stars[s]);
        results.addProperty("total_reviews", hits.size());
        results.addProperty("global_rating", hits.isEmpty() ? 0 : round(sum / hits.size() * 20));
        JsonArray ratings = new JsonArray();
        for (Map.Entry<String, double[]> c : criteria.entrySet()) {
            JsonObject rating = new JsonObject(), name = new JsonObject();
            JsonArray translations = new JsonArray();
            name.addProperty("name", c.getKey());
            translations.add(name);
            rating.addProperty("overall_rating", round(c.getValue()[0] / c.getValue()[1]));
            rating.add("translations", translations);
            ratings.add(rating);
        }
        results.add("criteria_ratings", ratings);
        int page = has(req.q("page")) ? Math.max(1, Integer.parseInt(req.q("page"))) : 1;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(hits.size(), page * 10); i++) data.add(hits.get(i));
        JsonObject reviews = new JsonObject(), out = new JsonObject();
        reviews.add("data", data);
        out.add("results", results);
        out.add("reviews", reviews);
        return Backend.ok(out);
    }

    /** A range of whole days from the query's from/to, given as yyyyMMdd or yyyy-MM-dd. */
    private static final class Range {
        final LocalDate from, to;

        Range(Backend.Req req) {
            from = day(req.q("from"));
            to = day(req.q("to"));
        }

        private static LocalDate day(String s) {
            String d = s == null ? "" : s.trim();
            return d.matches("\\d{8}") ? LocalDate.parse(d, DateTimeFormatter.BASIC_ISO_DATE) : LocalDate.parse(d.substring(0, 10));
        }

        boolean has(String at) {
            if (at.length() < 10) return false;
            LocalDate d = LocalDate.parse(at.substring(0, 10));
            return !d.isBefore(from) && !d.isAfter(to);
        }
    }

    private static List<JsonObject> orders(Backend b, String outlet) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Backend.arr(b.db, "orders")) {
            if (e.getAsJsonObject().getAsJsonObject("outlet").get("outlet_uuid").getAsString().equals(outlet)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static boolean has(String s) {
        return s != null && !s.isEmpty();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
