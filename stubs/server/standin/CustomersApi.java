/*
 * Endpoints of the stand-in backend (see Backend): the outlet's customers (list, create, update, delete),
 * their orders, favourite items and reactions computed from the state, vouchers sent to them, and the maps
 * geocode by place id or reverse (the nearest place of the Places replacement's list).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.android.libraries.places.PlaceList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class CustomersApi {

    /** Order source of the orders the POS itself made (Order.SOURCE_EDIT_TYPE); the others came online. */
    private static final int POS = 0;

    private CustomersApi() {
    }

    static void register(Backend b) {
        b.on("GET", "/crm/search", req -> {
            JsonObject found = null;
            for (JsonElement e : Backend.arr(b.db, "customers")) {
                JsonObject c = e.getAsJsonObject();
                if (same(c, "outlet_uuid", req.q("outlet_uuid")) && same(c, "phone", req.q("phone")) && same(c, "country_code", req.q("country_code"))) found = c;
            }
            if (found == null && "1".equals(req.q("is_search_only"))) return notFound();
            if (found == null) {
                found = new JsonObject();
                found.addProperty("customer_uuid", UUID.randomUUID().toString());
                found.addProperty("outlet_uuid", req.q("outlet_uuid"));
                found.addProperty("phone", req.q("phone"));
                found.addProperty("country_code", req.q("country_code"));
                found.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                found.add("addresses", new JsonArray());
                Backend.arr(b.db, "customers").add(found);
            }
            return Backend.ok(found);
        });
        b.on("GET", ".*/crm/customers", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : Backend.arr(b.db, "customers")) {
                if (same(e.getAsJsonObject(), "outlet_uuid", req.q("outlet_uuid"))) list.add(view(b, e.getAsJsonObject()));
            }
            list.sort(Comparator.comparing((JsonObject c) -> str(c, "created_at")).reversed());
            int limit = req.q("limit") == null ? list.size() : Integer.parseInt(req.q("limit"));
            JsonObject data = new JsonObject();
            data.add("data", b.gson.toJsonTree(list.subList(0, Math.min(limit, list.size()))));
            return Backend.ok(data);
        });
        b.on("POST", ".*/crm/customers", req -> {
            JsonObject in = req.json();
            if (str(in, "phone") == null || str(in, "phone").trim().isEmpty()) return Backend.error(400, "PHONE_REQUIRED", "Phone is required");
            for (JsonElement e : Backend.arr(b.db, "customers")) {
                JsonObject c = e.getAsJsonObject();
                if (same(c, "outlet_uuid", req.q("outlet_uuid")) && same(c, "phone", str(in, "phone")) && same(c, "country_code", str(in, "country_code"))) {
                    return Backend.error(400, "CUSTOMER_EXISTED", "A customer with this phone already exists");
                }
            }
            JsonObject c = in.deepCopy();
            c.remove("display_phone"); // the server's own: the phone as the app shows it after the country code
            if (str(c, "customer_uuid") == null) c.addProperty("customer_uuid", UUID.randomUUID().toString());
            c.addProperty("outlet_uuid", req.q("outlet_uuid"));
            c.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            Backend.arr(b.db, "customers").add(c);
            return Backend.ok(view(b, c));
        });
        b.on("PUT", ".*/crm/customers/([^/]+)", req -> {
            JsonObject c = customer(b, req.group(1), req.q("outlet_uuid"));
            if (c == null) return notFound();
            for (Map.Entry<String, JsonElement> f : req.json().entrySet()) {
                if (!f.getKey().equals("customer_uuid") && !f.getKey().equals("outlet_uuid")) c.add(f.getKey(), f.getValue());
            }
            return Backend.ok(view(b, c));
        });
        b.on("DELETE", ".*/crm/customers/([^/]+)", req -> {
            JsonObject c = customer(b, req.group(1), req.q("outlet_uuid"));
            if (c == null) return notFound();
            Backend.arr(b.db, "customers").remove(c);
            return Backend.ok(null);
        });
        b.on("GET", ".*/v3/orders/customers/([^/]+)", req -> {
            List<JsonObject> orders = orders(b, req.group(1));
            orders.removeIf(o -> o.getAsJsonObject("order").get("source").getAsInt() == POS);
            int from = req.q("page_cursor") == null || req.q("page_cursor").isEmpty() ? 0 : Integer.parseInt(req.q("page_cursor"));
            int to = Math.min(orders.size(), from + Integer.parseInt(req.q("limit")));
            JsonObject data = new JsonObject();
            data.add("orders", b.gson.toJsonTree(orders.subList(Math.min(from, to), to)));
            data.addProperty("next_page_cursor", to < orders.size() ? String.valueOf(to) : null);
            return Backend.ok(data);
        });
        b.on("GET", ".*/v3/orders/pos-customer-orders", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : orders(b, req.q("customer_biz_id"))) {
                if (o.getAsJsonObject("order").get("source").getAsInt() != POS) continue;
                JsonObject info = o.getAsJsonObject("order"), row = new JsonObject();
                row.add("order_number", info.get("order_number"));
                row.add("type", info.get("order_type"));
                row.add("status", info.get("status"));
                row.add("subtotal", info.get("total"));
                row.add("created_at", info.get("created_at"));
                row.add("user_creator", o.get("user_creator"));
                out.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("orders", out);
            return Backend.ok(data);
        });
        b.on("GET", ".*/api/v1/items/([^/]+)/([^/]+)", req -> {
            Map<String, JsonObject> byItem = new LinkedHashMap<>();
            for (JsonObject o : orders(b, req.group(2))) {
                for (JsonElement e : Backend.arr(o, "items")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject fav = byItem.computeIfAbsent(str(item, "id"), id -> {
                        JsonObject f = new JsonObject();
                        f.addProperty("item_uuid", id);
                        f.add("name", item.get("name"));
                        f.add("translations", item.get("translations"));
                        f.add("image", item.get("image"));
                        f.add("price", item.get("price"));
                        f.addProperty("total", 0.0);
                        return f;
                    });
                    fav.addProperty("total", fav.get("total").getAsDouble() + item.get("qty").getAsDouble());
                }
            }
            List<JsonObject> favs = new ArrayList<>(byItem.values());
            favs.sort(Comparator.comparingDouble((JsonObject f) -> f.get("total").getAsDouble()).reversed());
            int top = req.q("top") == null ? favs.size() : Math.min(favs.size(), Integer.parseInt(req.q("top")));
            return Backend.ok(b.gson.toJsonTree(favs.subList(0, top)));
        });
        b.on("GET", ".*/admin/reactions", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Backend.arr(b.db, "reactions")) {
                JsonObject r = e.getAsJsonObject();
                if (!same(r, "outlet_uuid", req.q("outlet_uuid")) || !same(r, "customer_uuid", req.q("customer_uuid"))
                        || !same(r, "object_uuid", req.q("object_uuid"))) continue;
                JsonObject c = customer(b, str(r, "customer_uuid"), req.q("outlet_uuid")), p = c, row = new JsonObject();
                // a reacting app user who is not yet the outlet's customer shows the app profile
                for (JsonElement u : Backend.arr(b.db, "appUsers")) {
                    if (p == null && same(u.getAsJsonObject(), "customer_uuid", str(r, "customer_uuid"))) p = u.getAsJsonObject();
                }
                row.add("type", r.get("type"));
                row.add("created_at", r.get("created_at"));
                row.add("item", item(b, str(r, "object_uuid")));
                JsonObject who = new JsonObject();
                who.add("customer_uuid", r.get("customer_uuid"));
                if (p != null) {
                    who.add("name", p.get("name"));
                    who.add("phone", p.get("phone"));
                    who.add("country_code", p.get("country_code"));
                    who.addProperty("display_phone", str(p, "country_code") == null ? str(p, "phone") : "+" + str(p, "country_code") + " " + str(p, "phone"));
                    who.add("photo", p.get("avatar"));
                }
                who.addProperty("outlet_customer", c != null);
                row.add("customer", who);
                out.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("reactions", out);
            return Backend.ok(data);
        });
        b.on("GET", ".*/admin/items/([^/]+)", req -> {
            JsonObject item = item(b, req.group(1));
            return item == null ? notFound() : Backend.ok(item);
        });
        b.on("GET", ".*/maps/api/geocode/json", req -> {
            PlaceList.Entry near = req.q("place_id") != null ? PlaceList.byId(req.q("place_id")) : nearest(req.q("latlng").split(","));
            JsonObject geo = new JsonObject(), result = new JsonObject(), answer = new JsonObject();
            JsonArray parts = new JsonArray(), results = new JsonArray();
            for (String part : near.address.split(", ")) {
                JsonObject c = new JsonObject();
                c.addProperty("long_name", part);
                c.addProperty("short_name", part);
                c.add("types", new JsonArray());
                parts.add(c);
            }
            geo.addProperty("lat", near.lat);
            geo.addProperty("lng", near.lng);
            result.add("address_components", parts);
            result.addProperty("formatted_address", near.address);
            result.add("geometry", new JsonObject());
            result.getAsJsonObject("geometry").add("location", geo);
            results.add(result);
            answer.add("results", results);
            answer.addProperty("status", "OK");
            return answer;
        });
        b.on("POST", ".*/crm/send-voucher", req -> {
            JsonObject v = req.json();
            if (str(v, "phone") == null || str(v, "phone").isEmpty()) return Backend.error(400, "PHONE_REQUIRED", "Phone is required");
            if (!v.has("amount") || v.get("amount").getAsDouble() <= 0) return Backend.error(400, "AMOUNT_REQUIRED", "Amount must be above zero");
            v.addProperty("outlet_uuid", req.q("outlet_uuid"));
            v.addProperty("voucher_code", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
            v.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            Backend.arr(b.db, "vouchersSent").add(v);
            return Backend.ok(v);
        });
    }

    /** A stored customer as the app reads it: with its order count and amount paid summed from its orders. */
    private static JsonObject view(Backend b, JsonObject c) {
        JsonObject v = c.deepCopy();
        double paid = 0;
        List<JsonObject> orders = orders(b, str(c, "customer_uuid"));
        for (JsonObject o : orders) paid += o.getAsJsonObject("order").get("total").getAsDouble();
        v.addProperty("total_order", orders.size());
        v.addProperty("paid", paid);
        return v;
    }

    /** The orders the state holds for a customer, newest first. */
    private static List<JsonObject> orders(Backend b, String customerUuid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Backend.arr(b.db, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("customer") && o.get("customer").isJsonObject() && same(o.getAsJsonObject("customer"), "id", customerUuid)) out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o.getAsJsonObject("order"), "created_at")).reversed());
        return out;
    }

    private static JsonObject customer(Backend b, String uuid, String outletUuid) {
        for (JsonElement e : Backend.arr(b.db, "customers")) {
            JsonObject c = e.getAsJsonObject();
            if (same(c, "customer_uuid", uuid) && same(c, "outlet_uuid", outletUuid)) return c;
        }
        return null;
    }

    /** The place of the Places replacement's list nearest to this latitude and longitude. */
    private static PlaceList.Entry nearest(String[] latLng) {
        PlaceList.Entry near = null;
        double best = Double.MAX_VALUE;
        for (PlaceList.Entry p : PlaceList.PLACES) {
            double d = Math.hypot(p.lat - Double.parseDouble(latLng[0]), p.lng - Double.parseDouble(latLng[1]));
            if (d < best) {
                best = d;
                near = p;
            }
        }
        return near;
    }

    private static JsonObject item(Backend b, String uuid) {
        for (JsonElement e : Backend.arr(b.db, "items")) {
            if (same(e.getAsJsonObject(), "item_uuid", uuid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** True when no value is asked for, or the field holds it. */
    private static boolean same(JsonObject o, String field, String value) {
        return value == null || value.equals(str(o, field));
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Backend.Status notFound() {
        return Backend.error(400, "NOT_FOUND", "Not found");
    }
}
