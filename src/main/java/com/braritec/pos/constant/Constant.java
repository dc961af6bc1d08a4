package com.braritec.pos.constant;

import java.net.URI;

/**
 * API roots of the app's backend. All of them hang off one setting, the system property
 * "pos.server", so the whole app can be pointed at another server.
 */
public class Constant {

    public static final String SERVER = System.getProperty("pos.server", "http://localhost:8080");

    public static final String API_ROOT_BUSINESS = SERVER + "/business/";
    public static final String API_ROOT_ORDERS = SERVER + "/orders/";
    public static final String API_ROOT_CATALOG = SERVER + "/catalog/";
    public static final String API_ROOT_DONUT = SERVER + "/donut/";
    public static final String API_ROOT_ACL = SERVER + "/acl/";
    public static final String API_ROOT_PAYMENT = SERVER + "/payment/";
    public static final String API_ROOT_REFUND = SERVER + "/refund/";
    public static final String API_ROOT_REPORT_ENGINE = SERVER + "/report-engine/";
    public static final String API_ROOT_REPORT_ENGINE_V3 = SERVER + "/report-engine-v3/";

    /**
     * The same address moved onto SERVER: its scheme, host and port are replaced, its path and query kept.
     */
    public static String onServer(String url) {
        URI uri = URI.create(url);
        String path = uri.getRawPath();
        return SERVER + (path == null || path.isEmpty() ? "/" : path) + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    public enum LoadingType {
        REFRESH, LOAD_MORE
    }

    public enum LogType {
        ERROR
    }
}
