/*
 * Holds a single process-wide switch that says whether tracking is on, fetched once from the
 * server's trail config endpoint while the object is built. getInstance creates the object lazily,
 * and the constructor then runs a blocking GET on the calling thread. Only a 200 or 204 reply
 * whose JSON body has no trackingMode, or a trackingMode other than PAUSE, turns tracking on; any
 * other status, network error or parse error turns it off. reset drops the instance so the next
 * getInstance call fetches the config again. hasCustomFields is separate: it serializes any object
 * and checks its top-level JSON keys against knownKeys.
 */
package com.selrebex.moments;

import android.content.Context;

import com.braritec.pos.constant.Constant;

import com.selrebex.moments.auth.ApiKeys;
import com.selrebex.moments.transport.JsonSerializer;
import com.selrebex.moments.util.DeviceIds;
import com.selrebex.moments.util.InstanceRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingConfig
{
	// JSON keys of the known model fields; any other key counts as a custom field
	private static final List<String> knownKeys =
		Arrays.asList("address", "appdata", "apppackage", "audiodata", "beacon", "contextaware", "devicedata", "errorcause", "error",
			"errortracking", "featurereference", "geodata", "geojsonobject", "geopt", "georeference", "imagemeta", "mediadata", "networkdata",
			"nocontent", "occurrencereference", "place", "placereference", "sensordata", "storagedata", "telephonydata", "tracking",
			"trailnode", "trailquery", "trailsearchresponse", "useractivity", "videodata", "virtuallocation", "weather", "wifidata",
			"appstate", "typeenum", "street", "unit", "locality", "region", "postalCode", "country", "formatted", "id", "name", "bundle",
			"ver", "publisher", "cat", "sectioncat", "pagecat", "keyword", "tag", "privacypolicy", "paid", "firstInstall", "lastUpdate",
			"lastSeen", "title", "album", "artist", "composer", "year", "duration", "size", "bookmark", "isalarm", "ismusic", "ispodcast",
			"isnotification", "isringtone", "nameSpace", "type", "beacons", "places", "deviceActivity", "ua", "dnt", "lmt", "ip", "ipv6",
			"devicetype", "make", "model", "os", "osv", "hwv", "h", "w", "language", "connectiontype", "power", "battery", "vni", "ifa",
			"didsha1", "dpidmd5", "dpidsha1", "imei", "imeimd5", "imeisha1", "odin", "openudid", "idfa", "idfamd5", "idfasha1", "idfatracking",
			"androidid", "androididmd5", "androididsha1", "googleadid", "googlednt", "coppa", "ppi", "pxratio", "sdkv", "path", "expected",
			"rule", "value", "status", "message", "cause", "tracking", "session", "_id", "_type", "weight", "haccuracy", "vaccuracy", "floor",
			"course", "speed", "lat", "lon", "altitude", "address", "city", "state", "knownName", "url", "caption", "height", "width",
			"audio", "video", "mobileRx", "mobileTx", "totalRx", "totalTx", "from", "to", "startDate", "types", "locale", "websiteUri",
			"phoneNumber", "rating", "priceLevel", "likelihood", "location", "geo", "logo", "category", "function", "domain", "count",
			"runtime", "fieldset", "orientation", "lighting", "motion", "temp", "feelsLikeTemperature", "dewPoint", "humidity", "weather",
			"barometer", "lumen", "class", "accel", "brightness", "proximity", "genre", "ambience", "activity", "available", "total",
			"countryCode", "simOperator", "carrierName", "networkOperator", "networkOperatorName", "networkType", "phoneType", "simState",
			"foreground", "online", "mode", "action", "my", "created", "endDate", "at", "event", "placeHits", "sensor", "device", "app",
			"inAppTag", "ctx", "packages", "sysPackages", "media", "network", "storage", "aware", "telephony", "wifi", "limit", "stats",
			"query", "data", "confidence", "displayname", "description", "mimetype", "platform", "temperature", "conditions", "SSID", "BSSID",
			"level", "frequency");

	/**
	 * Null until the first getInstance call, and null again after reset.
	 */
	private static TrackingConfig instance = null;

	private Context context = null;
	/**
	 * Set in the constructor from DeviceIds; fillPlaceholders needs it, and apiKey, to be non-null
	 * to build a URL.
	 */
	String deviceId = null;
	private String apiKey = null;

	/**
	 * Set on every path of the constructor: true only on the success path described above, false
	 * on every error path.
	 */
	boolean trackingEnabled;

	private TrackingConfig(Context context)
	{
		this.context = context;
		deviceId = DeviceIds.getDeviceId(context);
		apiKey = ApiKeys.getApiKey(context);

		HttpURLConnection connection = null;
		try
		{
			// fillPlaceholders swaps the literal tokens mApiKey and mDeviceId for the values read
			// just above, so both reads have to come before this line.
			String strURL = fillPlaceholders(Constant.SERVER + "/v2/trail/config?api_key=mApiKey&device=mDeviceId");
			URL url = new URL(strURL);
			connection = (HttpURLConnection) url.openConnection();

			// Only the connect phase is limited to 2 seconds; no read timeout is set, so reading
			// the response is not bounded here.
			connection.setConnectTimeout(2000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("User-Agent", "Sample Demo App");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Accept", "*/*");
			connection.setDoInput(true);

			// getResponseCode sends the request and blocks until the status line arrives.
			int response = connection.getResponseCode();
			switch (response)
			{
			// 200 and 204 share one path; a 204 usually has an empty body, which readBytes returns
			// as null.
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_NO_CONTENT:

				InputStream in = connection.getInputStream();
				byte[] body;
				try
				{
					body = readBytes(in);
				}
				finally
				{
					in.close();
				}
				// an empty body (e.g. 204) carries no tracking mode
				String result = body == null ? "{}" : new String(body);
				// A body that is not a JSON object throws JSONException, which the catch below
				// turns into tracking off.
				JSONObject obj = new JSONObject(result);

				// A missing trackingMode key enables tracking; "PAUSE" turns it off. When the key is
				// present, its value must be a JSON string, since it is cast directly.
				if (!obj.has("trackingMode"))
					trackingEnabled = true;
				else
					trackingEnabled = ((String) obj.get("trackingMode")).equalsIgnoreCase("PAUSE") ? false : true;
				break;

			// Any other status, such as 404 or 500, disables tracking without reading the body.
			default:
				trackingEnabled = false;
				break;
			}
		}
		catch(UnknownHostException ex)
		{
			// UnknownHostException is a subclass of IOException, so it has to be caught first;
			// this branch disables tracking without printing a stack trace.
			trackingEnabled = false;
		}
		catch (IOException ex)
		{
			trackingEnabled = false;
			ex.printStackTrace();
		}
		catch (JSONException e)
		{
			trackingEnabled = false;
			e.printStackTrace();
		}
		finally
		{
			// Runs on success and on every caught failure, so the connection is always released.
			if (connection != null)
				connection.disconnect();
		}
		// Runs after the fetch whether it succeeded or failed, because the exceptions above are
		// caught.
		InstanceRegistry.register(TrackingConfig.class);
	}

	/**
	 * The context is used only when no instance exists yet; later calls return the cached object
	 * and ignore their argument.
	 */
	public static TrackingConfig getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new TrackingConfig(context);
		}

		return instance;
	}

	/**
	 * The next getInstance builds a new object and sends the config request again.
	 */
	public static void reset()
	{
		instance = null;
	}

	/**
	 * Returns true as soon as one top-level key is not in knownKeys; nested keys are not checked.
	 * For example, {"lat":1,"mood":"x"} gives true because of "mood". A serialization or parse
	 * error gives false.
	 */
	public static boolean hasCustomFields(Object object)
	{
		try
		{
			JsonSerializer serializer = new JsonSerializer();
			Object json = serializer.toJsonValue(object);
			JSONObject jsonObject = new JSONObject(String.valueOf(json));
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext())
			{
				String key = keys.next();
				// The match is exact and case-sensitive: "postalcode" would not match
				// "postalCode".
				if (!knownKeys.contains(key))
				{
					return true;
				}
			}
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Formats a local date-time with no zone or milliseconds; Locale.US keeps the digits ASCII
	 * whatever the device locale is.
	 */
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

	/**
	 * Returns null unless both ids are set. String.replace swaps every occurrence of each token,
	 * not just the first.
	 */
	final String fillPlaceholders(String url)
	{
		if (apiKey != null && deviceId != null)
		{
			String result = url.replace("mApiKey", apiKey);
			result = result.replace("mDeviceId", deviceId);
			return result;
		}
		return null;
	}

	// Reads the whole stream; returns null when nothing was read
	private static byte[] readBytes(InputStream in) throws IOException
	{
		ByteArrayOutputStream bao = null;
		// Reads in 512-byte chunks. The output stream is created only once data arrives, so an
		// empty stream returns null and the constructor maps that to "{}".
		byte[] ba = new byte[512];
		for (;;)
		{
			int len = in.read(ba);
			// read returns -1 at end of stream; 0 is not expected with a non-empty buffer, but it
			// is treated as the end as well.
			if (len <= 0)
				break;
			if (bao == null)
			{
				bao = new ByteArrayOutputStream(1024);
			}
			bao.write(ba, 0, len);
		}
		return (bao == null ? null : bao.toByteArray());
	}
}
