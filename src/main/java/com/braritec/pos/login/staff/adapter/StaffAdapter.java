/*
 * Shows saved user profiles as RecyclerView rows built from item_staff, each with an avatar, the
 * full name and a short form of that name. The adapter reads directly from the list it was given,
 * so whoever changes that list must refresh the view. A tap on a row passes that row's profile to
 * the listener set through setOnOneItemClickListener. While no listener is set, a tap does
 * nothing.
 */
package com.braritec.pos.login.staff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.room.profile.UserProfileEntity;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ItemAdapter";
    private final Context mContext;
    protected List<UserProfileEntity> mItems;
    private OnClickItemOrderListener mOnClickItemOrderListener;

    public StaffAdapter(Context context, List<UserProfileEntity> items) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing. A
        // non-null list is kept by reference, so changes the caller makes to it appear at the next
        // bind.
        mItems = items == null ? new ArrayList<UserProfileEntity>() : items;
    }

    /**
     * @param listener : click on item
     */
    public void setOnOneItemClickListener(OnClickItemOrderListener listener) {
        mOnClickItemOrderListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_staff, parent, false);
        return new ViewHolder(v); // view holder for normal items

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserProfileEntity item = getItemAt(position);
        ((ViewHolder) holder).bind(item);
        // The click listener is replaced on every bind, so a recycled row always reports the
        // profile it shows now rather than the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemOrderListener != null)
                    mOnClickItemOrderListener.onClick(item);
            }
        });
    }

    private UserProfileEntity getItemAt(int position) {
        return mItems.get(position);
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setData(List<UserProfileEntity> listUser) {
        // This only swaps the reference and does not notify the RecyclerView, so the caller must
        // trigger a refresh before the new list is shown.
        this.mItems = listUser;
    }

    public interface OnClickItemOrderListener {
        public void onClick(UserProfileEntity order);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final View mRoot;
        private final CircleImageView imgAvatar;
        private final TextView tvName;
        private final TextView tvNameShort;

        public ViewHolder(View v) {
            super(v);
            mRoot = v;
            imgAvatar = v.findViewById(R.id.imv_avatar);
            tvName = v.findViewById(R.id.tv_name);
            tvNameShort = v.findViewById(R.id.tv_name_short);

        }

        public void bind(UserProfileEntity item) {
            // An empty or missing photo loads nothing and clears any avatar left from a recycled row.
            if (!TextUtils.isEmpty(item.getPhoto())) {
                ImageLoader.getInstance().displayImage(item.getPhoto(), imgAvatar, ImageLoaderHelper.DEFAULT_OPTIONS);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(imgAvatar);
                imgAvatar.setImageDrawable(null);
            }
            tvName.setText(item.getFullName());
            // Both labels come from the full name; the second is built by getShortName below.
            tvNameShort.setText(StaffAdapter.getShortName(item.getFullName()));

        }

    }

    /**
     * A static pass-through to TextUtils.getShortName, so code outside the adapter can build the
     * same label the rows show.
     */
    public static String getShortName(String name) {
        return TextUtils.getShortName(name);
    }


}
