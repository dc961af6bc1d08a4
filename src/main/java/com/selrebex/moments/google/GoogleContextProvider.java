/*
 * Supplies device context to the ContextProvider base class using Google Play services. It
 * connects a GoogleApiClient with the Awareness and ActivityRecognition APIs once, at
 * construction, and uses the Awareness snapshot API to refresh nearby beacons, detected activities
 * and weather. Because connect() is asynchronous, each fetch method returns with no request until
 * the client reports it is connected. Results arrive in callbacks that build fresh model objects
 * and then replace the inherited beacons, activities and weather fields. A failed snapshot status
 * leaves the previous value in place.
 */
package com.selrebex.moments.google;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.snapshot.BeaconStateResult;
import com.google.android.gms.awareness.snapshot.DetectedActivityResult;
import com.google.android.gms.awareness.snapshot.WeatherResult;
import com.google.android.gms.awareness.state.BeaconState;
import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.DetectedActivity;
import com.selrebex.moments.google.types.DeviceActivityType;
import com.selrebex.moments.google.types.WeatherType;
import com.selrebex.moments.model.Beacon;
import com.selrebex.moments.model.FeatureReference;
import com.selrebex.moments.model.SensorData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GoogleContextProvider extends ContextProvider
{
	/**
	 * Only beacons whose namespace and attachment type match one of these two pairs are reported
	 * in the snapshot.
	 */
	private final List<BeaconState.TypeFilter> beaconFilters = Arrays.asList(
		BeaconState.TypeFilter.with("my.beacon.namespace", "my-attachment-type"),
		BeaconState.TypeFilter.with("my.other.namespace", "my-attachment-type"));
	private final GoogleApiClient apiClient;

	public GoogleContextProvider(Context context)
	{
		super(context);
		
		apiClient = new GoogleApiClient.Builder(context)
			.addApi(Awareness.API)
			.addApi(ActivityRecognition.API)
			.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks()
			{
				@Override
				public void onConnected(Bundle bundle)
				{
				}

				@Override
				public void onConnectionSuspended(int i)
				{
				}
			})
			.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener()
			{
				@Override
				public void onConnectionFailed(ConnectionResult connectionResult)
				{
					new StringBuilder().append("GoogleAware failed: ").append(connectionResult.toString());
				}
			})
			.build();
		
		// Returns at once; the fetch methods return without data until the connection completes.
		apiClient.connect();
	}

	@Override
	protected final void fetchBeacons()
	{
		if (!apiClient.isConnected())
		{
			Log.w("GoogleContextAwareProvider", "Google API Client not connected");
			return;
		}
		
		// getDefaultAdapter returns null on a device without Bluetooth; in that case, or when
		// Bluetooth is off, no beacon request is sent.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		boolean bluetoothEnabled = (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) ? true : false;
		if (!bluetoothEnabled)
			return;
		
		try
		{
			// Thrown with a SecurityException when the permission the beacon snapshot needs is
			// missing; it is logged and the beacon list is left unchanged.
			Awareness.SnapshotApi.getBeaconState(apiClient, beaconFilters).setResultCallback(new ResultCallback()
			{
				@Override
				public void onResult(Result result)
				{
					// The cast holds because this callback is attached to the getBeaconState
					// result.
					BeaconStateResult beaconResult = (BeaconStateResult) result;
					if (beaconResult.getStatus().isSuccess())
					{
						BeaconState beaconState = beaconResult.getBeaconState();
						if (beaconState != null)
						{
							List<Beacon> newBeacons = new ArrayList<Beacon>();
							for (BeaconState.BeaconInfo beacon : beaconState.getBeaconInfo())
							{
								Beacon trailBeacon = new Beacon();
								trailBeacon.nameSpace = beacon.getNamespace();
								trailBeacon.type = beacon.getType();
								newBeacons.add(trailBeacon);
							}
							// The new list is built completely before it replaces the field in one
							// assignment, so readers never see a half-filled list.
							synchronized (beacons)
							{
								beacons = newBeacons;
							}
						}
						else
							Log.e("GoogleContextAwareProvider", "Beacon state is null");
					}
				}
			});
		}
		catch (SecurityException e)
		{
			Log.e("GoogleContextAwareProvider", "Permission not granted to get beacon");
			return;
		}
	}

	@Override
	protected final void fetchActivities()
	{
		if (!apiClient.isConnected())
		{
			Log.w("GoogleContextAwareProvider", "Google API Client not connected");
			return;
		}

		Awareness.SnapshotApi.getDetectedActivity(apiClient).setResultCallback(new ResultCallback()
		{
			@Override
			public void onResult(Result result)
			{
				DetectedActivityResult detectedActivityResult = (DetectedActivityResult) result;
				if (detectedActivityResult.getStatus().isSuccess())
				{
					// A null or empty list keeps the previous activities.
					List<DetectedActivity> probableActivities = detectedActivityResult.getActivityRecognitionResult().getProbableActivities();
					if (probableActivities != null && probableActivities.size() > 0)
					{
						List<FeatureReference> newActivities = new ArrayList<FeatureReference>();
						for (DetectedActivity probableActivity : probableActivities)
						{
							FeatureReference fref = new FeatureReference();
							// id and name come from DeviceActivityType.fromType for the numeric
							// Play services activity type. weight is the confidence, which
							// ActivityRecognition reports from 0 to 100.
							DeviceActivityType deviceActivity = DeviceActivityType.fromType(probableActivity.getType());
							fref._id = deviceActivity.id;
							fref.name = deviceActivity.name;
							fref._type = "DeviceActivity";
							fref.weight = probableActivity.getConfidence();
							newActivities.add(fref);
							synchronized (activities)
							{
								activities = newActivities;
							}
						}
					}
				}
			}
		});
	}

	@Override
	protected final void fetchWeather()
	{
		if (!apiClient.isConnected())
		{
			Log.w("GoogleContextAwareProvider", "Google API Client not connected");
			return;
		}
		
		try
		{
			Awareness.SnapshotApi.getWeather(apiClient).setResultCallback(new ResultCallback()
			{
				@Override
				public void onResult(Result result)
				{
					WeatherResult weatherResult = (WeatherResult) result;
					if (weatherResult.getStatus().isSuccess())
					{
						Weather weather = weatherResult.getWeather();
						if (weather != null)
						{
							SensorData reading = new SensorData();
							// All three temperatures are requested in Celsius. Humidity is the
							// relative humidity reported by the Weather snapshot.
							reading.temp = weather.getTemperature(Weather.CELSIUS);
							reading.feelsLikeTemperature = weather.getFeelsLikeTemperature(Weather.CELSIUS);
							reading.dewPoint = weather.getDewPoint(Weather.CELSIUS);
							reading.humidity = weather.getHumidity();
							int[] conditions = weather.getConditions();
							// Without reported conditions, reading.weather stays unset.
							if (conditions != null && conditions.length > 0)
							{
								// The whole conditions array is handed to WeatherType.get, which
								// returns a single type that becomes the reading's weather
								// reference.
								WeatherType weatherType = WeatherType.get(conditions);
								FeatureReference fref = new FeatureReference();
								fref._id = weatherType.id;
								fref._type = "Weather";
								fref.name = weatherType.name;
								reading.weather = fref;
							}
							// Replaces the inherited weather field with the new reading. Here the
							// outer-class qualifier is needed because the local variable weather
							// hides the field.
							synchronized (GoogleContextProvider.this.weather)
							{
								GoogleContextProvider.this.weather = reading;
							}
						}
						return;
					}
				}
			});
		}
		catch (SecurityException e)
		{
			Log.e("GoogleContextAwareProvider", "Permission not granted to get weather information");
			return;
		}
	}
}
