/*
 * Backs the search result list. It holds Location items, binds each one's short and long name into
 * a row, and reports a tapped row through the OnClickLocation listener, which the search fragment
 * sets to itself.
 */
package com.braritec.pos.signup.searchbussiness;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.events.model.Location;

import java.util.ArrayList;
import java.util.List;

public class SearchBusinessAdapter extends RecyclerView.Adapter<SearchBusinessAdapter.ItemHolder> {
    private static final int MAX_RESULTS =10 ;
    OnClickLocation onClickLocation;
    private Context mContext;
    /**
     * Replaced by a new list on every setData, so the list passed in is copied rather than kept.
     */
    private List<Location> mLocations = new ArrayList<>();

    public SearchBusinessAdapter(Context mContext) {
        this.mContext = mContext;
        initLocations();
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<Location> getLocations() {
        return mLocations;
    }

    public void setOnClickLocation(OnClickLocation onClickLocation) {
        this.onClickLocation = onClickLocation;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_signup_bussiness_search, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        Location location = getItemAt(i);
        itemHolder.bind(location);
    }

    private void initLocations() {
        mLocations = new ArrayList<>();
    }

    private Location getItemAt(int position) {

        return mLocations.get(position);
    }

    @Override
    public int getItemCount() {
        return mLocations.size();
    }

    /**
     * Does not notify the RecyclerView, so callers must call notifyDataSetChanged afterwards, as
     * the search fragment does. A null argument would make addAll throw.
     */
    public void setData(List<Location> locations) {
        initLocations();
        mLocations.addAll(locations);

    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever the data is replaced.
        return position;
    }

    interface OnClickLocation {
        void onClick(Location location);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView tvSearchTitle, tvSearchContent;

        public ItemHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            tvSearchTitle = itemView.findViewById(R.id.tvSearchTitle);
            tvSearchContent = itemView.findViewById(R.id.tvSearchContent);

        }

        public void bind(final Location location) {
            // The listener is attached again on every bind, so a recycled row reports the location
            // it now shows. The null check happens at tap time, so a listener set after binding
            // still works.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickLocation != null) onClickLocation.onClick(location);
                }
            });
            tvSearchTitle.setText(location.getShortName());
            tvSearchContent.setText(location.getLongName());
        }
    }
}
