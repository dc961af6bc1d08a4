package com.braritec.pos.setting.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.setting.SettingFragmentV2;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.OnSingleClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows at most four gallery tiles on the main settings screen. When there are more than four
 * entries, the tile at SettingFragmentV2.MAX_PHOTO_OF_GALLERY carries a count badge.
 * checkMaxShowPhoto decides both the badge and what a tap does: while the gallery holds four
 * entries or fewer a tap edits the photo, and beyond that a tap opens the full gallery.
 * Placeholder tiles always ask the listener to add a photo.
 */
public class GalleryOnMainSettingAdapter extends RecyclerView.Adapter<GalleryOnMainSettingAdapter.MyViewHolder> {

    private static final String TAG = GalleryOnMainSettingAdapter.class.getSimpleName();
    public List<GalleryInfo> listGallery = new ArrayList<>();
    public Context mContext;
    private OnClickListener onClickListener;

    public GalleryOnMainSettingAdapter(Context context, List<GalleryInfo> item, OnClickListener listener) {
        this.mContext = context;
        Log.v(TAG, "reason Size: " + item.size());
        this.listGallery.clear();
        this.listGallery = item;
        this.onClickListener = listener;

    }

    @Override
    public int getItemCount() {
        // The display is capped at four tiles. With seven entries only positions 0 to 3 are bound,
        // and the rest are reached through onShowGallery.
        if(listGallery.size() > 4)
            return 4;
        return listGallery.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final GalleryInfo galleryInfo = listGallery.get(position);
        // For any non-add entry with a URL, the tile displays the entry's own URL.
        if (!galleryInfo.isAddNew && !TextUtils.isEmpty(listGallery.get(position).getUrlPhoto())) {
            ImageLoader.getInstance().displayImage(galleryInfo.getUrlPhoto(), holder.imgGallery, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
        }

        // The badge appears only on the tile at MAX_PHOTO_OF_GALLERY and only when there are more
        // than four entries. With seven entries the badge reads 6, which is the list size minus
        // one.
        if (position == SettingFragmentV2.MAX_PHOTO_OF_GALLERY && checkMaxShowPhoto()) {
            holder.llCountPhoto.setVisibility(View.VISIBLE);
            holder.tvCountPhoto.setText(String.valueOf(listGallery.size() - 1));
        } else {
            // The badge is hidden explicitly, because a recycled view may still be showing it from
            // an earlier bind.
            holder.llCountPhoto.setVisibility(View.GONE);
        }

        // The handler is set again on every bind because it captures this position's entry.
        holder.imgGallery.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onClickListener != null) {
                    // When there are more than four entries, every non-placeholder tile opens the
                    // full gallery instead of the edit screen, not just the tile with the badge.
                    if(galleryInfo.isAddNew)
                        onClickListener.onAddNewPhoto(position);
                    else if(!checkMaxShowPhoto())
                        onClickListener.onEditPhoto(galleryInfo.getUrlPhoto());
                    else onClickListener.onShowGallery();
                }
            }
        });
    }


    /**
     * Whether the gallery holds more photos than the four shown.
     */
    public boolean checkMaxShowPhoto(){
        if(!listGallery.isEmpty())
            return listGallery.size() > 4;
        return false;
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when entries shift.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgGallery;
        public View llCountPhoto;
        public TextView tvCountPhoto;

        public MyViewHolder(View view) {
            super(view);

            imgGallery = view.findViewById(R.id.imgGallery);
            llCountPhoto = view.findViewById(R.id.llCountPhoto);
            tvCountPhoto = view.findViewById(R.id.tvCountPhoto);
        }
    }

    public interface OnClickListener {
        void onAddNewPhoto(int position);

        void onEditPhoto(String url);

        void onShowGallery();
    }

    public static class GalleryInfo {
        public String urlPhoto;
        public boolean isAddNew;

        public GalleryInfo(String url, boolean isAddNew) {
            this.urlPhoto = url;
            this.isAddNew = isAddNew;
        }

        public String getUrlPhoto() {
            return urlPhoto;
        }

        public void setUrlPhoto(String urlPhoto) {
            this.urlPhoto = urlPhoto;
        }

        public boolean isAddNew() {
            return isAddNew;
        }

        public void setAddNew(boolean addNew) {
            isAddNew = addNew;
        }
    }
}
