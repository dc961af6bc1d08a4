/*
 * The endpoints of the stand-in backend (see Backend): each does its real work on the in-memory state.
 */
package standin;

import com.google.gson.JsonObject;

final class Api {

    private Api() {
    }

    static void register(Backend b) {
        LoginApi.register(b);
        SdkApi.register(b);
        MainApi.register(b);
        OrdersApi.register(b);
        MenuApi.register(b);
        CustomersApi.register(b);
        SettingsApi.register(b);
        SignupApi.register(b);
        PaymentsApi.register(b);
        ReportsApi.register(b);
        // Start-up version gate: versions below the kept minimum are not supported.
        b.on("GET", ".*/api/version", req -> {
            JsonObject roots = new JsonObject();
            for (String name : new String[]{"donut", "media", "catalogue", "acl", "business", "order", "payment", "queue",
                    "report-engine-api", "report-engine-api-v2", "report-engine-core", "report-engine-core-v2", "report-v3"}) {
                roots.addProperty(name, b.url() + "/" + name + "/");
            }
            // The update check (VersionChecker) reads the latest version and whether this one must update.
            roots.addProperty("version", b.db.getAsJsonObject("settings").get("latestVersion").getAsString());
            roots.addProperty("force_update", compareVersions(req.q("version"), b.db.getAsJsonObject("settings").get("minVersion").getAsString()) < 0);
            JsonObject answer = Backend.ok(roots);
            if (compareVersions(req.q("version"), b.db.getAsJsonObject("settings").get("minVersion").getAsString()) < 0) {
                answer.addProperty("error", true);
                answer.addProperty("message", "NOT_SUPPORT");
            }
            return answer;
        });
    }

    /** Compares dotted version numbers part by part ("2.1.1" < "2.10"). */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
