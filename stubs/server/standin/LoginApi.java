/*
 * Endpoints of the stand-in backend (see Backend): login by email or phone, one-time codes and passwords;
 * user(), outletRole() and Backend.error() serve the other endpoint files too. One-time codes go out through log(), as an
 * SMS or e-mail gateway would send them: "[backend] SMS to +84901234567: ..." / "[backend] e-mail to ...".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class LoginApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginApi() {
    }

    static void register(Backend b) {
        // loginOnBoarding posts its registration token as JSON; the other logins post forms.
        b.on("POST", ".*/api/v2/login", req -> req.body.startsWith("{") ? SignupApi.loginOnBoarding(b, req.json()) : login(b, form(req.body)));
        b.on("POST", "/api/password-reset", req -> {
            JsonObject body = req.json();
            JsonObject user = find(b, str(body, "email"), str(body, "phone"), str(body, "country_code"));
            if (user == null) return Backend.error(404, "account_not_found", "No account uses this email or phone number.");
            sendCode(b, "reset", str(body, "email"), str(body, "phone"), str(body, "country_code"));
            return Backend.ok(null);
        });
        b.on("POST", "/api/verification", req -> {
            JsonObject body = req.json();
            if (!useCode(b, "reset", str(body, "email"), str(body, "phone"), str(body, "country_code"), str(body, "code"))) {
                return Backend.error(400, "wrong_code", "The verification code is not correct.");
            }
            JsonObject user = find(b, str(body, "email"), str(body, "phone"), str(body, "country_code"));
            JsonObject data = new JsonObject();
            data.addProperty("token", UUID.randomUUID().toString());
            b.db.getAsJsonObject("codes").addProperty("token:" + str(data, "token"), str(user, "user_uuid"));
            return Backend.ok(data);
        });
        // The token of a verified reset code sets a new password once, and logs in.
        b.on("POST", "/api/reset-password-by-token", req -> {
            String key = "token:" + String.valueOf(req.headers.get("authorization")).replaceFirst("^Bearer ", "");
            JsonObject user = byField(b, "users", "user_uuid", str(b.db.getAsJsonObject("codes"), key));
            String password = str(req.json(), "password");
            if (user == null) return Backend.error(401, "token_invalid", "The reset code has expired. Please ask for a new one.");
            if (password == null || password.trim().isEmpty()) return Backend.error(400, "password_empty", "Please enter a password.");
            b.db.getAsJsonObject("codes").remove(key);
            user.addProperty("password", password);
            return loginResponse(b, user);
        });
        b.on("POST", ".*/admin/v2/users/([^/]+)/password", req -> {
            JsonObject user = user(b, req);
            String password = req.q("password");
            // is_check 1: a supervisor approving an action on the logged-in user's device types their own password.
            if ("1".equals(req.q("is_check"))) {
                JsonObject who = byField(b, "users", "user_uuid", req.group(1));
                if (who == null || !who.has("password") || !str(who, "password").equals(password)) return Backend.error(400, "wrong_password", "The password is not correct.");
                return Backend.ok(publicUser(who));
            }
            if (user == null || !str(user, "user_uuid").equals(req.group(1))) return Backend.error(401, "token_invalid", "Please log in again.");
            if (password == null || password.trim().isEmpty()) return Backend.error(400, "password_empty", "Please enter a password.");
            user.addProperty("password", password);
            return publicUser(user);
        });
    }

    /** The login form: email + password, phone + password, phone alone (look-up), or phone + one-time code. */
    private static Object login(Backend b, Map<String, String> f) {
        String email = f.get("email"), phone = f.get("phone"), cc = f.get("country_code");
        JsonObject user = find(b, email, phone, cc);
        if (f.containsKey("verification_code")) {
            if (!useCode(b, "login", null, phone, cc, f.get("verification_code"))) {
                return Backend.error(400, "wrong_code", "The verification code is not correct.");
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("user_uuid", "u-" + UUID.randomUUID());
                user.addProperty("full_name", "");
                user.addProperty("phone", phone);
                user.addProperty("country_code", cc);
                user.addProperty("boarding_step", 0);
                user.add("roles", new JsonArray());
                Backend.arr(b.db, "users").add(user);
            }
            return loginResponse(b, user);
        }
        if (!f.containsKey("password")) {
            if (phone == null) return Backend.error(400, "phone_empty", "Please enter a phone number.");
            JsonObject answer = new JsonObject();
            if (user != null && user.has("password")) {
                answer.addProperty("user_uuid", str(user, "user_uuid"));
            } else {
                answer.addProperty("user_uuid", "");
                sendCode(b, "login", null, phone, cc);
            }
            return answer;
        }
        if (user == null) {
            return Backend.error(404, "account_not_found", email != null ? "No account uses this email." : "No account uses this phone number.");
        }
        if (!user.has("password") || !str(user, "password").equals(f.get("password"))) {
            return Backend.error(401, "wrong_password", "The password is not correct.");
        }
        return loginResponse(b, user);
    }

    /** The user the request's token (header "token", "Authorization: Bearer", or query "token") belongs to. */
    static JsonObject user(Backend b, Backend.Req req) {
        String t = req.headers.get("token");
        if (t == null && req.headers.get("authorization") != null) t = req.headers.get("authorization").replaceFirst("^Bearer ", "");
        if (t == null) t = req.q("token");
        JsonElement uuid = t == null ? null : b.db.getAsJsonObject("tokens").get(t);
        return uuid == null ? null : byField(b, "users", "user_uuid", uuid.getAsString());
    }

    static JsonObject byField(Backend b, String list, String field, String value) {
        for (JsonElement e : Backend.arr(b.db, list)) {
            if (value != null && value.equalsIgnoreCase(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject find(Backend b, String email, String phone, String cc) {
        if (email != null && !email.isEmpty()) return byField(b, "users", "email", email.trim());
        for (JsonElement e : Backend.arr(b.db, "users")) {
            JsonObject u = e.getAsJsonObject();
            if (phone != null && phone.equals(str(u, "phone")) && String.valueOf(cc).equals(str(u, "country_code"))) return u;
        }
        return null;
    }

    private static void sendCode(Backend b, String purpose, String email, String phone, String cc) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        String to = email != null ? email : "+" + cc + phone;
        b.db.getAsJsonObject("codes").addProperty(purpose + ":" + to, code);
        Backend.log((email != null ? "e-mail to " : "SMS to ") + to + ": your Braritec POS " + purpose + " code is " + code);
    }

    /** True when the code is the one last sent for this purpose and address; a used code is gone. */
    private static boolean useCode(Backend b, String purpose, String email, String phone, String cc, String code) {
        String key = purpose + ":" + (email != null ? email : "+" + cc + phone);
        JsonObject codes = b.db.getAsJsonObject("codes");
        if (code == null || !codes.has(key) || !codes.get(key).getAsString().equals(code)) return false;
        codes.remove(key);
        return true;
    }

    private static String token(Backend b, JsonObject user) {
        String t = UUID.randomUUID().toString();
        b.db.getAsJsonObject("tokens").addProperty(t, str(user, "user_uuid"));
        return t;
    }

    /** network.api.model.login.LoginResponse: tokens, the user, and the user's outlet roles with their permissions. */
    static JsonObject loginResponse(Backend b, JsonObject user) {
        JsonObject r = new JsonObject();
        r.addProperty("token", token(b, user));
        r.addProperty("refresh_token", UUID.randomUUID().toString());
        r.add("user", publicUser(user));
        JsonArray roles = new JsonArray();
        for (JsonElement e : Backend.arr(user, "roles")) {
            roles.add(outletRole(b, e.getAsJsonObject()));
        }
        JsonObject business = new JsonObject();
        business.add("user_outlet_roles", roles);
        r.add("business", business);
        return r;
    }

    /** data.model.login.OutletRoles: the outlet, the role and the role's permissions as a JSON string. */
    static JsonObject outletRole(Backend b, JsonObject link) {
        JsonObject role = byField(b, "roles", "role_uuid", str(link, "role_uuid"));
        JsonObject r = new JsonObject();
        r.addProperty("outlet_uuid", str(link, "outlet_uuid"));
        r.addProperty("role_uuid", str(link, "role_uuid"));
        r.add("biz_outlet", byField(b, "outlets", "outlet_uuid", str(link, "outlet_uuid")));
        JsonObject bizRole = new JsonObject();
        bizRole.addProperty("role_uuid", str(role, "role_uuid"));
        bizRole.addProperty("name", str(role, "name"));
        r.add("biz_role", bizRole);
        JsonArray permissions = new JsonArray();
        for (JsonElement key : Backend.arr(b.db, "permissions")) {
            JsonObject p = new JsonObject();
            p.add("key", key);
            p.addProperty("short_key", key.getAsString().substring(key.getAsString().lastIndexOf('.') + 1));
            p.addProperty("value", Backend.arr(role, "lacks").contains(key) ? 0 : 1);
            permissions.add(p);
        }
        r.addProperty("permission", permissions.toString());
        return r;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject u = new JsonObject();
        for (String k : new String[]{"user_uuid", "full_name", "boarding_step"}) u.add(k, user.get(k));
        return u;
    }

    static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return f;
    }
}
