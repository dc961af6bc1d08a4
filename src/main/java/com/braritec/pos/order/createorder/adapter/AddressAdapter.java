/*
 * Serves address suggestions to a RecyclerView and acts as its own Filter. performFiltering runs
 * off the main thread over the saved addresses. publishResults then replaces the shown list and
 * starts a place search for the keyword. Place answers append to that list as they arrive.
 * mKeyword, set in publishResults, is the shared state that lets late answers for an older keyword
 * be dropped.
 */
package com.braritec.pos.order.createorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.order.createorder.screen.AddAddressFragment.AddressForCustomer;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Address suggestions for a delivery order. Filtering by the typed text lists the customer's saved
 * addresses that contain it, then the places found for it, each with its coordinates.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> implements Filterable {

    /**
     * The source for every filter pass; the adapter never adds to or removes from it.
     */
    private final List<AddressForCustomer> mCustomerAddresses;
    private final GeoDataClient mGeoDataClient;
    /**
     * Replaced by each publishResults and appended to by place lookups. getListAddress hands out
     * this same list.
     */
    private List<AddressForCustomer> mListAddress;
    private String mKeyword = "";
    private OnItemClickListener mOnItemClickListener;

    public AddressAdapter(Context context, List<AddressForCustomer> customerAddresses) {
        // A null list becomes empty, so the filter loop needs no null check.
        mCustomerAddresses = customerAddresses == null ? new ArrayList<>() : customerAddresses;
        mListAddress = new ArrayList<>(mCustomerAddresses);
        mGeoDataClient = Places.getGeoDataClient(context, null);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The suggestions shown now, saved addresses first.
     */
    public List<AddressForCustomer> getListAddress() {
        return mListAddress;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AddressForCustomer address = mListAddress.get(position);
        holder.tvAddress.setText(address.getAddress());
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(address);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListAddress.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both the keyword and each address are lowercased with the default locale. An
                // empty keyword matches every saved address with non-null text, since contains("")
                // is true. For example, "Main " becomes "main" and matches "12 Main St".
                String keyword = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                List<AddressForCustomer> matches = new ArrayList<>();
                for (AddressForCustomer address : mCustomerAddresses) {
                    // Saved addresses whose text is null never appear in the results.
                    if (address.getAddress() != null && address.getAddress().toLowerCase(Locale.getDefault()).contains(keyword)) {
                        matches.add(address);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Trimmed but not lowercased, so the place search gets the text with the user's
                // own casing.
                mKeyword = constraint == null ? "" : constraint.toString().trim();
                // Copied so that later appends from findPlaces never touch the list held in the
                // filter results.
                mListAddress = new ArrayList<>((List<AddressForCustomer>) results.values);
                notifyDataSetChanged();
                // Called after the refresh, so the saved matches show at once and places are
                // appended below them.
                findPlaces(mKeyword);
            }
        };
    }

    /**
     * Adds the places found for the keyword, each resolved to its coordinates. Answers for an
     * older keyword are dropped.
     */
    private void findPlaces(final String keyword) {
        // A blank keyword shows only the saved addresses.
        if (keyword.isEmpty()) {
            return;
        }
        mGeoDataClient.getAutocompletePredictions(keyword, null, null).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }
            // If the user typed again before this answer came back, mKeyword has changed, so the
            // predictions are released unused.
            if (!keyword.equals(mKeyword)) {
                task.getResult().release();
                return;
            }
            for (AutocompletePrediction prediction : task.getResult()) {
                final String text = prediction.getPrimaryText(null) + ", " + prediction.getSecondaryText(null);
                // One lookup per prediction. The answers can arrive in any order, so place rows
                // need not follow prediction order. The keyword is checked again because it may
                // have changed while waiting.
                mGeoDataClient.getPlaceById(prediction.getPlaceId()).addOnCompleteListener(placeTask -> {
                    if (placeTask.isSuccessful() && keyword.equals(mKeyword) && placeTask.getResult().getCount() > 0) {
                        Place place = placeTask.getResult().get(0);
                        mListAddress.add(new AddressForCustomer(place.getLatLng().latitude, place.getLatLng().longitude, text, null));
                        notifyDataSetChanged();
                    }
                    // The place buffer is released whether or not a row was added.
                    if (placeTask.isSuccessful()) {
                        placeTask.getResult().release();
                    }
                });
            }
            // Safe to release here because each prediction's text and place ID were read inside
            // the loop.
            task.getResult().release();
        });
    }

    public interface OnItemClickListener {
        void onItemClick(AddressForCustomer customerAddress);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvAddress;

        ViewHolder(View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_customer_address);
        }
    }
}
