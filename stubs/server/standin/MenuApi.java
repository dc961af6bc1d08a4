/*
 * Endpoints of the stand-in backend (see Backend): the outlet's catalogue, categories, items, specials
 * and option sets, kept in the state under "catalogues", "categories", "items" and "optionSets"; and the
 * detail of one of the outlet's customers (opened from an item's reactions).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

final class MenuApi {

    private MenuApi() {
    }

    static void register(Backend b) {
        b.on("GET", ".*/admin/catalogues", req -> Backend.ok(of(b, "catalogues", "outlet_uuid", req.q("outlet_uuid"))));
        b.on("GET", "/admin/categories", req -> Backend.ok(of(b, "categories", "outlet_uuid", req.q("outlet_uuid"))));
        b.on("POST", ".*/admin/catalogues/([^/]+)/categories", req -> {
            JsonObject catalog = find(b, "catalogues", "catalog_uuid", req.group(1));
            if (catalog == null) return Backend.error(400, "CATALOGUE_NOT_FOUND", "Catalogue not found");
            JsonObject in = req.json(), c = new JsonObject();
            String name = str(in, "name");
            if (name == null || name.trim().isEmpty()) return Backend.error(400, "NAME_REQUIRED", "Name is required");
            JsonObject parent = find(b, "categories", "category_uuid", str(in, "parent_uuid"));
            c.addProperty("category_uuid", UUID.randomUUID().toString());
            c.addProperty("catalog_uuid", req.group(1));
            c.addProperty("outlet_uuid", req.q("outlet_uuid"));
            c.addProperty("parent_uuid", parent == null ? null : str(parent, "category_uuid"));
            c.addProperty("depth", parent == null ? "1" : String.valueOf(Integer.parseInt(str(parent, "depth")) + 1));
            c.addProperty("name", name);
            c.add("translations", new JsonArray());
            translate(c, req.q("lang"), name);
            c.addProperty("created_at", now());
            Backend.arr(b.db, "categories").add(c);
            return Backend.ok(c);
        });
        b.on("PUT", ".*/admin/categories/([^/]+)", req -> {
            JsonObject c = find(b, "categories", "category_uuid", req.group(1));
            String name = str(req.json(), "name");
            if (c == null) return Backend.error(400, "CATEGORY_NOT_FOUND", "Category not found");
            if (name == null || name.trim().isEmpty()) return Backend.error(400, "NAME_REQUIRED", "Name is required");
            if (req.q("lang") == null || "en".equals(req.q("lang"))) c.addProperty("name", name);
            translate(c, req.q("lang"), name);
            c.addProperty("updated_at", now());
            return Backend.ok(c);
        });
        b.on("DELETE", ".*/admin/categories/([^/]+)", req -> {
            JsonObject c = find(b, "categories", "category_uuid", req.group(1));
            if (c == null) return Backend.error(400, "CATEGORY_NOT_FOUND", "Category not found");
            if (find(b, "items", "category_uuid", req.group(1)) != null || find(b, "categories", "parent_uuid", req.group(1)) != null) {
                return Backend.error(400, "CATEGORY_NOT_EMPTY", "The category still holds items or sub-categories");
            }
            Backend.arr(b.db, "categories").remove(c);
            return Backend.ok(c);
        });
        b.on("GET", ".*/admin/items", req -> {
            JsonArray out = new JsonArray();
            String category = req.q("category_uuids[]");
            for (JsonElement e : of(b, "items", "outlet_uuid", req.q("outlet_uuid"))) {
                if (category == null || category.equals(str(e.getAsJsonObject(), "category_uuid"))) out.add(e);
            }
            return Backend.ok(out);
        });
        b.on("GET", ".*/api/special-categories", req -> {
            JsonObject data = new JsonObject();
            data.add("today_special", flagged(b, req.q("outlet_uuid"), "today_special"));
            data.add("chef_recommendation", flagged(b, req.q("outlet_uuid"), "chef_recommend"));
            return Backend.ok(data);
        });
        b.on("POST", ".*/admin/categories/([^/]+)/items", req -> {
            JsonObject category = find(b, "categories", "category_uuid", req.group(1));
            if (category == null) return Backend.error(400, "CATEGORY_NOT_FOUND", "Category not found");
            JsonObject item = new JsonObject();
            item.addProperty("item_uuid", UUID.randomUUID().toString());
            item.addProperty("outlet_uuid", req.q("outlet_uuid"));
            item.addProperty("created_at", now());
            item.add("translations", new JsonArray());
            Object bad = write(item, req.json(), req.q("lang"));
            if (bad != null) return bad;
            item.addProperty("category_uuid", req.group(1));
            Backend.arr(b.db, "items").add(item);
            return Backend.ok(item);
        });
        b.on("PUT", ".*/admin/items/([^/]+)", req -> {
            JsonObject item = find(b, "items", "item_uuid", req.group(1));
            if (item == null) return Backend.error(400, "ITEM_NOT_FOUND", "Item not found");
            JsonObject copy = item.deepCopy();
            Object bad = write(copy, req.json(), req.q("lang"));
            if (bad != null) return bad;
            copy.addProperty("updated_at", now());
            copy.entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
            return Backend.ok(item);
        });
        b.on("DELETE", ".*/admin/items/([^/]+)", req -> {
            JsonObject item = find(b, "items", "item_uuid", req.group(1));
            if (item == null) return Backend.error(400, "ITEM_NOT_FOUND", "Item not found");
            Backend.arr(b.db, "items").remove(item);
            return Backend.ok(item);
        });
        b.on("GET", ".*/crm/customers/([^/]+)", req -> {
            for (JsonElement e : of(b, "customers", "outlet_uuid", req.q("outlet_uuid"))) {
                if (req.group(1).equals(str(e.getAsJsonObject(), "customer_uuid"))) return Backend.ok(e);
            }
            return Backend.error(400, "CUSTOMER_NOT_FOUND", "Customer not found");
        });
        b.on("GET", ".*/admin/option-sets", req -> Backend.ok(of(b, "optionSets", "outlet_uuid", req.q("outlet_uuid"))));
        b.on("POST", ".*/admin/option-sets", req -> {
            JsonObject set = new JsonObject();
            set.addProperty("opt_set_uuid", UUID.randomUUID().toString());
            set.addProperty("outlet_uuid", req.q("outlet_uuid"));
            set.addProperty("created_at", now());
            set.add("translations", new JsonArray());
            Object bad = writeSet(b, set, req.json(), req.q("lang"));
            if (bad != null) return bad;
            Backend.arr(b.db, "optionSets").add(set);
            return Backend.ok(set);
        });
        b.on("PUT", ".*/admin/option-sets/([^/]+)", req -> {
            JsonObject set = find(b, "optionSets", "opt_set_uuid", req.group(1));
            if (set == null) return Backend.error(400, "OPTION_SET_NOT_FOUND", "Option set not found");
            Object bad = writeSet(b, set, req.json(), req.q("lang"));
            if (bad != null) return bad;
            set.addProperty("updated_at", now());
            return Backend.ok(set);
        });
        b.on("DELETE", ".*/admin/option-sets/([^/]+)", req -> {
            JsonObject set = find(b, "optionSets", "opt_set_uuid", req.group(1));
            if (set == null) return Backend.error(400, "OPTION_SET_NOT_FOUND", "Option set not found");
            boolean force = "1".equals(req.q("force_delete"));
            for (JsonElement e : Backend.arr(b.db, "items")) {
                JsonArray sets = Backend.arr(e.getAsJsonObject(), "option_set");
                for (int i = sets.size() - 1; i >= 0; i--) {
                    JsonObject s = sets.get(i).getAsJsonObject();
                    if (!req.group(1).equals(str(s, "original_uuid")) && !req.group(1).equals(str(s, "opt_set_uuid"))) continue;
                    if (!force) return Backend.error(400, "OPTION_SET_IN_USE", "The option set is used by items");
                    sets.remove(i);
                }
            }
            Backend.arr(b.db, "optionSets").remove(set);
            return Backend.ok(set);
        });
    }

    /** Copies the fields of an item request onto an item; refuses a missing name or a negative price. */
    private static Object write(JsonObject item, JsonObject in, String lang) {
        String name = in.has("name") ? str(in, "name") : str(item, "name");
        if (name == null || name.trim().isEmpty()) return Backend.error(400, "NAME_REQUIRED", "Name is required");
        if (in.has("default_price") && in.get("default_price").getAsDouble() < 0) return Backend.error(400, "PRICE_INVALID", "Price must not be negative");
        for (String f : new String[]{"name", "description", "default_price", "gallery", "is_available", "today_special", "chef_recommend",
                "publish_web", "disallow_delivery", "disallow_takeaway", "is_loyalty_discount", "loyalty_discount"}) {
            if (in.has(f) && !in.get(f).isJsonNull()) item.add(f, in.get(f));
        }
        translate(item, lang, name);
        // the language's translation holds the description too ("" for none), as the seeded items' do
        if (lang != null) find(Backend.arr(item, "translations"), "lang_iso_code", lang).addProperty("description", str(item, "description") == null ? "" : str(item, "description"));
        JsonArray sets = Backend.arr(item, "option_set");
        for (JsonElement d : Backend.arr(in, "deleted_option_set")) {
            sets.remove(find(sets, "opt_set_uuid", d.getAsString()));
        }
        if (in.has("option_set") && in.get("option_set").isJsonArray()) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : in.getAsJsonArray("option_set")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                if (str(s, "original_uuid") == null) s.add("original_uuid", s.get("opt_set_uuid"));
                if (str(s, "opt_set_uuid") == null || str(s, "opt_set_uuid").startsWith("temp")) s.addProperty("opt_set_uuid", UUID.randomUUID().toString());
                for (JsonElement o : Backend.arr(s, "option")) {
                    JsonObject option = o.getAsJsonObject();
                    if (str(option, "option_uuid") == null || str(option, "option_uuid").startsWith("temp")) option.addProperty("option_uuid", UUID.randomUUID().toString());
                    option.add("opt_set_uuid", s.get("opt_set_uuid"));
                }
                kept.add(s);
            }
            item.add("option_set", kept);
        }
        return null;
    }

    /** Copies an option set request (name, min/max choice, priced options) onto a stored set. */
    private static Object writeSet(Backend b, JsonObject set, JsonObject in, String lang) {
        String name = str(in, "name");
        if (name == null || name.trim().isEmpty()) return Backend.error(400, "NAME_REQUIRED", "Name is required");
        for (JsonElement e : of(b, "optionSets", "outlet_uuid", str(set, "outlet_uuid"))) {
            if (e != set && name.equalsIgnoreCase(str(e.getAsJsonObject(), "name"))) {
                return Backend.error(400, "OPTION_SET_EXISTED", "An option set with this name already exists");
            }
        }
        JsonArray options = new JsonArray();
        for (JsonElement e : Backend.arr(in, "options")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (str(o, "name") == null || !o.has("price") || o.get("price").isJsonNull()) {
                return Backend.error(400, "OPTION_INVALID", "Every option needs a name and a price");
            }
            if (str(o, "option_uuid") == null || str(o, "option_uuid").startsWith("temp")) o.addProperty("option_uuid", UUID.randomUUID().toString());
            o.add("opt_set_uuid", set.get("opt_set_uuid"));
            options.add(o);
        }
        int max = in.has("max_choice") && !in.get("max_choice").isJsonNull() ? in.get("max_choice").getAsInt() : options.size();
        int min = in.has("min_choice") && !in.get("min_choice").isJsonNull() ? in.get("min_choice").getAsInt() : 0;
        if (min > max || max > options.size()) return Backend.error(400, "CHOICE_INVALID", "Min and max choice must fit the options");
        set.addProperty("name", name);
        set.addProperty("min_choice", min);
        set.addProperty("max_choice", max);
        set.addProperty("multiple_choice", max > 1 ? 1 : 0);
        set.add("option", options);
        translate(set, lang, name);
        return null;
    }

    private static JsonArray flagged(Backend b, String outlet, String flag) {
        JsonArray out = new JsonArray();
        for (JsonElement e : of(b, "items", "outlet_uuid", outlet)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(flag) && item.get(flag).getAsInt() == 1) out.add(item);
        }
        return out;
    }

    /** Sets the name of one language in the translations of an object. */
    private static void translate(JsonObject o, String lang, String name) {
        if (lang == null) return;
        JsonArray translations = Backend.arr(o, "translations");
        JsonObject t = find(translations, "lang_iso_code", lang);
        if (t == null) {
            t = new JsonObject();
            t.addProperty("lang_iso_code", lang);
            translations.add(t);
        }
        t.addProperty("name", name);
    }

    private static JsonArray of(Backend b, String key, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Backend.arr(b.db, key)) {
            if (value == null || value.equals(str(e.getAsJsonObject(), field))) out.add(e);
        }
        return out;
    }

    private static JsonObject find(Backend b, String key, String field, String value) {
        return find(Backend.arr(b.db, key), field, value);
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
