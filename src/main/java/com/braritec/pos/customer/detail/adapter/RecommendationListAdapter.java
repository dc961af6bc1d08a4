/*
 * Lists recommendation entries built from SocialItem objects in a RecyclerView. Each row shows a
 * title, description, time, photo and an optional reaction icon. Every element gets a row, and a
 * row tap is passed with its position to the OnRecommendItemAction set through setOnItemAction.
 * setData and clear change the list without notifying the RecyclerView, so the caller must refresh
 * it afterwards.
 */
package com.braritec.pos.customer.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.social.SocialItem;
import com.braritec.pos.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SocialItem> mItems;
    private OnRecommendItemAction mOnAction;
    private LanguageInfo languageInfo;

    /**
     * The list reference is held as given, so the caller's later changes to it show up on the next
     * refresh.
     */
    public RecommendationListAdapter(Context context, List<SocialItem> items) {
        mContext = context;
        mItems = items;
    }

    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }

    public void setOnItemAction(OnRecommendItemAction onAction) {
        mOnAction = onAction;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recomend, parent, false);
        return new ItemHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SocialItem item = getItem(position);
        ((ItemHolder) holder).bind(item, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions; an id identifies a row only until the list changes.
        return position;
    }

    private SocialItem getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size is read without a check; an empty list shows no
        // rows.
        return mItems.size();
    }

    public void clear() {
        // Empties the same list object the caller passed in, so the caller's reference becomes
        // empty too.
        mItems.clear();
    }

    public void setData(List<SocialItem> items) {
        // Replaces the list; notifyDataSetChanged must follow for the rows to update.
        mItems = items;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final View mRootView;

        private final TextView tvName;
        private final ImageView imgPhoto;
        private final ImageView imgRecommendType;
        private final TextView tvDescription;
        private final TextView tvTime;

        public ItemHolder(@NonNull View rootView) {
            super(rootView);
            mRootView = rootView;

            tvName = rootView.findViewById(R.id.tvName);
            imgPhoto = rootView.findViewById(R.id.imgPhoto);
            imgRecommendType = rootView.findViewById(R.id.imgRecommendType);
            tvDescription = rootView.findViewById(R.id.tvDescription);
            tvTime = rootView.findViewById(R.id.tvTime);
        }

        public void bind(final SocialItem item, final int position) {
            tvName.setText(item.getTitle());
            tvDescription.setText(item.getDescription());
            tvTime.setText(item.getTime());
            // The photo url goes to the shared ImageLoader with the NULL_IMG_OPTIONS_CACHE
            // options, and the loaded image replaces whatever the recycled view showed.
            ImageLoader.getInstance().displayImage(item.getPhoto(), imgPhoto, ImageLoaderHelper.NULL_IMG_OPTIONS_CACHE);
            // An icon of 0 means none. The image view is then cleared, so a recycled row does not
            // keep its previous icon.
            if (item.getReactIcon() != 0) {
                imgRecommendType.setImageResource(item.getReactIcon());
            } else {
                imgRecommendType.setImageDrawable(null);
            }
            // Set again on each bind, so the callback gets this row's item and position. mOnAction
            // is read at tap time, so a listener set after binding still receives taps.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAction != null) {
                        mOnAction.onClickRecommendItem(item, position);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the screen to react to a tapped recommendation; position is the one the row
     * had when it was last bound.
     */
    public interface OnRecommendItemAction {
        void onClickRecommendItem(SocialItem item, int position);
    }
}
