package com.selrebex.moments.google;

import android.content.Context;

import com.selrebex.moments.model.Beacon;
import com.selrebex.moments.model.FeatureReference;
import com.selrebex.moments.model.SensorData;
import com.selrebex.moments.model.TrailNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the latest beacons, device activities and weather; subclasses fill them by the fetch
 * methods, each result replacing the field as a whole.
 */
public abstract class ContextProvider {

    protected final Context context;
    protected List<Beacon> beacons = new ArrayList<Beacon>();
    protected List<FeatureReference> activities = new ArrayList<FeatureReference>();
    protected SensorData weather = new SensorData();

    protected ContextProvider(Context context) {
        this.context = context;
    }

    protected abstract void fetchBeacons();

    protected abstract void fetchActivities();

    protected abstract void fetchWeather();

    public void refresh() {
        fetchBeacons();
        fetchActivities();
        fetchWeather();
    }

    /**
     * A trail node holding the context gathered so far.
     */
    public TrailNode snapshot() {
        TrailNode node = new TrailNode();
        node.beacons = beacons;
        node.deviceActivity = activities;
        node.sensor = weather;
        return node;
    }
}
