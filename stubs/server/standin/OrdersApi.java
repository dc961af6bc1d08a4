/*
 * Endpoints of the stand-in backend (see Backend): online orders (list, one order, status changes,
 * edits, cancel with a reason, delivery partner switch), orders taken at the POS, and the refund of
 * orders paid online.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class OrdersApi {

    private OrdersApi() {
    }

    static void register(Backend b) {
        b.on("GET", "/orders/v3/orders/businesses", req -> list(b, req));
        b.on("GET", "/orders/v3/orders/cancel-reasons", req -> Backend.ok(Backend.arr(b.db, "orderCancelReasons")));
        b.on("GET", "/orders/v3/orders", req -> {
            JsonObject o = find(b, req.q("order_uuid"));
            return o == null ? Backend.error(404, "order_not_found", "Order not found") : Backend.ok(o);
        });
        b.on("PUT", "/orders/v3/orders", req -> put(b, req.json()));
        b.on("POST", "/orders/v3/orders/biz", req -> create(b, req));
        b.on("PUT", "/orders/v3/orders/([^/]+)/cancelation", req -> cancel(b, req.group(1), req.json()));
        b.on("PUT", "/orders/v3/orders/delivery/([^/]+)/switch", req -> switchDelivery(b, req));
        b.on("POST", "/refund/api/v1/refund", req -> refund(b, req.json()));
    }

    /** Running orders (new..delivered) or finished ones, advance (pre, recurring, dine-in) or not, by status, paged by an offset cursor. */
    private static Object list(Backend b, Backend.Req req) {
        String running = req.q("is_running");
        String advance = req.q("is_advance_order");
        String status = req.q("status");
        List<JsonObject> hits = new ArrayList<>();
        int pending = 0;
        double pendingTotal = 0;
        for (JsonElement e : Backend.arr(b.db, "orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject info = o.getAsJsonObject("order");
            if (!o.getAsJsonObject("outlet").get("outlet_uuid").getAsString().equals(req.q("outlet_uuid"))) continue;
            int st = info.get("status").getAsInt();
            if (st == -1) {
                pending++;
                pendingTotal += info.get("total").getAsDouble();
            }
            boolean isRunning = st != 0 && st != 4;
            boolean isAdvance = info.get("is_pre_order").getAsInt() == 1 || info.get("is_recurring_order").getAsInt() == 1
                    || info.get("order_type").getAsInt() == 1;
            if (has(running) && isRunning != running.equals("1")) continue;
            if (has(advance) && isAdvance != advance.equals("1")) continue;
            if (has(status) && st != Integer.parseInt(status)) continue;
            hits.add(o);
        }
        hits.sort(Comparator.<JsonObject>comparingInt(o -> o.getAsJsonObject("order").get("status").getAsInt())
                .thenComparing(o -> o.getAsJsonObject("order").get("updated_at").getAsString(), Comparator.reverseOrder()));
        int from = has(req.q("page_cursor")) ? Integer.parseInt(req.q("page_cursor")) : 0;
        int limit = has(req.q("limit")) ? Integer.parseInt(req.q("limit")) : 10;
        int to = Math.min(hits.size(), from + limit);
        JsonArray page = new JsonArray();
        for (int i = Math.min(from, to); i < to; i++) page.add(hits.get(i));
        JsonObject data = new JsonObject();
        data.add("orders", page);
        data.addProperty("pending_order", pending);
        data.addProperty("pending_total", pendingTotal);
        data.addProperty("next_page_cursor", to < hits.size() ? String.valueOf(to) : null);
        return Backend.ok(data);
    }

    /** One PUT for edits (a body with items), payment (with payment) and the status steps confirm, on the way, received. */
    private static Object put(Backend b, JsonObject body) {
        JsonObject o = find(b, str(body, "order_uuid"));
        if (o == null) return Backend.error(404, "order_not_found", "Order not found");
        JsonObject info = o.getAsJsonObject("order");
        int st = info.get("status").getAsInt();
        if (body.has("items")) return update(b, o, body);
        if (st == 0 || st == 4) return Backend.error(400, "order_is_closed", "This order is already closed");
        int next = body.get("status").getAsInt();
        if (body.has("payment")) {
            Backend.arr(o, "payment").addAll(body.getAsJsonArray("payment"));
        } else if (next != nextStatus(st) || (next == 2 && info.get("order_type").getAsInt() != 3)) {
            return Backend.error(400, "invalid_order_status", "The order cannot move from status " + st + " to " + next);
        }
        JsonObject delivery = o.has("delivery") && o.get("delivery").isJsonObject() ? o.getAsJsonObject("delivery") : null;
        if (next == 1) {
            if (delivery != null && !"internal".equals(str(delivery, "provider"))) {
                JsonObject partner = b.db.getAsJsonObject("deliveryPartners").getAsJsonObject(str(delivery, "provider"));
                if (partner == null || info.get("distance").getAsDouble() > partner.get("maxDistanceKm").getAsDouble()) {
                    delivery.addProperty("switch_delivery", 1);
                    return Backend.error(400, "cannot_create_delivery_rule_error", "The delivery partner cannot take this order");
                }
            }
            info.addProperty("confirm_at", now());
            info.addProperty("delivery_time", str(body, "delivery_time"));
        }
        info.addProperty("status", next);
        info.addProperty("updated_at", now());
        JsonObject data = new JsonObject();
        data.add("delivery", deliveryOf(o));
        return Backend.ok(data);
    }

    private static int nextStatus(int st) {
        return st == -1 ? 1 : st == 1 ? 2 : st == 2 ? 3 : st == 3 ? 4 : 0;
    }

    /** An edit: type, note, time, customer address, taxes, discounts and the items (names from the order or the catalogue), with the total summed again. */
    private static Object update(Backend b, JsonObject o, JsonObject body) {
        JsonObject info = o.getAsJsonObject("order");
        int st = info.get("status").getAsInt();
        if (st == 0 || st == 4) return Backend.error(400, "order_is_closed", "This order is already closed");
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement e : body.getAsJsonArray("items")) {
            JsonObject in = e.getAsJsonObject();
            String id = str(in, "item_uuid");
            JsonObject known = null;
            for (JsonElement k : Backend.arr(o, "items")) {
                if (id.equals(str(k.getAsJsonObject(), "id"))) known = k.getAsJsonObject();
            }
            JsonObject item = known != null ? known.deepCopy() : new JsonObject();
            if (known == null) {
                JsonObject menu = catalogueItem(b.db, id);
                item.addProperty("id", id);
                item.addProperty("unique_id", id + "-" + System.nanoTime());
                item.addProperty("name", menu != null ? str(menu, "name") : id);
                item.add("translations", menu != null ? menu.get("translations") : null);
                item.add("option_set", new JsonArray());
            }
            item.addProperty("qty", in.get("quantity").getAsInt());
            item.addProperty("price", in.get("price").getAsDouble());
            item.addProperty("total", in.get("total").getAsDouble());
            total += in.get("total").getAsDouble();
            items.add(item);
        }
        o.add("items", items);
        info.addProperty("order_type", body.get("order_type").getAsInt());
        info.add("note", body.get("order_note"));
        info.addProperty("delivery_time", String.valueOf(body.get("request_time").getAsLong()));
        double fee = body.has("delivery_fee") ? body.get("delivery_fee").getAsDouble() : 0;
        info.addProperty("delivery_fee", fee);
        info.addProperty("total", Math.round((total + fee) * 100) / 100.0);
        JsonObject sent = body.getAsJsonObject("order");
        if (sent != null) {
            for (String f : new String[]{"taxes", "discounts", "total_tax", "total_discount", "delivery_fee_fixed"}) info.add(f, sent.get(f));
        }
        if (body.has("customer") && body.get("customer").isJsonObject() && o.get("customer").isJsonObject()) {
            JsonObject c = body.getAsJsonObject("customer");
            JsonObject cus = o.getAsJsonObject("customer");
            for (String[] f : new String[][]{{"customer_address", "address"}, {"address_note", "address_note"}, {"customer_uuid", "id"}}) {
                if (c.has(f[0]) && !c.get(f[0]).isJsonNull()) cus.add(f[1], c.get(f[0]));
            }
        }
        info.addProperty("updated_at", now());
        return Backend.ok(o);
    }

    /**
     * An order taken at the POS: lines priced from the catalogue (item and chosen options), with the
     * discount and tax the POS worked out for each line; totals summed here; a running order (status 1).
     */
    private static Object create(Backend b, Backend.Req req) {
        JsonObject body = req.json();
        JsonObject user = LoginApi.user(b, req);
        if (user == null) return Backend.error(401, "unauthorized", "Please log in again");
        JsonArray lines = Backend.arr(body, "items");
        if (lines.size() == 0) return Backend.error(400, "order_items_required", "The order has no items");
        String outletId = null;
        JsonArray items = new JsonArray();
        double amount = 0, discount = 0, tax = 0;
        for (JsonElement e : lines) {
            JsonObject in = e.getAsJsonObject();
            JsonObject menu = catalogueItem(b.db, str(in, "item_uuid"));
            if (menu == null) return Backend.error(400, "item_not_found", "An item of the order is no longer on the menu");
            outletId = str(menu, "outlet_uuid");
            int qty = in.get("quantity").getAsInt();
            if (qty <= 0) return Backend.error(400, "invalid_quantity", "Every line needs a quantity");
            JsonArray breakdown = new JsonArray();
            double options = 0;
            for (JsonElement id : Backend.arr(in, "options")) {
                JsonObject option = optionOf(menu, id.getAsString());
                if (option == null) return Backend.error(400, "option_not_found", "An option of the order is no longer on the menu");
                JsonObject chosen = new JsonObject();
                chosen.add("id", option.get("option_uuid"));
                chosen.add("type", option.get("type"));
                chosen.add("name", option.get("name"));
                chosen.add("price", option.get("price"));
                breakdown.add(chosen);
                options += option.get("price").getAsDouble();
            }
            double price = menu.get("default_price").getAsDouble();
            double lineAmount = (price + options) * qty;
            double lineDiscount = num(in, "total_discount"), lineTax = num(in, "total_tax");
            JsonObject item = new JsonObject();
            item.addProperty("id", str(menu, "item_uuid"));
            item.addProperty("unique_id", str(menu, "item_uuid") + "-" + System.nanoTime());
            item.add("name", menu.get("name"));
            item.add("translations", menu.get("translations"));
            JsonObject category = new JsonObject();
            category.add("id", menu.get("category_uuid"));
            JsonObject c = LoginApi.byField(b, "categories", "category_uuid", str(menu, "category_uuid"));
            category.add("name", c == null ? JsonNull.INSTANCE : c.get("name"));
            item.add("category", category);
            item.addProperty("price", price);
            item.addProperty("qty", qty);
            item.add("option_set", new JsonArray());
            JsonObject opts = new JsonObject();
            opts.addProperty("total", options);
            opts.add("breakdown", breakdown);
            item.add("options", opts);
            item.add("taxes", in.get("taxes"));
            item.add("discounts", in.get("discounts"));
            item.addProperty("total_tax", lineTax);
            item.addProperty("total_discount", lineDiscount);
            item.addProperty("total", round(lineAmount - lineDiscount + lineTax));
            items.add(item);
            amount += lineAmount;
            discount += lineDiscount;
            tax += lineTax;
        }
        int type = body.get("order_type").getAsInt();
        JsonObject sent = body.getAsJsonObject("order");
        double fee = type == 3 ? num(body, "delivery_fee") : 0;
        int number = 1000;
        for (JsonElement e : Backend.arr(b.db, "orders")) {
            number = Math.max(number, e.getAsJsonObject().getAsJsonObject("order").get("order_number").getAsInt());
        }
        JsonObject info = new JsonObject();
        info.addProperty("order_uuid", "ord-" + (number + 1));
        info.addProperty("order_number", number + 1);
        info.addProperty("order_type", type);
        info.addProperty("status", 1);
        info.addProperty("source", 0);
        info.addProperty("subtotal", round(amount - discount));
        info.addProperty("total_tax", round(tax));
        info.addProperty("total_discount", round(discount));
        info.addProperty("delivery_fee", fee);
        info.addProperty("delivery_fee_fixed", sent != null && sent.get("delivery_fee_fixed").getAsBoolean());
        info.addProperty("distance", sent == null ? 0 : num(sent, "distance"));
        info.addProperty("total", round(amount - discount + tax + fee));
        info.add("note", body.get("order_note"));
        info.addProperty("created_at", now());
        info.addProperty("updated_at", now());
        info.addProperty("confirm_at", now());
        info.addProperty("delivery_time", String.valueOf(body.has("request_time") ? body.get("request_time").getAsLong() : 0));
        info.addProperty("is_online_payment", 0);
        info.addProperty("is_pre_order", 0);
        info.addProperty("is_recurring_order", 0);
        info.addProperty("guests", 0);
        // the time it is due (now plus the request_time picked, in seconds) in its type's date and time fields, as an advance order holds them
        String kind = type == 1 ? "dine_in" : type == 2 ? "takeaway" : "delivery";
        Date due = new Date(System.currentTimeMillis() + 1000 * info.get("delivery_time").getAsLong());
        info.addProperty("order_" + kind + "_date", utc("yyyy-MM-dd", due));
        info.addProperty("order_" + kind + "_time", utc("HH:mm", due));
        info.add("taxes", sent == null ? new JsonArray() : sent.get("taxes"));
        info.add("discounts", sent == null ? new JsonArray() : sent.get("discounts"));
        JsonObject o = new JsonObject();
        o.add("order", info);
        o.add("outlet", outletOf(b, outletId));
        o.add("items", items);
        o.add("customer", customerOf(b, body.get("customer"), outletId));
        o.add("payment", new JsonArray());
        o.add("table", body.get("table"));
        o.add("refund_orders", new JsonArray());
        JsonObject creator = new JsonObject();
        creator.add("first_name", user.get("full_name"));
        o.add("user_creator", creator);
        Backend.arr(b.db, "orders").add(o);
        return Backend.ok(o);
    }

    private static JsonObject optionOf(JsonObject menu, String id) {
        for (JsonElement s : Backend.arr(menu, "option_set")) {
            for (JsonElement op : Backend.arr(s.getAsJsonObject(), "option")) {
                if (id.equals(str(op.getAsJsonObject(), "option_uuid"))) return op.getAsJsonObject();
            }
        }
        return null;
    }

    /** The outlet block of an order: name, place and the currency of the outlet's settings. */
    private static JsonObject outletOf(Backend b, String outletId) {
        JsonObject outlet = LoginApi.byField(b, "outlets", "outlet_uuid", outletId);
        JsonObject o = new JsonObject();
        o.addProperty("outlet_uuid", outletId);
        o.add("name", outlet.get("name"));
        o.add("hotel", JsonNull.INSTANCE);
        o.add("currency", b.db.getAsJsonObject("currencies").get(str(outlet.getAsJsonObject("settings"), "currency")));
        JsonObject geo = new JsonObject();
        geo.add("lat", outlet.get("lat"));
        geo.add("long", outlet.get("long"));
        o.add("geo_location", geo);
        return o;
    }

    /** The customer block of an order: the outlet's customer, at the address the POS chose. */
    private static JsonElement customerOf(Backend b, JsonElement sent, String outletId) {
        if (sent == null || !sent.isJsonObject()) return JsonNull.INSTANCE;
        JsonObject in = sent.getAsJsonObject();
        JsonObject known = null;
        for (JsonElement e : Backend.arr(b.db, "customers")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "customer_uuid").equals(str(in, "customer_uuid")) && str(c, "outlet_uuid").equals(outletId)) known = c;
        }
        JsonObject c = new JsonObject();
        c.add("id", in.get("customer_uuid"));
        for (String f : new String[]{"name", "phone", "country_code", "email"}) {
            c.add(f, known == null ? JsonNull.INSTANCE : known.get(f));
        }
        c.add("address", in.get("address"));
        c.add("address_note", in.get("address_note"));
        c.add("cus_address_uuid", in.get("cus_address_uuid"));
        JsonObject geo = new JsonObject();
        geo.add("lat", in.get("lat"));
        geo.add("long", in.get("long"));
        c.add("geo_location", geo);
        return c;
    }

    private static double num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsDouble() : 0;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static Object cancel(Backend b, String id, JsonObject body) {
        JsonObject o = find(b, id);
        if (o == null) return Backend.error(404, "order_not_found", "Order not found");
        JsonObject info = o.getAsJsonObject("order");
        int st = info.get("status").getAsInt();
        if (st == 0 || st == 4) return Backend.error(400, "order_is_closed", "This order is already closed");
        JsonObject reason = body.getAsJsonObject("cancel_reason");
        if (reason == null) return Backend.error(400, "cancel_reason_required", "Choose a reason");
        if (reason.get("type").getAsInt() == 2 && str(reason, "note").trim().isEmpty()) {
            return Backend.error(400, "cancel_reason_required", "Write the reason");
        }
        info.add("cancel_reason", reason);
        info.addProperty("status", 0);
        info.addProperty("updated_at", now());
        return Backend.ok(info);
    }

    /** switch_delivery 1 hands the delivery to the given provider (and confirms a new order), 0 keeps the partner. */
    private static Object switchDelivery(Backend b, Backend.Req req) {
        JsonObject o = find(b, req.group(1));
        if (o == null || !o.has("delivery") || !o.get("delivery").isJsonObject()) return Backend.error(404, "order_not_found", "Order not found");
        JsonObject info = o.getAsJsonObject("order");
        JsonObject delivery = o.getAsJsonObject("delivery");
        delivery.addProperty("switch_delivery", 0);
        if ("1".equals(req.q("switch_delivery"))) {
            delivery.addProperty("provider", req.q("delivery_provider"));
            if (info.get("status").getAsInt() == -1) {
                info.addProperty("status", 1);
                info.addProperty("confirm_at", now());
            }
        }
        info.addProperty("updated_at", now());
        JsonObject data = new JsonObject();
        data.add("delivery", deliveryOf(o));
        return Backend.ok(data);
    }

    /** Gives back the online payment of a cancelled order once. */
    private static Object refund(Backend b, JsonObject body) {
        JsonObject o = find(b, str(body, "order_uuid"));
        if (o == null) return Backend.error(404, "order_not_found", "Order not found");
        JsonObject info = o.getAsJsonObject("order");
        if (info.get("is_online_payment").getAsInt() != 1 || info.get("status").getAsInt() != 0) {
            return Backend.error(400, "refund_not_allowed", "Only cancelled orders paid online are refunded");
        }
        for (JsonElement e : Backend.arr(b.db, "orderRefunds")) {
            if (str(e.getAsJsonObject(), "order_uuid").equals(str(body, "order_uuid"))) {
                return Backend.error(400, "order_already_refunded", "This order was already refunded");
            }
        }
        double amount = 0;
        for (JsonElement p : Backend.arr(o, "payment")) amount += p.getAsJsonObject().get("amount").getAsDouble();
        JsonObject r = new JsonObject();
        r.addProperty("order_uuid", str(body, "order_uuid"));
        r.addProperty("payment_method", str(body, "payment_method"));
        r.addProperty("amount", amount);
        r.addProperty("created_at", now());
        Backend.arr(b.db, "orderRefunds").add(r);
        JsonObject data = new JsonObject();
        data.addProperty("message", String.format("Refunded %.2f by %s", amount, str(body, "payment_method")));
        return Backend.ok(data);
    }

    private static JsonElement deliveryOf(JsonObject o) {
        if (!o.has("delivery") || !o.get("delivery").isJsonObject()) return JsonNull.INSTANCE;
        JsonObject d = new JsonObject();
        d.add("provider", o.getAsJsonObject("delivery").get("provider"));
        d.add("order_id", o.getAsJsonObject("order").get("order_uuid"));
        return d;
    }

    /** The catalogue entry with this uuid, wherever the menu part of the state keeps it. */
    private static JsonObject catalogueItem(JsonElement e, String id) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                JsonObject f = catalogueItem(c, id);
                if (f != null) return f;
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("name") && (id.equals(str(o, "item_uuid")) || id.equals(str(o, "uuid")))) return o;
            for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                if (f.getKey().equals("orders")) continue;
                JsonObject hit = catalogueItem(f.getValue(), id);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    static JsonObject find(Backend b, String uuid) {
        for (JsonElement e : Backend.arr(b.db, "orders")) {
            if (e.getAsJsonObject().getAsJsonObject("order").get("order_uuid").getAsString().equals(uuid)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String now() {
        return utc("yyyy-MM-dd HH:mm:ss", new Date());
    }

    private static String utc(String pattern, Date date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    private static boolean has(String s) {
        return s != null && !s.isEmpty();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
