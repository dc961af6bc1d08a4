package com.selrebex.moments.google.types;

/**
 * Trail names of the Awareness weather conditions (Weather.CONDITION_* values 0..9).
 */
public enum WeatherType {
    UNKNOWN("unknown", "Unknown"),
    CLEAR("clear", "Clear"),
    CLOUDY("cloudy", "Cloudy"),
    FOGGY("foggy", "Foggy"),
    HAZY("hazy", "Hazy"),
    ICY("icy", "Icy"),
    RAINY("rainy", "Rainy"),
    SNOWY("snowy", "Snowy"),
    STORMY("stormy", "Stormy"),
    WINDY("windy", "Windy");

    public final String id;
    public final String name;

    WeatherType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The type of the first given condition; UNKNOWN when none or an unknown one is given.
     */
    public static WeatherType get(int... conditions) {
        if (conditions.length == 0 || conditions[0] < 0 || conditions[0] >= values().length) {
            return UNKNOWN;
        }
        return values()[conditions[0]];
    }
}
