package com.braritec.pos.setting.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.OnSingleClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo gallery as image tiles, each with a delete icon, including an add-new
 * placeholder tile. Each bind loads the tile image and sets the click handlers. These pass the
 * tile's URL to the caller's OnClickListener, or ask it to add a new photo when the tile is the
 * placeholder. The adapter keeps a reference to the caller's list rather than a copy.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    private static final String TAG = GalleryAdapter.class.getSimpleName();
    /**
     * The constructor replaces this list with the caller's list, so later changes to that list
     * show after a notify.
     */
    public List<GalleryInfo> listGallery = new ArrayList<>();
    public Context mContext;
    private OnClickListener onClickListener;

    public GalleryAdapter(Context context, List<GalleryInfo> item, OnClickListener listener) {
        this.mContext = context;
        Log.v(TAG, "reason Size: " + item.size());
        this.listGallery.clear();
        this.listGallery = item;
        this.onClickListener = listener;

    }

    @Override
    public int getItemCount() {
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
        // The placeholder tile hides its delete icon. INVISIBLE keeps the icon's space, so all
        // tiles keep the same layout.
        if (galleryInfo.isAddNew) {
            holder.imgDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.imgDelete.setVisibility(View.VISIBLE);
            // An image is loaded only when the entry has a non-empty URL, and the no-cache options
            // are used.
            if (!TextUtils.isEmpty(listGallery.get(position).getUrlPhoto())) {
                ImageLoader.getInstance().displayImage(galleryInfo.getUrlPhoto(), holder.imgGallery, ImageLoaderHelper.IMG_OPTIONS_NO_CACHE);
            }
        }
        // The handlers are set again on every bind because each one captures the entry bound at
        // this position.
        holder.imgDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onDeletePhoto(galleryInfo.getUrlPhoto());
                }
            }
        });
        // A tap on the image either asks for a new photo on the placeholder tile or sends the
        // photo's URL for editing.
        holder.imgGallery.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onClickListener != null) {
                    if(galleryInfo.isAddNew)
                        onClickListener.onAddNewPhoto();
                    else onClickListener.onEditPhoto(galleryInfo.getUrlPhoto());
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgGallery;
        public ImageView imgDelete;

        public MyViewHolder(View view) {
            super(view);

            imgGallery = view.findViewById(R.id.imgGallery);
            imgDelete = view.findViewById(R.id.imgDelete);
        }
    }

    public interface OnClickListener {
        void onDeletePhoto(String url);

        void onEditPhoto(String url);

        void onAddNewPhoto();
    }

    /**
     * One gallery tile: a photo URL, or a placeholder when isAddNew is true.
     */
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
