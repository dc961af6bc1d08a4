/*
 * RecyclerView adapter that renders DiscountOffer rows: the name with its one-based position, a
 * time range, the names of matching categories and an active switch. Tapping the row container
 * asks the listener for the opposite of the switch's current state; the adapter does not flip the
 * switch, so the new state shows only after the caller updates the offers and calls
 * setDiscountOfferList or otherwise refreshes.
 */
package com.braritec.pos.discount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.discount.model.Category;
import com.braritec.pos.discount.model.DiscountOffer;

import java.util.ArrayList;
import java.util.List;

public class DiscountOfferListAdapter extends RecyclerView.Adapter<DiscountOfferListAdapter.MyViewHolder> {
    List<DiscountOffer> discountOfferList = new ArrayList<>();
    List<Category> categoryList = new ArrayList<>();
    public Context mContext;


    /**
     * Swaps in a new list by reference and redraws every row, since no per-item change is
     * computed.
     */
    public void setDiscountOfferList(List<DiscountOffer> discountOfferList) {
        this.discountOfferList = discountOfferList;
        notifyDataSetChanged();
    }
    /**
     * Replaces the listener; it may be null, because the click handler checks before calling it.
     */
    public void setListener(OnChangeCheckListener listener) {
        this.listener = listener;
    }

    private static CheckBox lastChecked=null;
    private static int lastCheckedPos = -1;

    public interface OnChangeCheckListener {
        void onChange(int position, boolean value);
    }

    private int firstCheckPos = 0;
    private boolean onBind;
    private DiscountOfferListAdapter.OnChangeCheckListener listener;

    public DiscountOfferListAdapter(Context context, List<DiscountOffer> data,List<Category> catList, OnChangeCheckListener listener) {
        mContext = context;
        this.listener = listener;
        discountOfferList = data;
        // Used only to look up category names by uuid while binding.
        categoryList = catList;
    }

    @Override
    public int getItemCount() {
        return discountOfferList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.discount_offer_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        DiscountOffer discountOffer = discountOfferList.get(position);
        String dateTime = "";
        // With an end time the text reads "S to E"; without one it is just the start time.
        if (discountOffer.getEnd_time() != null) {
            dateTime = discountOffer.getStart_time() + " to " + discountOffer.getEnd_time();
        } else
            dateTime = discountOffer.getStart_time();


        // Rows are numbered from one, so the third row shows its name followed by " Pos:3".
        holder.tvDiscontName.setText(discountOffer.getDiscount_name()+" Pos:"+(position+1));
        String strCat = "";
        // List the names of the categories the offer applies to
        for (int i = 0; i < discountOffer.getCategories().length; i++) {
            for (int j = 0; j < categoryList.size(); j++) {
                Category category = categoryList.get(j);
                // Each uuid in the offer is compared case-insensitively with every category, so a
                // uuid listed twice in the offer shows its name twice; getCategories must not
                // return null.
                if (discountOffer.getCategories()[i].equalsIgnoreCase(category.getCategory_uuid()))
                    strCat += "\u2713" + category.getName() + "  ";
            }
        }
        holder.tvCat.setText(strCat);

        // The switch is set from isIs_active on every bind, so a recycled row never keeps another
        // offer's state.
        holder.btnDiscountSwitch.setChecked(discountOffer.isIs_active());
        holder.tvDateTime.setText(dateTime);
        holder.ll_setting_activate_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The requested state is the inverse of what the switch shows now; for example,
                // tapping an active offer asks for false.
                if (listener != null)
                    listener.onChange(position, !holder.btnDiscountSwitch.isChecked());

            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Switch btnDiscountSwitch;
        public RelativeLayout ll_setting_activate_discount;
        public TextView tvDiscontName;
        public TextView tvDateTime;
        public TextView tvCat;

        public MyViewHolder(View view) {
            super(view);
            ll_setting_activate_discount=view.findViewById(R.id.ll_setting_activate_discount);
            btnDiscountSwitch=view.findViewById(R.id.btnDiscountSwitch);
            tvDiscontName = (TextView) view.findViewById(R.id.tvDiscontName);
            tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
            tvCat = (TextView) view.findViewById(R.id.tvCat);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and shift when the list changes.
        return position;
    }

}
