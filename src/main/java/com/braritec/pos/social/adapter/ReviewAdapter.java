/*
 * Renders each review as a row showing the customer, date, comment, rating and avatar. The list is
 * held by reference and may start null, in which case the adapter reports no rows until addData
 * creates it; addData and clear change the list without notifying the RecyclerView. On tab index 1
 * the name line also names the reviewed item in styled text.
 */
package com.braritec.pos.social.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.CustomView.ExpandableTextView;
import com.braritec.pos.R;
import com.braritec.pos.network.api.model.social.ReviewResponse;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TimeFormatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<ReviewResponse.Data> dataList;
    /**
     * A value of 1 marks the item tab and shows the name with its " about item" suffix; any other
     * value shows only the name. ReviewPagerAdapter passes 0 for merchants and 1 for items.
     */
    int tabPos;

    public ReviewAdapter(Context context, List<ReviewResponse.Data> list, int pos){
        mContext = context;
        dataList = list;
        tabPos = pos;
    }

    /**
     * Appends to the held list itself, so a list passed to the constructor grows as well.
     */
    public void addData(List<ReviewResponse.Data> list){
        if (dataList == null)
            dataList = new ArrayList<>();
        dataList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.review_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private ReviewResponse.Data getItem(int position){
        // The null branch is not reached through binding, since getItemCount returns 0 when the
        // list is null.
        return dataList == null ? null : dataList.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final TextView tvName;
        private final TextView tvDate;
        private final TextView tvRating;
        private final TextView tvDesc;
        private final CircleImageView ivProfile;
        private final ExpandableTextView exTv;
        private final RatingBar ratingBar;

        public ViewHolder(View view) {
            super(view);
            mRootView = view;
            ivProfile = mRootView.findViewById(R.id.imgQuest);
            tvName = mRootView.findViewById(R.id.tvPhone);
            tvDate = mRootView.findViewById(R.id.tvDate);
            tvRating = mRootView.findViewById(R.id.tvRating);
            tvDesc = mRootView.findViewById(R.id.tvDesc);
            exTv = mRootView.findViewById(R.id.exTv);
            ratingBar = mRootView.findViewById(R.id.rating);

        }

        public void bind(ReviewResponse.Data data){
            int nameLength, aboutLength;
            String customerName, aboutText = "";
            // A customer without a name is shown by phone number instead.
            if (data.getCustomer().getName() == null) customerName = data.getCustomer().getPhone();
            else customerName = data.getCustomer().getName();

            nameLength = customerName.length();

            ReviewResponse.Item item = data.getItem();

            // aboutLength is the 7 characters of " about ", so only the connector is gray. For
            // "Ann" and "Tea" the ranges are bold 0–3, gray 3–10 and primary 10–13. With no item
            // both colour spans are empty at 3.
            if (item == null || (aboutText = item.getName()).isEmpty()) {
                aboutText = "";
                aboutLength = 0;
            } else {
                aboutText = " about " + aboutText;
                aboutLength = 7;
            }

            Spannable span = new SpannableString(customerName + aboutText);
            span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, nameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan fgcspan = new ForegroundColorSpan(
                    mContext.getResources().getColor(R.color.lightGray));
            span.setSpan(fgcspan, nameLength,  nameLength + aboutLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            fgcspan = new ForegroundColorSpan(
                    mContext.getResources().getColor(R.color.colorPrimary));
            span.setSpan(fgcspan, nameLength + aboutLength, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The styled span is built on every bind but shown only on tab 1.
            tvName.setText(tabPos == 1 ? span : customerName);
            tvDate.setText(TimeFormatHelper.convertToLocalTimeToString(data.getCustomer().getUpdated_at()));
            exTv.setText(data.getComment());
            tvDesc.setText(data.getComment());
            // The comment goes into both views, but only the expandable view stays visible.
            tvDesc.setVisibility(View.GONE);
            // Rounds to one decimal for the bar; Locale.ENGLISH keeps the separator a dot so
            // Float.valueOf can parse it, e.g. 4.26 becomes "4.3" and then 4.3f.
            ratingBar.setRating(Float.valueOf(String.format(Locale.ENGLISH,"%.1f", data.getAverage_rating())));
            // The text shows the unrounded value, so 4.26 reads 4.26 while the bar shows 4.3.
            tvRating.setText(data.getAverage_rating() + "");

            if (data.getCustomer().getAvatar() != null) {
                ImageLoader.getInstance().displayImage(data.getCustomer().getAvatar(), ivProfile,
                        ImageLoaderHelper.ITEM_OPTIONS_HAS_IMAGE_ON_LOADING);
            } else {
                // Cancelling first keeps a recycled row from receiving an earlier row's avatar
                // after that load finishes.
                ImageLoader.getInstance().cancelDisplayTask(ivProfile);
                ivProfile.setImageDrawable(null);
            }
        }

    }

    public void clear(){
        dataList.clear();
    }

    /**
     * Returns the held list itself, so changes made through it alter the adapter's rows.
     */
    public List<ReviewResponse.Data> getItems(){
        return dataList;
    }
}
