package com.braritec.pos.util;

/**
 * A keyed EventBus message: subscribers switch on the key and cast the values it carries. Also
 * carries a notification's target (key and id) into MainActivity's intent.
 */
public class EventHelper {

    public static final String EVENT_KEY_UPDATE_ORDER_FROM_API_FINISHED = "EVENT_KEY_UPDATE_ORDER_FROM_API_FINISHED";

    private String key;
    private Object values;

    public EventHelper(String key, Object values) {
        this.key = key;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValues() {
        return values;
    }
}
