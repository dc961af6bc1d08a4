/*
 * Binds a list of Notification objects to RecyclerView rows, each showing an order line, content,
 * a local time, an outlet logo and a badge driven by status. The list is held by reference, so
 * clear() empties the caller's list too. One view type applies to every row and can be switched at
 * run time, and row clicks report the position and item through OnClickAction.
 */
package com.braritec.pos.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.notification.response.Notification;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TimeFormatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Notification> notificationList;
    /**
     * A single value for the whole list; getItemViewType returns it for every position.
     */
    private int mViewType;
    public static final int VIEW_TYPE_GRID = 0;
    public static final int VIEW_TYPE_LIST = 1;

    public interface OnClickAction {
        void onClick(int position, Notification object);
    }

    OnClickAction onClickAction;

    public NotificationAdapter(Context context, List<Notification> notificationList, OnClickAction onClickAction, int viewType) {
        this.mContext = context;
        this.notificationList = notificationList;
        this.mViewType = viewType;
        this.onClickAction = onClickAction;
    }

    /**
     * Changing the type redraws every row, since all positions share it.
     */
    public void udpateViewType(int viewType) {
        mViewType = viewType;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Both branches inflate the same layout into the same holder class, so the grid and list
        // types differ only in the type value.
        switch (viewType) {
            case VIEW_TYPE_GRID: {
                View view_grid = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout, parent, false);
                viewHolder = new NotificationHolder(view_grid);
                break;
            }

            case VIEW_TYPE_LIST: {
                View view_list = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout, parent, false);
                viewHolder = new NotificationHolder(view_list);
                break;
            }
        }
        return viewHolder;
    }

    class NotificationHolder extends RecyclerView.ViewHolder {
        private TextView tvOrder;
        private TextView tvDesc;
        private TextView tvTime;
        private RelativeLayout rlNewBadge;
        private ImageView iv_logo;

        public NotificationHolder(View itemView) {
            super(itemView);
            tvOrder = (TextView) itemView.findViewById(R.id.tvOrder);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            rlNewBadge = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
        }

        public void fillData(Notification mNotification) {
            try {
                // Rows without order details show an empty order line; otherwise the resource text
                // is joined directly to the order number, with no separator added.
                tvOrder.setText(mNotification.getOrderDetails() == null ? ""
                        : mContext.getText(R.string.order) + mNotification.getOrderDetails().getOrder_number());
                tvDesc.setText(mNotification.getContent());
                tvTime.setText(TimeFormatHelper.convertToLocalTimeToString(mNotification.getCreated_at()));
                // A missing logo is passed to the loader as null.
                updatePhotoView(mNotification.getOrderDetails() == null ? null
                        : mNotification.getOrderDetails().getOutlet_logo(), iv_logo);
                // Status 1 hides the badge with INVISIBLE, which keeps its space in the layout;
                // any other value shows it.
                if (mNotification.getStatus() == 1)
                    rlNewBadge.setVisibility(View.INVISIBLE);
                else
                    rlNewBadge.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                // An exception partway through leaves the fields set before it in place, so a
                // recycled row can keep old values in the rest.
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Notification notification = notificationList.get(position);
        // The cast holds because onCreateViewHolder builds a NotificationHolder for both view
        // types.
        NotificationHolder notificationHolder = (NotificationHolder) holder;
        notificationHolder.fillData(notification);

        // A new listener is set on every bind and replaces the one left on a recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched from the list when the click happens, using the position
                // captured at bind time.
                onClickAction.onClick(position, notificationList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * Only the list is emptied; no change notification is sent from here.
     */
    public void clear() {
        notificationList.clear();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the notification's hashCode, so two equal-hashing notifications get
        // the same id.
        return notificationList.get(position).hashCode();
    }

    protected void updatePhotoView(String photoId, ImageView imageView) {
        // Uses the shared ImageLoader instance with options from ImageLoaderHelper named as not
        // caching.
        ImageLoader.getInstance().displayImage(photoId, imageView, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
    }
}
