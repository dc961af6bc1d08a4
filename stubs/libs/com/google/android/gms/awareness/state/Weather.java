// Stand-in for com.google.android.gms.awareness.state.Weather (not served).
package com.google.android.gms.awareness.state;

/**
 * The real interface also has CONDITION constants.
 */
public interface Weather {
    int FAHRENHEIT = 1;
    int CELSIUS = 2;

    float getTemperature(int unit);

    float getFeelsLikeTemperature(int unit);

    float getDewPoint(int unit);

    int getHumidity();

    int[] getConditions();
}
