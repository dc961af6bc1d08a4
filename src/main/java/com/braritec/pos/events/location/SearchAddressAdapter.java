/*
 * Supplies the rows of a location search list that starts with a current-location entry, followed
 * by the places found for the typed text. Filtering calls the Google Geocoding web API
 * synchronously on the Filter's worker thread and keeps at most the first result. On the UI thread
 * it rebuilds the list from the current-location entry plus those results. Row taps go to an
 * optional OnClickLocation listener.
 */
package com.braritec.pos.events.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.events.model.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.ItemHolder> implements Filterable {

    private static final int MAX_RESULTS = 10;
    private Context mContext;
    /**
     * The live list handed out by getLocations. initLocations replaces it rather than clearing it,
     * so a reference taken earlier stops tracking the adapter's rows.
     */
    protected List<Location> mLocations = new ArrayList<>();
    OnClickLocation onClickLocation;

    public SearchAddressAdapter(Context context) {
        mContext = context;
        initLocations();
    }

    public List<Location> getLocations() {
        return mLocations;
    }

    public void setOnClickLocation(OnClickLocation onClickLocation) {
        this.onClickLocation = onClickLocation;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_location, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(getItemAt(position));
    }

    /**
     * Resets the list to a single current-location entry, whose long name is null and whose
     * coordinates are not set here.
     */
    protected void initLocations() {
        Location currentLocation = new Location();
        currentLocation.setCurrentLocation(true);
        currentLocation.setShortName(mContext.getString(R.string.CurrentLocation));
        currentLocation.setLongName(null);

        mLocations = new ArrayList<>();
        mLocations.add(currentLocation);
    }

    private Location getItemAt(int index) {
        return mLocations.get(index);
    }

    @Override
    public int getItemCount() {
        return mLocations.size();
    }

    /**
     * Ids are simply positions, so a row's id changes whenever the list is rebuilt.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                if (constraint != null) {
                    String keyword = constraint.toString();

                    List<Location> items = findLocations(keyword);
                    filterResults.values = items;
                    filterResults.count = items.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and rebuilds the list from scratch, so results from
                // earlier searches do not accumulate.
                initLocations();
                if (results.values != null) {
                    mLocations.addAll((Collection<Location>) results.values);
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Unlike publishResults this does not notify, so callers must call notifyDataSetChanged after
     * it.
     */
    public void setData(List<Location> predictions) {
        initLocations();
        mLocations.addAll(predictions);
    }

    private List<Location> findLocations(String keyword) {

        List<Location> locations = new ArrayList<>();

        // The keyword is form-encoded into the query, so Main St becomes Main+St.
        String url = "https://maps.googleapis.com/maps/api/geocode/json?address=" + URLEncoder.encode(keyword);
        BufferedReader in = null;

        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet();
            request.setURI(new URI(url));
            HttpResponse response = client.execute(request);
            in = new BufferedReader
                    (new InputStreamReader(response.getEntity().getContent()));

            // The whole response body is read line by line into one string before JSON parsing.
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();

            String page = sb.toString();

            JSONObject jsonObject = new JSONObject(page);
            JSONArray array = (JSONArray) jsonObject.get("results");

            // Only the first geocoding result is used, so the returned list holds zero or one
            // location, with both names set to its formatted address.
            if (array.length() > 0) {
                jsonObject = (JSONObject) array.get(0);
                String fomattedAddress = jsonObject.getString("formatted_address");

                JSONObject geometry = (JSONObject) jsonObject.get("geometry");
                JSONObject location = (JSONObject) geometry.get("location");
                // The coordinates come from the geometry.location object of that first result.
                double lat = (Double) location.get("lat");
                double lng = (Double) location.get("lng");

                Location locationInfo = new Location();
                locationInfo.setLat(lat);
                locationInfo.setLong(lng);
                locationInfo.setLongName(fomattedAddress);
                locationInfo.setShortName(fomattedAddress);

                locations.add(locationInfo);

                System.out.println("lat - " + lat + " , lon - " + lng);
            }

            System.out.println(page);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return locations;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView tvLocationName, tvLocationDetail;
        private final ImageView imgLocation;

        public ItemHolder(View itemView) {
            super(itemView);
            mRootView = itemView;

            imgLocation = (ImageView) itemView.findViewById(R.id.imgLocation);
            tvLocationName = (TextView) itemView.findViewById(R.id.tvLocationName);
            tvLocationDetail = (TextView) itemView.findViewById(R.id.tvLocationDetail);
        }

        public void bind(final Location location) {

            // The listener is reattached on each bind, so a recycled row reports the location it
            // now shows; with no OnClickLocation set, taps do nothing.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onClickLocation != null) {
                        onClickLocation.onClick(location);
                    }
                }
            });

            tvLocationName.setText(location.getShortName());
            tvLocationDetail.setText(location.getLongName());

            // Both branches set the icon and the detail visibility because holders are recycled
            // between the current-location row and search rows.
            if (location.isCurrentLocation()) {
                tvLocationDetail.setVisibility(View.GONE);
                imgLocation.setImageResource(R.drawable.event_ic_current_location);
            } else {
                imgLocation.setImageResource(R.drawable.event_ic_other_location);
                tvLocationDetail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callback for a tapped row; it receives the bound Location, including the current-location
     * entry.
     */
    public interface OnClickLocation {
        void onClick(Location location);
    }

}
