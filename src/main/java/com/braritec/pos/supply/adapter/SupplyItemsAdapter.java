/*
 * Shows SupplyModel entries either as grid cells or as list rows, depending on one mode for the
 * whole adapter. getItemViewType returns that mode for every position, so onCreateViewHolder
 * inflates the grid layout or the list layout. Both layouts are bound through SupplyViewHolder,
 * which fills in the name and the logo. Calling udpateViewType switches the mode and forces a full
 * rebind. Row clicks forward their position to the registered OnClickSupplyItemListener.
 */
package com.braritec.pos.supply.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.supply.model.SupplyModel;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SupplyItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_GRID = 0;

    public static final int VIEW_TYPE_LIST = 1;
    private Context mContext;
    private int mViewType;

    private OnClickSupplyItemListener mOnClickItemListener;
    private List<SupplyModel> mItems;

    public SupplyItemsAdapter(Context context, List<SupplyModel> items, int viewType) {
        this.mContext = context;
        this.mItems = items;
        this.mViewType = viewType;
    }

    /**
     * notifyDataSetChanged makes the RecyclerView rebind every row. Because getItemViewType now
     * returns the new mode, the rows are recreated with the other layout.
     */
    public void udpateViewType(int viewType) {
        this.mViewType = viewType;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so the grid and list layouts are never mixed in
        // one list.
        return mViewType;
    }

    public void setOnClickSupplyItemsListener(OnClickSupplyItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // VIEW_TYPE_GRID (0) inflates the grid cell and VIEW_TYPE_LIST (1) inflates the list row.
        switch (viewType) {
            case VIEW_TYPE_GRID:
                View viewGrid = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_supply_grid, parent, false);
                return new SupplyItemsAdapter.SupplyViewHolder(viewGrid);
            case VIEW_TYPE_LIST:
                View viewList = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_supply_list, parent, false);
                return new SupplyItemsAdapter.SupplyViewHolder(viewList);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SupplyModel items = mItems.get(position);
        ((SupplyItemsAdapter.SupplyViewHolder) holder).fillData(items);
        // Writes a verbose log entry each time a row is bound.
        Log.v(SupplyItemsAdapter.class.getName(), "position: " + position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * This empties the list the caller passed in, since the adapter holds that same reference, and
     * it does not notify the adapter.
     */
    public void clear() {
        mItems.clear();
    }

    class SupplyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameSupply;
        private ImageView imgSupply;
        private ImageView imgFake;

        public SupplyViewHolder(View view) {
            super(view);
            tvNameSupply = view.findViewById(R.id.tv_name_product);
            imgSupply = view.findViewById(R.id.img_product);
            imgFake = view.findViewById(R.id.imageView3);
        }

        public void fillData(SupplyModel items) {
            tvNameSupply.setText(items.getName());
            // When a logo is set, Universal Image Loader loads it into imgSupply with the default
            // options, and the placeholder is hidden. INVISIBLE keeps its layout space, so the
            // cell size does not change.
            if (!TextUtils.isEmpty(items.getLogo())) {
                imgFake.setVisibility(View.INVISIBLE);
                imgSupply.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(items.getLogo(), imgSupply, ImageLoaderHelper.DEFAULT_OPTIONS);
            }else {
                // With no logo, the placeholder image takes the logo's place.
                imgFake.setVisibility(View.VISIBLE);
                imgSupply.setVisibility(View.INVISIBLE);
            }


            // The background is reset to white on each bind, so a recycled view always starts from
            // the same color.
            itemView.setBackgroundColor(ContextCompat.getColor(SupplyItemsAdapter.this.mContext, R.color.white));

        }
    }

    /**
     * Strips quotes and square brackets, then returns the first comma-separated part. For example,
     * ["a.png","b.png"] becomes a.png,b.png, which gives a.png. The input "[,]" becomes ",", which
     * splits into no parts, so the method returns null, as it does for empty input.
     */
    public String getImgUrl(String string) {
        if (!TextUtils.isEmpty(string)) {
            string = string.replace("\"", "");
            string = string.replace("]", "");
            string = string.replace("[", "");
            String[] strings = string.split(",");
            if (strings.length > 0) {
                return strings[0];
            }
        }
        return null;
    }

    public interface OnClickSupplyItemListener {
        void onClickItem(int pos);
    }
}
