/*
 * Endpoints of the stand-in backend (see Backend).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SettingsApi {

    private SettingsApi() {
    }

    static void register(Backend b) {
        Discounts.register(b);
        Outlet.register(b);
    }

    /** The outlet's profile, its settings and order settings, photo uploads, business types and tags, policy pages. */
    static final class Outlet {

        /** The outlet's tags as the app reads them (tag_uuid and type), from the tag ids that a request sends. */
        static JsonArray tags(Backend b, JsonArray ids) {
            JsonArray tags = new JsonArray();
            for (JsonElement id : ids) {
                for (JsonElement t : Backend.arr(b.db, "tags")) {
                    if (id.getAsString().equals(str(t.getAsJsonObject(), "tag_uuid"))) {
                        JsonObject tag = new JsonObject();
                        tag.add("tag_uuid", id);
                        tag.add("type", t.getAsJsonObject().get("type"));
                        tags.add(tag);
                    }
                }
            }
            return tags;
        }

        static void register(Backend b) {
            b.on("PUT", ".*/admin/outlet", req -> {
                JsonObject in = req.json(), o = outlet(b, str(in, "outlet_uuid"));
                if (o == null) return Backend.error(400, "OUTLET_NOT_FOUND", "Outlet not found");
                if (in.has("slug")) {
                    String slug = in.get("slug").isJsonNull() ? "" : in.get("slug").getAsString().trim();
                    if (!isEmpty(o, "slug_updated_at")) return Backend.error(400, "SLUG_ALREADY_UPDATED", "The shop URL can be changed only once");
                    if (!slug.matches("[a-z0-9-]{3,}")) return Backend.error(400, "SLUG_INVALID", "Use at least 3 lower-case letters, digits or dashes");
                    for (JsonElement e : Backend.arr(b.db, "outlets")) {
                        if (e != o && slug.equals(str(e.getAsJsonObject(), "slug"))) return Backend.error(400, "SLUG_EXISTED", "This shop URL is taken");
                    }
                    o.addProperty("slug_updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
                if (in.has("tag")) in.add("tag", tags(b, in.getAsJsonArray("tag")));
                for (JsonElement t : Backend.arr(o, "translations")) {
                    JsonObject tr = t.getAsJsonObject();
                    if (req.q("lang") != null && req.q("lang").equals(str(tr, "lang_iso_code"))) {
                        if (in.has("name")) tr.add("name", in.get("name"));
                        if (in.has("description")) tr.add("description", in.get("description"));
                    }
                }
                merge(o, in);
                return Backend.ok(o);
            });
            b.on("PUT", ".*/admin/outlet-setting", req -> {
                JsonObject in = req.json(), s = setting(b, "outletSettings", str(in, "outlet_uuid"));
                if (s == null) return Backend.error(400, "OUTLET_NOT_FOUND", "Outlet not found");
                merge(s, in);
                return Backend.ok(s);
            });
            b.on("PUT", ".*/admin/order-setting", req -> {
                JsonObject in = req.json();
                String uuid = req.q("outlet_uuid") != null ? req.q("outlet_uuid") : str(in, "outlet_uuid");
                JsonObject s = setting(b, "orderSettings", uuid);
                if (s == null) return Backend.error(400, "OUTLET_NOT_FOUND", "Outlet not found");
                for (Map.Entry<String, JsonElement> f : in.entrySet()) {
                    JsonElement v = f.getValue();
                    if (v.isJsonPrimitive() && v.getAsString().matches("-?\\d+") && !f.getKey().equals("outlet_uuid")) {
                        f.setValue(new JsonPrimitive(Integer.parseInt(v.getAsString())));
                    }
                }
                merge(s, in);
                return Backend.ok(s);
            });
            b.on("POST", ".*/v2/image", req -> {
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"[^\\n]*\\n(?:[^\\n]*\\S[^\\n]*\\n)*\\r?\\n(.*)\\r\\n--", Pattern.DOTALL).matcher(req.body);
                if (!m.find() || m.group(2).isEmpty()) return Backend.error(400, "PHOTO_REQUIRED", "No photo was sent");
                String id = UUID.randomUUID().toString();
                JsonObject image = new JsonObject();
                image.addProperty("image_uuid", id);
                image.addProperty("outlet_uuid", req.q("outlet_uuid"));
                image.addProperty("name", m.group(1));
                image.addProperty("data", Base64.getEncoder().encodeToString(m.group(2).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
                image.addProperty("absolute_path", b.url() + "/images/" + id + "/" + m.group(1));
                Backend.arr(b.db, "images").add(image);
                JsonObject answer = new JsonObject();
                answer.add("data", image);
                return answer;
            });
            b.on("GET", "/images/([^/]+)/[^/]*", req -> {
                for (JsonElement e : Backend.arr(b.db, "images")) {
                    JsonObject image = e.getAsJsonObject();
                    if (req.group(1).equals(str(image, "image_uuid"))) return Base64.getDecoder().decode(str(image, "data"));
                }
                return new Backend.Status(404, Backend.fail("NOT_FOUND"));
            });
            b.on("GET", ".*/api/outlet-type-list", req -> Backend.ok(Backend.arr(b.db, "outletTypes")));
            b.on("GET", ".*/setting/tags", req -> {
                JsonArray out = new JsonArray();
                for (JsonElement t : Backend.arr(b.db, "tags")) {
                    if (req.q("type") == null || req.q("type").equals(str(t.getAsJsonObject(), "type"))) out.add(t);
                }
                return Backend.ok(out);
            });
            b.on("GET", "/(privacy|terms-conditions)", req -> {
                JsonObject page = b.db.getAsJsonObject("pages").getAsJsonObject(req.group(1));
                return page.has(req.q("lang")) ? page.get(req.q("lang")).getAsString() : new Backend.Status(404, Backend.fail("NOT_FOUND"));
            });
        }

        static JsonObject outlet(Backend b, String uuid) {
            for (JsonElement e : Backend.arr(b.db, "outlets")) {
                if (e.getAsJsonObject().get("outlet_uuid").getAsString().equals(uuid)) return e.getAsJsonObject();
            }
            return null;
        }

        /** The outlet's own part of outletSettings or orderSettings: every outlet has one, made on first use (its settings, if any). */
        static JsonObject setting(Backend b, String key, String uuid) {
            JsonObject o = outlet(b, uuid);
            if (o == null) return null;
            if (!b.db.has(key)) b.db.add(key, new JsonObject());
            if (!b.db.getAsJsonObject(key).has(uuid)) {
                JsonObject s = key.equals("outletSettings") && o.has("settings") ? o.getAsJsonObject("settings").deepCopy() : new JsonObject();
                s.addProperty("outlet_uuid", uuid);
                b.db.getAsJsonObject(key).add(uuid, s);
            }
            return b.db.getAsJsonObject(key).getAsJsonObject(uuid);
        }

        private static String str(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        private static boolean isEmpty(JsonObject o, String key) {
            return str(o, key) == null || str(o, key).isEmpty();
        }

        /** Writes every field the request sends (an explicit null included) over the stored record. */
        private static void merge(JsonObject into, JsonObject in) {
            for (Map.Entry<String, JsonElement> f : in.entrySet()) {
                if (!f.getKey().equals("outlet_uuid")) into.add(f.getKey(), f.getValue());
            }
        }
    }

    /** Discounts, taxes, the online-order taxes/preparation/e-mails, vouchers and the loyalty engine. */
    static final class Discounts {
        private static final int PAGE = 10;

        static void register(Backend b) {
            b.on("GET", ".*/business/admin/discounts/setting", req -> {
                JsonArray all = ofOutlet(b, "discounts", req.q("outlet_uuid"));
                int from = (req.q("page") == null ? 0 : Integer.parseInt(req.q("page")) - 1) * PAGE;
                JsonArray page = new JsonArray();
                for (int i = all.size() - 1 - from; i >= 0 && page.size() < PAGE; i--) page.add(all.get(i));
                JsonObject result = new JsonObject();
                result.add("discounts", page);
                result.addProperty("total", all.size());
                JsonObject o = new JsonObject();
                o.addProperty("error", false);
                o.add("result", result);
                return o;
            });
            b.on("POST", ".*/business/admin/discounts/create", req -> {
                JsonObject d = req.json();
                JsonObject errors = new JsonObject();
                int percentage = str(d, "percentage").isEmpty() ? 0 : Integer.parseInt(str(d, "percentage"));
                if (str(d, "discount_name").trim().isEmpty()) field(errors, "discount_name", "The discount name is required.");
                if (percentage < 0 || percentage > 100) field(errors, "percentage", "The percentage must be between 0 and 100.");
                if (str(d, "start_time").isEmpty()) field(errors, "start_time", "The start time is required.");
                if (num(d, "expiry_date") != 1 && str(d, "end_time").compareTo(str(d, "start_time")) <= 0) {
                    field(errors, "end_time", "The end time must be after the start time.");
                }
                if (errors.size() > 0) return new Backend.Status(422, reply(errors));
                d.addProperty("discount_setting_uuid", UUID.randomUUID().toString());
                d.addProperty("outlet_uuid", req.q("outlet_uuid"));
                d.addProperty("percentage", percentage);
                d.addProperty("is_active", num(d, "is_active") == 1);
                if (num(d, "expiry_date") == 1) d.remove("end_time");
                Backend.arr(b.db, "discounts").add(d);
                return Backend.ok(d);
            });
            b.on("PUT", ".*/business/admin/discounts/setting", req -> {
                JsonObject body = req.json();
                JsonObject d = find(b, "discounts", "discount_setting_uuid", str(body, "discount_setting_uuid"), req.q("outlet_uuid"));
                if (d == null) return error(404, "The discount does not exist.");
                d.addProperty("is_active", num(body, "is_active") == 1);
                return Backend.ok(d);
            });
            b.on("DELETE", ".*/business/admin/discounts/setting", req -> {
                JsonObject d = find(b, "discounts", "discount_setting_uuid", req.q("discount_setting_uuid"), req.q("outlet_uuid"));
                if (d == null) return error(404, "The discount does not exist.");
                Backend.arr(b.db, "discounts").remove(d);
                return Backend.ok(d);
            });
            b.on("GET", ".*/catalog/admin/categories", req -> {
                JsonObject o = new JsonObject();
                o.addProperty("error", false);
                o.add("categories", ofOutlet(b, "categories", req.q("outlet_uuid")));
                return o;
            });

            b.on("GET", ".*/business/admin/taxes", req -> {
                JsonArray out = new JsonArray();
                for (JsonElement t : ofOutlet(b, "taxes", req.q("outlet_uuid"))) {
                    if (req.q("active") == null || num(t.getAsJsonObject(), "active") == Integer.parseInt(req.q("active"))) out.add(t);
                }
                return Backend.ok(out);
            });
            b.on("POST", "/admin/taxes", req -> {
                JsonObject r = req.json();
                if (str(r, "name").trim().isEmpty()) return error(422, "The name of the tax is required.");
                if (num(r, "value") < 0 || num(r, "value") > 100) return error(422, "The tax must be between 0 and 100 percent.");
                JsonObject t = new JsonObject();
                t.addProperty("tax_uuid", UUID.randomUUID().toString());
                for (String k : new String[]{"outlet_uuid", "name", "value", "value_type", "active", "cumulative", "tax_type", "all_categories"}) {
                    t.add(k, r.get(k));
                }
                t.addProperty("default", num(r, "defaultt"));
                JsonArray links = new JsonArray();
                if (num(r, "all_categories") != 1 && r.has("categories")) {
                    for (JsonElement c : r.getAsJsonArray("categories")) {
                        JsonObject link = new JsonObject();
                        link.add("category_uuid", c);
                        link.addProperty("is_tax_set", 1);
                        links.add(link);
                    }
                }
                t.add("cat_taxes", links);
                String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                t.addProperty("created_at", now);
                t.addProperty("updated_at", now);
                Backend.arr(b.db, "taxes").add(t);
                return Backend.ok(t);
            });
            b.on("DELETE", "/admin/taxes/([^/]+)", req -> {
                JsonObject t = find(b, "taxes", "tax_uuid", req.group(1), req.q("outlet_uuid"));
                if (t == null) return error(404, "The tax does not exist.");
                Backend.arr(b.db, "taxes").remove(t);
                return Backend.ok(t);
            });

            b.on("GET", "/admin/vouchers/setting", req -> {
                if (voucher(b, req.q("outlet_uuid")) == null) return error(404, "The outlet does not exist.");
                JsonObject o = new JsonObject();
                o.addProperty("error", false);
                o.add("setting", voucher(b, req.q("outlet_uuid")));
                return o;
            });
            b.on("POST", "/admin/vouchers/join", req -> joinVoucher(b, req.json(), "1"));
            b.on("PUT", "/admin/vouchers/setting", req -> joinVoucher(b, req.json(), null));
            b.on("POST", "/admin/vouchers/leave", req -> {
                JsonObject v = voucher(b, req.q("outlet_uuid"));
                if (v == null) return error(404, "The outlet does not exist.");
                v.addProperty("status", "0");
                enableVoucher(b, req.q("outlet_uuid"), false);
                return Backend.ok(v);
            });

            b.on("GET", "/api/v1/merchant/setting", req -> {
                JsonObject l = loyalty(b, req.q("outlet_uuid"));
                return l == null ? error(404, "The merchant has no loyalty account.") : Backend.ok(l);
            });
            b.on("GET", "/api/v1/merchant/balance", req -> {
                JsonObject l = loyalty(b, req.q("outlet_uuid"));
                if (l == null) return error(404, "The merchant has no loyalty account.");
                double balance = 0;
                for (JsonElement e : Backend.arr(l, "ledger")) balance += e.getAsJsonObject().get("points").getAsDouble();
                JsonObject data = new JsonObject();
                data.addProperty("balance", balance);
                return Backend.ok(data);
            });
        }

        /** Stores the outlet's voucher rules; status "1" also joins the programme. */
        private static Object joinVoucher(Backend b, JsonObject body, String status) {
            String outlet = str(body, "outlet_uuid");
            if (num(body, "max_rewarded_percent_voucher") < 1 || num(body, "max_rewarded_percent_voucher") > 100) {
                return error(422, "The maximum rewarded percent must be between 1 and 100.");
            }
            JsonObject v = voucher(b, outlet);
            if (v == null) return error(404, "The outlet does not exist.");
            body.entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
            if (status != null) {
                v.addProperty("status", status);
                enableVoucher(b, outlet, true);
            }
            return Backend.ok(v);
        }

        /** The outlet's loyalty account: every outlet has one, opened off and with no points on first use. */
        private static JsonObject loyalty(Backend b, String outlet) {
            JsonObject l = find(b, "loyalty", "outlet_uuid", outlet, outlet);
            if (l == null && Outlet.outlet(b, outlet) != null) {
                l = new JsonObject();
                l.addProperty("outlet_uuid", outlet);
                l.addProperty("loyalty_enable", 0);
                l.add("ledger", new JsonArray());
                Backend.arr(b.db, "loyalty").add(l);
            }
            return l;
        }

        private static JsonObject voucher(Backend b, String outlet) {
            return find(b, "vouchers", "outlet_uuid", outlet, outlet);
        }

        private static void enableVoucher(Backend b, String outlet, boolean on) {
            JsonObject s = Outlet.setting(b, "outletSettings", outlet);
            if (s != null) s.addProperty("enabled_voucher_program", on);
        }

        static JsonArray ofOutlet(Backend b, String key, String outlet) {
            JsonArray out = new JsonArray();
            for (JsonElement e : Backend.arr(b.db, key)) {
                if (outlet == null || outlet.equals(str(e.getAsJsonObject(), "outlet_uuid"))) out.add(e);
            }
            return out;
        }

        static JsonObject find(Backend b, String key, String idName, String id, String outlet) {
            for (JsonElement e : ofOutlet(b, key, outlet)) {
                if (id != null && id.equals(str(e.getAsJsonObject(), idName))) return e.getAsJsonObject();
            }
            return null;
        }

        static String str(JsonObject o, String k) {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
        }

        static int num(JsonObject o, String k) {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
        }

        private static void field(JsonObject errors, String name, String message) {
            JsonObject m = new JsonObject();
            m.addProperty("message", message);
            Backend.arr(errors, name).add(m);
        }

        /** The error reply RestClient.parseError reads: message.general.message, or one list per field. */
        static JsonObject reply(JsonObject message) {
            JsonObject o = new JsonObject();
            o.addProperty("error", true);
            o.addProperty("status", "error");
            o.add("message", message);
            return o;
        }

        static Backend.Status error(int code, String text) {
            JsonObject general = new JsonObject();
            general.addProperty("message", text);
            JsonObject message = new JsonObject();
            message.add("general", general);
            return new Backend.Status(code, reply(message));
        }
    }
}
