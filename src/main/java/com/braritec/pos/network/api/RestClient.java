package com.braritec.pos.network.api;

import com.braritec.pos.constant.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import org.json.JSONObject;

import java.lang.annotation.Annotation;

import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Shared Retrofit client. init/initSerializeNulls point INSTANCE at a root; the scheme, host and
 * port of every root or host given are replaced by Constant.SERVER, keeping the path.
 */
public class RestClient {

    public static final RestClient INSTANCE = new RestClient();

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new GsonBuilder().setDateFormat(DATE_FORMAT).create();

    private final OkHttpClient client = new OkHttpClient();
    private volatile RestService restService;

    public RestService getRestService() {
        return restService;
    }

    public static void init(String url) {
        INSTANCE.build(url, GSON);
    }

    public static void initSerializeNulls(String url) {
        INSTANCE.build(url, new GsonBuilder().setDateFormat(DATE_FORMAT).serializeNulls().create());
    }

    private void build(String url, Gson gson) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.onServer(url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        restService = retrofit.create(RestService.class);
    }

    /**
     * Reads the backend's error reply: the error body of a failed call, or the body of a call
     * that came back with its error flag set. Null when there is none or it has another shape.
     */
    public static RestError parseError(Retrofit retrofit, Response<?> response) {
        if (response == null) {
            return null;
        }
        try {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                return retrofit.<RestError>responseConverter(RestError.class, new Annotation[0]).convert(errorBody);
            }
            if (response.body() != null) {
                JsonObject body = GSON.toJsonTree(response.body()).getAsJsonObject();
                if (body.has("error") && body.get("error").getAsBoolean()) {
                    return GSON.fromJson(body, RestError.class);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static RequestBody jsonToBody(JSONObject json) {
        return RequestBody.create(JSON, json.toString());
    }
}
