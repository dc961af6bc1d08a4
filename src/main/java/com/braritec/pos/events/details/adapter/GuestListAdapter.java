/*
 * Lists event guests in a RecyclerView, binding each item_quest_list row with the guest's name,
 * avatar, formatted phone and update time, and wiring call and message buttons. Row taps go to an
 * optional OnClickItemOrderListener set through setOnOneItemClickListener; taps before one is set
 * are ignored. The call and message buttons go through callCustomer and textCustomer, which do
 * nothing when the guest has no phone. The backing list is the constructor's list, or an empty one
 * for null, and setData replaces it without notifying the RecyclerView.
 */
package com.braritec.pos.events.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.events.model.EventUser;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.PhoneNumberHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GuestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ItemAdapter";

    private final Context mContext;

    protected List<EventUser> mItems;

    public GuestListAdapter(final Context context, final List<EventUser> items) {
        this.mContext = context;
        // Null becomes an empty list, so getItemCount is 0 instead of throwing.
        this.mItems = items == null ? new ArrayList<>() : items;
    }

    public interface OnClickItemOrderListener {
        void onClick(EventUser order);
    }

    private OnClickItemOrderListener mOnClickItemOrderListener;

    public void setOnOneItemClickListener(OnClickItemOrderListener onClickItemOrderListener) {
        this.mOnClickItemOrderListener = onClickItemOrderListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quest_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EventUser user = getItemAt(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(user);

        // The listener is reattached on every bind so a recycled row reports the guest now bound
        // to it; the null check lets taps happen before any listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemOrderListener != null) {
                    mOnClickItemOrderListener.onClick(user);
                }
            }
        });
    }

    private EventUser getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setData(List<EventUser> data) {
        this.mItems = data;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView imgAvatar;

        private final TextView tvPhone;

        private final TextView tvPrice;

        private final TextView tvTime;


        private final ImageView imgPhone, imgMessage;

        private final View mRoot;
        private final TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRoot = itemView;
            imgAvatar = itemView.findViewById(R.id.imgQuest);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvTime = itemView.findViewById(R.id.tvTime);
            imgPhone = itemView.findViewById(R.id.imgPhone);
            imgMessage = itemView.findViewById(R.id.imgMessage);
            tvName = itemView.findViewById(R.id.tvName);
        }

        public void bind(EventUser user) {
            // An empty name falls back to the Unknow string resource, so the name field is never
            // left blank.
            if (!TextUtils.isEmpty(user.getName())) {
                tvName.setText(user.getName());
                tvName.setVisibility(View.VISIBLE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(mContext.getString(R.string.Unknow));
            }

            if (!TextUtils.isEmpty(user.getPhone())) {
                String phone = user.getPhone();
                // Concatenating with an empty string turns the country code into text, e.g. 84
                // becomes "84", before it is combined with the local number.
                String fullPhone = "" + user.getCountryCode();
                tvPhone.setText(PhoneNumberHelper.convertPhoneNumberWithCountryCode(fullPhone, phone));
                // The formatted number is set, but the view is GONE in both branches, so no phone
                // text is shown in the row.
                tvPhone.setVisibility(View.GONE);
            } else {
                tvPhone.setVisibility(View.GONE);
            }

            // As with the phone, the time text is filled but kept hidden; the empty branch clears
            // it so a recycled row holds no stale time.
            if (!TextUtils.isEmpty(user.getUpdateAt())) {
                String dateOrder = TimeFormatHelper.convertTimeUpdateUserInGuestList(mContext, user.getUpdateAt());
                tvTime.setText(dateOrder);
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setText("");
                tvTime.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getPhoto())) {
                ImageLoader.getInstance().displayImage(user.getPhoto(), imgAvatar, ImageLoaderHelper.PERSON_GUEST_LIST_OPTIONS);
            } else {
                // Calling displayImage with null instead of skipping the call lets the loader
                // reset the recycled view according to PERSON_GUEST_LIST_OPTIONS rather than leave
                // the previous guest's avatar.
                ImageLoader.getInstance().displayImage(null, imgAvatar, ImageLoaderHelper.PERSON_GUEST_LIST_OPTIONS);
            }

            // Both button listeners capture the bound user, so each tap acts on the guest
            // currently shown in this row; the empty-phone check happens inside textCustomer and
            // callCustomer.
            imgMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textCustomer(user.getPhone());
                }
            });

            imgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callCustomer("" + user.getCountryCode(), user.getPhone());
                }
            });
        }

    }

    /**
     * Does nothing for an empty phone; otherwise AppUtils.makeCall receives the country code and
     * the number separately.
     */
    protected void callCustomer(String countryCode, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            AppUtils.makeCall(mContext, countryCode, phone);
        }
    }

    /**
     * Only the local number, without country code, is passed to the messenger; an empty number is
     * ignored.
     */
    protected void textCustomer(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            AppUtils.openMessenger(mContext, phone);
        }
    }

}
