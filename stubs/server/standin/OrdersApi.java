/*
 * Endpoints of the stand-in backend (see Backend): online orders (list, one order, status changes,
 * edits, cancel with a reason, delivery partner switch) and the refund of orders paid online.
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
            return o == null ? error(404, "order_not_found", "Order not found") : Backend.ok(o);
        });
        b.on("PUT", "/orders/v3/orders", req -> put(b, req.json()));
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
        if (o == null) return error(404, "order_not_found", "Order not found");
        JsonObject info = o.getAsJsonObject("order");
        int st = info.get("status").getAsInt();
        if (body.has("items")) return update(b, o, body);
        if (st == 0 || st == 4) return error(400, "order_is_closed", "This order is already closed");
        int next = body.get("status").getAsInt();
        if (body.has("payment")) {
            Backend.arr(o, "payment").addAll(body.getAsJsonArray("payment"));
        } else if (next != nextStatus(st) || (next == 2 && info.get("order_type").getAsInt() != 3)) {
            return error(400, "invalid_order_status", "The order cannot move from status " + st + " to " + next);
        }
        JsonObject delivery = o.has("delivery") && o.get("delivery").isJsonObject() ? o.getAsJsonObject("delivery") : null;
        if (next == 1) {
            if (delivery != null && !"internal".equals(str(delivery, "provider"))) {
                JsonObject partner = b.db.getAsJsonObject("deliveryPartners").getAsJsonObject(str(delivery, "provider"));
                if (partner == null || info.get("distance").getAsDouble() > partner.get("maxDistanceKm").getAsDouble()) {
                    delivery.addProperty("switch_delivery", 1);
                    return error(400, "cannot_create_delivery_rule_error", "The delivery partner cannot take this order");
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

    /** An edit: type, note, time, customer address and the items (names from the order or the catalogue), with the total summed again. */
    private static Object update(Backend b, JsonObject o, JsonObject body) {
        JsonObject info = o.getAsJsonObject("order");
        int st = info.get("status").getAsInt();
        if (st == 0 || st == 4) return error(400, "order_is_closed", "This order is already closed");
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

    private static Object cancel(Backend b, String id, JsonObject body) {
        JsonObject o = find(b, id);
        if (o == null) return error(404, "order_not_found", "Order not found");
        JsonObject info = o.getAsJsonObject("order");
        int st = info.get("status").getAsInt();
        if (st == 0 || st == 4) return error(400, "order_is_closed", "This order is already closed");
        JsonObject reason = body.getAsJsonObject("cancel_reason");
        if (reason == null) return error(400, "cancel_reason_required", "Choose a reason");
        if (reason.get("type").getAsInt() == 2 && str(reason, "note").trim().isEmpty()) {
            return error(400, "cancel_reason_required", "Write the reason");
        }
        info.add("cancel_reason", reason);
        info.addProperty("status", 0);
        info.addProperty("updated_at", now());
        return Backend.ok(info);
    }

    /** switch_delivery 1 hands the delivery to the given provider (and confirms a new order), 0 keeps the partner. */
    private static Object switchDelivery(Backend b, Backend.Req req) {
        JsonObject o = find(b, req.group(1));
        if (o == null || !o.has("delivery") || !o.get("delivery").isJsonObject()) return error(404, "order_not_found", "Order not found");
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
        if (o == null) return error(404, "order_not_found", "Order not found");
        JsonObject info = o.getAsJsonObject("order");
        if (info.get("is_online_payment").getAsInt() != 1 || info.get("status").getAsInt() != 0) {
            return error(400, "refund_not_allowed", "Only cancelled orders paid online are refunded");
        }
        for (JsonElement e : Backend.arr(b.db, "orderRefunds")) {
            if (str(e.getAsJsonObject(), "order_uuid").equals(str(body, "order_uuid"))) {
                return error(400, "order_already_refunded", "This order was already refunded");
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

    /** The error shape RestClient.parseError and Message read: message.general {code, message}. */
    static Backend.Status error(int http, String code, String text) {
        JsonObject general = new JsonObject();
        general.addProperty("code", code);
        general.addProperty("message", text);
        JsonObject message = new JsonObject();
        message.add("general", general);
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("status", String.valueOf(http));
        o.add("message", message);
        return new Backend.Status(http, o);
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static boolean has(String s) {
        return s != null && !s.isEmpty();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
