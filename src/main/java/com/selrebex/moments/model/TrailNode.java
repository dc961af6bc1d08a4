package com.selrebex.moments.model;

import java.util.Date;
import java.util.List;

/**
 * One point of a device's context trail, posted to trail/account.
 */
public class TrailNode {
    public String device;
    public Date created;
    public List<Beacon> beacons;
    public List<FeatureReference> deviceActivity;
    public SensorData sensor;
}
