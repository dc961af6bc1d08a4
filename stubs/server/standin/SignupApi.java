/*
 * Endpoints of the stand-in backend (see Backend) for sign-up and onboarding: the account by e-mail or
 * phone with a one-time code (sent through log(), as LoginApi does), its password, the business and outlet it
 * registers step by step (the user's boarding_step is the step to resume at), finalization and the login that
 * follows; and the maps place details of the Places replacement's list, with the opening hours of seed-signup.json.
 */
package standin;

import com.google.android.libraries.places.PlaceList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

final class SignupApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Request fields that are not the business's own data. */
    private static final List<String> AUTH = Arrays.asList("secret_key", "token", "boarding_step");
    /** Delivery fields and open hours that the outlet's order settings (MainApi) hold. */
    private static final List<String> ORDER_SETTINGS = Arrays.asList("preparation_time", "delivery_distance", "delivery_fee", "min_delivery_cost", "open_hours");

    private SignupApi() {
    }

    static void register(Backend b) {
        b.on("POST", "/business/user", req -> {
            JsonObject body = req.json();
            String email = LoginApi.str(body, "email"), phone = LoginApi.str(body, "phone"), cc = LoginApi.str(body, "country_code");
            if (email == null && phone == null) return Backend.error(400, "email_phone_empty", "Please enter an email or a phone number.");
            JsonObject user = find(b, email, phone, cc);
            if (user != null && user.has("password")) {
                return Backend.error(400, "user_already_verified_rule_error", "This account is already registered. Please log in.");
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("user_uuid", "u-" + UUID.randomUUID());
                user.addProperty("full_name", "");
                if (email != null) user.addProperty("email", email);
                else {
                    user.addProperty("phone", phone);
                    user.addProperty("country_code", cc);
                }
                user.addProperty("boarding_step", 0);
                user.add("roles", new JsonArray());
                Backend.arr(b.db, "users").add(user);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            b.db.getAsJsonObject("codes").addProperty("signup:" + to(email, phone, cc), code);
            Backend.log((email != null ? "e-mail to " : "SMS to ") + to(email, phone, cc) + ": your Braritec POS sign-up code is " + code);
            return Backend.ok(null);
        });
        b.on("POST", "/business/user/verification", req -> {
            JsonObject body = req.json();
            String email = LoginApi.str(body, "email"), phone = LoginApi.str(body, "phone"), cc = LoginApi.str(body, "country_code");
            JsonObject codes = b.db.getAsJsonObject("codes");
            String key = "signup:" + to(email, phone, cc);
            JsonObject user = find(b, email, phone, cc);
            if (user == null || !codes.has(key) || !codes.get(key).getAsString().equals(LoginApi.str(body, "code"))) {
                return Backend.error(400, "wrong_code", "The verification code is not correct.");
            }
            codes.remove(key);
            step(user, 1);
            JsonObject data = new JsonObject();
            data.addProperty("token", UUID.randomUUID().toString());
            data.addProperty("refresh_token", UUID.randomUUID().toString());
            b.db.getAsJsonObject("tokens").addProperty(LoginApi.str(data, "token"), LoginApi.str(user, "user_uuid"));
            return Backend.ok(data);
        });
        b.on("POST", "/business/user/password", req -> {
            JsonObject body = req.json();
            JsonObject user = owner(b, LoginApi.str(body, "token"));
            String password = LoginApi.str(body, "password");
            if (user == null) return Backend.error(401, "token_invalid", "Please verify your email or phone again.");
            if (password == null || password.length() < 6) return Backend.error(400, "password_short", "The password must have at least 6 characters.");
            user.addProperty("password", password);
            step(user, body.get("boarding_step").getAsInt());
            return Backend.ok(null);
        });
        // The business and its outlet (with a web-shop slug and an empty menu catalogue), made on the first call and changed on a resumed one; the owner gets the Owner role.
        b.on("POST", "/business", req -> {
            JsonObject body = req.json();
            JsonObject user = owner(b, LoginApi.str(body, "token"));
            if (user == null) return Backend.error(401, "token_invalid", "Please log in again.");
            if (LoginApi.str(body, "name") == null || LoginApi.str(body, "name").isEmpty()) {
                return Backend.error(400, "name_empty", "Please enter the business name.");
            }
            JsonObject outlet = outlet(b, user);
            if (outlet == null) {
                String biz = "b-" + UUID.randomUUID(), role = "r-" + UUID.randomUUID();
                JsonObject business = new JsonObject(), owner = new JsonObject(), link = new JsonObject(), catalog = new JsonObject();
                business.addProperty("biz_uuid", biz);
                Backend.arr(b.db, "businesses").add(business);
                outlet = new JsonObject();
                outlet.addProperty("outlet_uuid", "o-" + UUID.randomUUID());
                outlet.addProperty("biz_uuid", biz);
                outlet.addProperty("logo", "");
                outlet.add("gallery", new JsonArray());
                outlet.addProperty("slug", LoginApi.str(body, "name").trim().toLowerCase().replaceAll("[^a-z0-9]+", "-"));
                outlet.add("settings", new JsonObject());
                Backend.arr(b.db, "outlets").add(outlet);
                catalog.addProperty("catalog_uuid", "cat-" + UUID.randomUUID());
                catalog.add("outlet_uuid", outlet.get("outlet_uuid"));
                catalog.addProperty("name", "Main menu");
                Backend.arr(b.db, "catalogues").add(catalog);
                owner.addProperty("role_uuid", role);
                owner.addProperty("biz_uuid", biz);
                owner.addProperty("name", "Owner");
                owner.add("lacks", new JsonArray());
                Backend.arr(b.db, "roles").add(owner);
                settings(b, "outletSettings", outlet);
                settings(b, "orderSettings", outlet);
                link.addProperty("outlet_uuid", LoginApi.str(outlet, "outlet_uuid"));
                link.addProperty("role_uuid", role);
                Backend.arr(user, "roles").add(link);
            }
            LoginApi.byField(b, "businesses", "biz_uuid", LoginApi.str(outlet, "biz_uuid")).add("name", body.get("name"));
            for (String k : new String[]{"name", "phone", "country_code", "address", "address_components"}) outlet.add(k, body.get(k));
            if (body.has("geometry")) {
                outlet.add("lat", body.getAsJsonObject("geometry").get("lat"));
                outlet.add("long", body.getAsJsonObject("geometry").get("long"));
            }
            step(user, body.get("boarding_step").getAsInt());
            return Backend.ok(business(b, outlet));
        });
        // One onboarding step's data (licence, type and currency, tags, open hours, delivery) kept on the outlet and its settings.
        b.on("PUT", "/business", req -> {
            JsonObject body = req.json();
            JsonObject user = owner(b, LoginApi.str(body, "token"));
            JsonObject outlet = user == null ? null : outlet(b, user);
            if (outlet == null) return Backend.error(401, "token_invalid", "Please log in again.");
            for (String k : body.keySet()) {
                if (AUTH.contains(k)) continue;
                if (k.equals("currency")) {
                    outlet.getAsJsonObject("settings").add(k, body.get(k));
                    settings(b, "outletSettings", outlet).add(k, body.get(k));
                } else if (ORDER_SETTINGS.contains(k)) settings(b, "orderSettings", outlet).add(k, body.get(k));
                else if (k.equals("tag")) outlet.add(k, SettingsApi.Outlet.tags(b, body.getAsJsonArray(k)));
                else if (!k.equals("logo") || !body.get(k).isJsonNull()) outlet.add(k, body.get(k));
            }
            step(user, Math.min(body.get("boarding_step").getAsInt(), 7));
            return Backend.ok(business(b, outlet));
        });
        b.on("POST", "/business/finalization", req -> {
            JsonObject user = owner(b, LoginApi.str(req.json(), "token"));
            if (user == null || outlet(b, user) == null) return Backend.error(401, "token_invalid", "Please log in again.");
            user.addProperty("boarding_step", 9);
            return Backend.ok(null);
        });
        // Only the placeid query parameter is read in this stub; the key and fields parameters are
        // ignored, and the only statuses given are OK and NOT_FOUND. The Google Places Details
        // service instead checks the key and refuses a request without a valid one, and it returns
        // only the fields that were asked for.
        b.on("GET", ".*/maps/api/place/details/json", req -> {
            PlaceList.Entry p = PlaceList.byId(req.q("placeid"));
            JsonObject answer = new JsonObject();
            if (p == null) {
                answer.addProperty("status", "NOT_FOUND");
                return answer;
            }
            JsonObject result = new JsonObject(), geo = new JsonObject(), hours = new JsonObject();
            result.addProperty("place_id", p.id);
            result.addProperty("name", p.name);
            result.addProperty("formatted_address", p.address);
            result.addProperty("international_phone_number", p.phone);
            geo.addProperty("lat", p.lat);
            geo.addProperty("lng", p.lng);
            result.add("geometry", new JsonObject());
            result.getAsJsonObject("geometry").add("location", geo);
            JsonObject known = b.db.getAsJsonObject("placeHours").getAsJsonObject(p.id);
            JsonArray periods = new JsonArray();
            for (JsonElement day : known == null ? new JsonArray() : known.getAsJsonArray("days")) {
                JsonObject period = new JsonObject();
                for (String end : new String[]{"open", "close"}) {
                    JsonObject t = new JsonObject();
                    t.add("day", day);
                    t.add("time", known.get(end));
                    period.add(end, t);
                }
                periods.add(period);
            }
            hours.add("periods", periods);
            // opening_hours is always added here, with nothing but periods and no open_now or
            // weekday_text, and periods is empty for a place without seed hours. The Places
            // Details service instead leaves opening_hours out for a place whose hours it does not
            // know.
            result.add("opening_hours", hours);
            answer.add("result", result);
            answer.addProperty("status", "OK");
            return answer;
        });
    }

    /** loginOnBoarding: the registration token logs its user in once onboarding is finished. */
    static Object loginOnBoarding(Backend b, JsonObject body) {
        JsonObject user = owner(b, LoginApi.str(body, "register_token"));
        if (user == null) return Backend.error(401, "token_invalid", "Please log in again.");
        if (user.get("boarding_step").getAsInt() != 9) return Backend.error(400, "onboarding_unfinished", "Please finish the registration first.");
        return LoginApi.loginResponse(b, user);
    }

    /** data of BusinessInfoResponse and OpenHoursResponse: the outlet, its currency and its open hours (kept with its order settings). */
    private static JsonObject business(Backend b, JsonObject outlet) {
        JsonObject data = new JsonObject(), setting = new JsonObject(), hours = new JsonObject();
        data.add("outlet_uuid", outlet.get("outlet_uuid"));
        setting.add("currency", outlet.getAsJsonObject("settings").get("currency"));
        data.add("setting", setting);
        hours.add("open_hours", settings(b, "orderSettings", outlet).get("open_hours"));
        data.add("onlineOrderSetting", hours);
        return data;
    }

    /** The step done moves the user to the next one, never back. */
    private static void step(JsonObject user, int done) {
        user.addProperty("boarding_step", Math.max(user.get("boarding_step").getAsInt(), done + 1));
    }

    private static JsonObject owner(Backend b, String token) {
        JsonElement uuid = token == null ? null : b.db.getAsJsonObject("tokens").get(token);
        return uuid == null ? null : LoginApi.byField(b, "users", "user_uuid", uuid.getAsString());
    }

    private static JsonObject settings(Backend b, String key, JsonObject outlet) {
        return SettingsApi.Outlet.setting(b, key, LoginApi.str(outlet, "outlet_uuid"));
    }

    private static JsonObject outlet(Backend b, JsonObject user) {
        JsonArray roles = Backend.arr(user, "roles");
        return roles.size() == 0 ? null : LoginApi.byField(b, "outlets", "outlet_uuid", LoginApi.str(roles.get(0).getAsJsonObject(), "outlet_uuid"));
    }

    private static JsonObject find(Backend b, String email, String phone, String cc) {
        if (email != null) return LoginApi.byField(b, "users", "email", email.trim());
        for (JsonElement e : Backend.arr(b.db, "users")) {
            JsonObject u = e.getAsJsonObject();
            if (phone.equals(LoginApi.str(u, "phone")) && String.valueOf(cc).equals(LoginApi.str(u, "country_code"))) return u;
        }
        return null;
    }

    private static String to(String email, String phone, String cc) {
        return email != null ? email : "+" + cc + phone;
    }
}
