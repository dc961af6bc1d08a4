package com.selrebex.moments.model;

/**
 * Weather reading; temperatures in Celsius, humidity in percent. Unset values are left out.
 */
public class SensorData {
    public Float temp;
    public Float feelsLikeTemperature;
    public Float dewPoint;
    public Integer humidity;
    public FeatureReference weather;
}
