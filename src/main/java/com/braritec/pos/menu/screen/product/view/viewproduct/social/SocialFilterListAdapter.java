/*
 * Adapter for the horizontal row of reaction filters. Each row shows a label, a description and a
 * compact count taken from its FilterEntity, an icon when the type has one, and a normal or
 * focused tab marker. A tap is forwarded with the item and its bind-time position to the
 * OnSocialFilterAction listener, which owns selection; the adapter only draws the isSelected flag
 * it is given.
 */
package com.braritec.pos.menu.screen.product.view.viewproduct.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.menu.screen.product.view.viewproduct.social.model.FilterEntity;
import com.braritec.pos.util.NumberFormatHelper;

import java.util.List;

public class SocialFilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FilterEntity> mItems;
    private Context mContext;
    private OnSocialFilterAction mOnAction;

    public SocialFilterListAdapter(Context context, List<FilterEntity> items){
        mContext = context;
        mItems = items;
    }

    /**
     * Optional; taps are dropped while no listener is set.
     */
    public void setOnItemAction(OnSocialFilterAction mOnAction) {
        this.mOnAction = mOnAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_social_filter, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterEntity item = getItem(position);
        ((ItemHolder) holder).bind(item, position);
    }

    private FilterEntity getItem(int position){
        return mItems == null?null:mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Neither clear nor setData notifies the RecyclerView, so callers must call
     * notifyDataSetChanged afterwards. clear empties the list object itself, which is the same
     * list the caller passed in.
     */
    public void clear(){
        mItems.clear();
    }
    public void setData(List<FilterEntity> items){
        mItems = items;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the row, not the filter.
        return position;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView tvLabel;
        private final TextView tvDescription;
        private final TextView tvCount;
        private final ImageView imgIcon;
        private final View viewTabNormal;
        private final View viewTabFocus;

        public ItemHolder(View v) {
            super(v);
            mRootView = v;
            tvLabel = (TextView) mRootView.findViewById(R.id.tvLabel);
            tvDescription = (TextView) mRootView.findViewById(R.id.tvDescription);
            tvCount = (TextView) mRootView.findViewById(R.id.tvCount);
            imgIcon = (ImageView) mRootView.findViewById(R.id.imgIcon);
            viewTabNormal = mRootView.findViewById(R.id.viewTabNormal);
            viewTabFocus = mRootView.findViewById(R.id.viewTabFocus);
        }

        public void bind(FilterEntity item, int position) {
            tvLabel.setText(item.getLabel());

            tvDescription.setText(FilterEntity.getDescription(item.getFilterType()));

            tvCount.setText(NumberFormatHelper.coolNumberFormat(item.getCount()));

            // A resource id of 0 means the type has no icon, and the view is removed from layout
            // with GONE.
            if (FilterEntity.getReactionIcon(item.getFilterType()) !=0 ){
                imgIcon.setVisibility(View.VISIBLE);
                imgIcon.setImageResource(FilterEntity.getReactionIcon(item.getFilterType()));
            } else {
                imgIcon.setVisibility(View.GONE);
            }

            // Selected state lets a state-list icon drawable show its highlighted form.
            imgIcon.setSelected(item.isSelected());

            // Exactly one tab marker is visible; INVISIBLE keeps the hidden one's space so the row
            // width does not change on selection.
            if (item.isSelected()){
                viewTabNormal.setVisibility(View.INVISIBLE);
                viewTabFocus.setVisibility(View.VISIBLE);
            } else {
                viewTabNormal.setVisibility(View.VISIBLE);
                viewTabFocus.setVisibility(View.INVISIBLE);
            }

            // The listener captures item and position from this bind, so the reported position is
            // the one from the last bind.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAction!=null){
                        mOnAction.onClickSocialFilter(item, position);
                    }
                }
            });

        }

    }

    public interface OnSocialFilterAction {
        void onClickSocialFilter(FilterEntity item, int position);
    }

}
