/*
 * Endpoints of the stand-in backend (see Backend) for the app's SDK parts: the moxsdk tracking, ad-unit config
 * and self-update servers, the billing pages its PayActivity loads, and the Moments trail config and trail server.
 * Their state is kept under "sdk", made on first use: the app's SDK project, the events, payments and trails.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class SdkApi {

    private static final String PROJECTS = "[{\"package\":\"com.braritec.pos\",\"projectId\":\"braritec-pos\","
            + "\"momentsKey\":\"braritec-pos-moments\",\"trackingMode\":\"TRACK\",\"adUnits\":{"
            + "\"bannerAdUnits\":[\"ca-app-pub-7311000000000001:1100000001\"],"
            + "\"fullScreenAdUnits\":[\"ca-app-pub-7311000000000001:1100000002\"],"
            + "\"rewardAdUnits\":[\"ca-app-pub-7311000000000001:1100000003\"]},"
            + "\"release\":{\"versionCode\":212,\"versionName\":\"2.1.2\"}}]";

    private SdkApi() {
    }

    static void register(Backend b) {
        // Tracker: every event is kept; the answer names the install's media source when the project has one.
        b.on("POST", ".*/moxsdk/project/([^/]+)/events", req -> {
            JsonObject project = project(b, "package", req.group(1));
            if (project == null) return new Backend.Status(404, Backend.fail("UNKNOWN_PROJECT"));
            JsonObject event = req.json();
            event.addProperty("package", req.group(1));
            Backend.arr(sdk(b), "events").add(event);
            JsonObject answer = new JsonObject();
            answer.add("mediaSource", project.get("mediaSource"));
            return answer;
        });
        // AdManager: the project's ad units, in the AdConfig shape.
        b.on("GET", ".*/moxsdk/project/([^/]+)/units", req -> {
            JsonObject project = project(b, "package", req.group(1));
            return project == null ? new Backend.Status(404, Backend.fail("UNKNOWN_PROJECT")) : project.get("adUnits");
        });
        // AppUpdater: the project's latest release and its APK.
        b.on("GET", ".*/update/([^/]+)/version\\.conf", req -> {
            JsonObject project = project(b, "projectId", req.group(1));
            if (project == null) return new Backend.Status(404, Backend.fail("UNKNOWN_PROJECT"));
            JsonObject release = project.getAsJsonObject("release").deepCopy();
            release.addProperty("url", b.url() + req.path.replace("version.conf", release.get("versionCode").getAsInt() + ".apk"));
            return release;
        });
        b.on("GET", ".*/update/([^/]+)/(\\d+)\\.apk", req -> {
            JsonObject project = project(b, "projectId", req.group(1));
            if (project == null || project.getAsJsonObject("release").get("versionCode").getAsInt() != Integer.parseInt(req.group(2))) {
                return new Backend.Status(404, Backend.fail("NO_SUCH_RELEASE"));
            }
            // Robolectric's package manager can't read an APK, so the build is an opaque payload naming its release.
            return "APK " + project.get("package").getAsString() + " " + project.getAsJsonObject("release");
        });
        // Billing (PayUrls): a transaction begins unpaid and its page stays; once paid it goes on to /complete.
        b.on("GET", ".*/airtime/begin", req -> {
            String txn = req.q("txn_id");
            if (txn == null || txn.isEmpty()) return new Backend.Status(400, "<html><body>No transaction</body></html>");
            if (!sdk(b).has("payments")) sdk(b).add("payments", new JsonObject());
            JsonObject payments = sdk(b).getAsJsonObject("payments");
            if (!payments.has(txn)) {
                JsonObject payment = new JsonObject();
                payment.addProperty("status", "UNPAID");
                payment.addProperty("type", req.q("type"));
                payments.add(txn, payment);
            }
            if ("PAID".equals(payments.getAsJsonObject(txn).get("status").getAsString())) {
                Backend.Status done = new Backend.Status(302, "");
                done.headers.put("Location", b.url() + req.path.replace("/begin", "/complete") + "?TxnId=" + txn);
                return done;
            }
            return "<html><body><p>Transaction " + txn + ": unpaid</p></body></html>";
        });
        // Moments: the tracking mode of the API key's project, and the trail nodes it posts.
        b.on("GET", ".*/v2/trail/config", req -> {
            JsonObject project = project(b, "momentsKey", req.q("api_key"));
            if (project == null) return new Backend.Status(401, Backend.fail("INVALID_API_KEY"));
            JsonObject answer = new JsonObject();
            answer.add("trackingMode", project.get("trackingMode"));
            return answer;
        });
        b.on("POST", ".*/v2/trail/account", req -> {
            if (project(b, "momentsKey", req.q("api_key")) == null) return new Backend.Status(401, Backend.fail("INVALID_API_KEY"));
            JsonObject node = req.json();
            node.addProperty("apiKey", req.q("api_key"));
            Backend.arr(sdk(b), "trails").add(node);
            JsonObject answer = new JsonObject();
            answer.addProperty("stored", Backend.arr(sdk(b), "trails").size());
            return answer;
        });
    }

    private static JsonObject sdk(Backend b) {
        if (!b.db.has("sdk")) {
            JsonObject sdk = new JsonObject();
            sdk.add("projects", JsonParser.parseString(PROJECTS));
            b.db.add("sdk", sdk);
        }
        return b.db.getAsJsonObject("sdk");
    }

    private static JsonObject project(Backend b, String key, String value) {
        for (JsonElement e : Backend.arr(sdk(b), "projects")) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
