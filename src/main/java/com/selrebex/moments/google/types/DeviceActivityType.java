/*
 * Maps the integer activity codes reported by DetectedActivity to a short trail id and a display
 * name. fromType walks the constants in declaration order and returns the first one whose code
 * matches. Any code not listed falls back to UNKNOWN instead of throwing, so callers never receive
 * null.
 */
package com.selrebex.moments.google.types;

import com.google.android.gms.location.DetectedActivity;

/**
 * Trail names of the activity types reported by DetectedActivity.
 */
public enum DeviceActivityType {
    IN_VEHICLE(DetectedActivity.IN_VEHICLE, "in_vehicle", "In vehicle"),
    ON_BICYCLE(DetectedActivity.ON_BICYCLE, "on_bicycle", "On bicycle"),
    ON_FOOT(DetectedActivity.ON_FOOT, "on_foot", "On foot"),
    STILL(DetectedActivity.STILL, "still", "Still"),
    TILTING(DetectedActivity.TILTING, "tilting", "Tilting"),
    WALKING(DetectedActivity.WALKING, "walking", "Walking"),
    RUNNING(DetectedActivity.RUNNING, "running", "Running"),
    UNKNOWN(DetectedActivity.UNKNOWN, "unknown", "Unknown");

    /**
     * Kept private, so outside code can turn a code into a constant through fromType but cannot
     * read the code back.
     */
    private final int type;
    public final String id;
    public final String name;

    DeviceActivityType(int type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public static DeviceActivityType fromType(int type) {
        for (DeviceActivityType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
