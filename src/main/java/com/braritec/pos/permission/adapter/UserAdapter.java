/*
 * RecyclerView adapter that shows staff as rows with an avatar, full name and short name, and
 * reports taps by adapter position through a single listener. Each row binds defensively against a
 * missing biz user or profile. The short name is only computed when a profile exists.
 */
package com.braritec.pos.permission.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.room.staff.StaffItem;
import com.braritec.pos.login.staff.adapter.StaffAdapter;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ItemAdapter";

    private final Context mContext;
    /**
     * The constructor replaces a null list with an empty one, so getItemCount is 0 instead of
     * throwing.
     */
    protected List<StaffItem> mItems;
    /**
     * The listener is optional; taps are ignored while it is null.
     */
    private OnClickItemOrderListener mOnClickItemOrderListener;


    public UserAdapter(Context context, List<StaffItem> items) {

        mContext = context;
        mItems = items == null ? new ArrayList<>() : items;
    }


    public void setOnOneItemClickListener(OnClickItemOrderListener listener) {
        mOnClickItemOrderListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        StaffItem storageItem = getItemAt(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(storageItem);

        // A fresh listener is installed on every bind, so a recycled view reports the position it
        // was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives
                // clicks.
                if (mOnClickItemOrderListener != null) {
                    mOnClickItemOrderListener.onClick(position);
                }
            }
        });

    }

    /**
     * No bounds check is done; the position must be within the current list.
     */
    private StaffItem getItemAt(int position) {

        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setData(List<StaffItem> items) {
        mItems = items;
    }

    /**
     * Row views are looked up once per holder and reused across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final View mRoot;
        private final CircleImageView imgAvatar;
        private final TextView tvName;
        private final TextView tvNameShort;

        public ViewHolder(View itemView) {

            super(itemView);

            mRoot = itemView;
            imgAvatar = mRoot.findViewById(R.id.imv_avatar);
            tvName = mRoot.findViewById(R.id.tv_name);
            tvNameShort = mRoot.findViewById(R.id.tv_name_short);


        }

        public void bind(StaffItem staffItem) {
            // The avatar is loaded only when the photo URL is non-empty; otherwise the view is cleared.
            boolean hasProfile = staffItem.getBizUser() != null && staffItem.getBizUser().getUser_profile() != null;
            String photo = hasProfile ? staffItem.getBizUser().getUser_profile().getPhoto() : null;
            if (!com.braritec.pos.util.TextUtils.isEmpty(photo)) {
                ImageLoader.getInstance().displayImage(photo, imgAvatar, ImageLoaderHelper.DEFAULT_OPTIONS);

            } else {
                ImageLoader.getInstance().displayImage(null, imgAvatar, ImageLoaderHelper.DEFAULT_OPTIONS);
            }
            tvName.setText(getFullName(staffItem));
            // Guarded by hasProfile because getShortName dereferences the profile without null
            // checks.
            tvNameShort.setText(hasProfile ? getShortName(staffItem) : "");
        }

    }

    public interface OnClickItemOrderListener {
        void onClick(int position);
    }

    /**
     * Returns an empty string when the biz user, the profile or the name is null, so setText never
     * receives null.
     */
    public String getFullName(StaffItem staffItem) {
        if (staffItem.getBizUser() == null || staffItem.getBizUser().getUser_profile() == null || staffItem.getBizUser().getUser_profile().getFullName() == null)
            return "";
        else {
            return staffItem.getBizUser().getUser_profile().getFullName();
        }
    }

    /**
     * Precondition: the biz user and the profile are non-null; bind only calls this after checking
     * both.
     */
    public String getShortName(StaffItem staffItem) {
        return StaffAdapter.getShortName(staffItem.getBizUser().getUser_profile().getFullName());
    }


}
