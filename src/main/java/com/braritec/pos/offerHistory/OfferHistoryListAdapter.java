/*
 * RecyclerView adapter that shows OfferHistory rows (product, name, amount) and can filter them by
 * text. It keeps two lists: mOriginalItems is the full set the filter searches, and mItems is what
 * is displayed. Filtering replaces only mItems, so each new query starts again from the full set.
 * Row taps go to an optional OnCustomerListAction listener.
 */
package com.braritec.pos.offerHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.CreateBundleOffer.OfferBundleClick;
import com.braritec.pos.R;
import com.braritec.pos.setting.model.LanguageInfo;

import java.util.ArrayList;
import java.util.List;

public class OfferHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context mContext;
    private OnCustomerListAction mOnAction;
    public List<OfferHistory> mItems;
    private LanguageInfo languageInfo;
    private String selectedUuid;
    boolean isDialogActive;
    OfferBundleClick click;

    /**
     * The constructor and setData make this the same list object as mItems, so clear() empties
     * both until a filter puts a new list into mItems.
     */
    private List<OfferHistory> mOriginalItems;

    public OfferHistoryListAdapter(Context mContext, List<OfferHistory> mItems, boolean isDialogActive) {
        this.mContext = mContext;
        this.mItems = mItems;
        this.mOriginalItems = mItems;
        this.isDialogActive = isDialogActive;
    }

    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }

    public String getSelectedUuid() {
        return selectedUuid;
    }

    public void setSelectedUuid(String selectedUuid) {
        this.selectedUuid = selectedUuid;
    }

    public void setOnItemAction(OnCustomerListAction mOnAction) {
        this.mOnAction = mOnAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.offer_history_product_list_layout, parent, false);
        return new ItemHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfferHistory product = getItem(position);
        ((ItemHolder) holder).bind(product, position);

    }

    private OfferHistory getItem(int position) {
        // Items come from mItems, the displayed list, so after filtering, positions refer to the
        // filtered rows.
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when filtering or clearing moves rows.
        return position;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void clear() {
        // Does not notify observers, so the caller must refresh the view. Because the lists are
        // shared, this also empties the filter's source list.
        mItems.clear();
    }

    /**
     * Replaces both lists with the same object and does not notify observers.
     */
    public void setData(List<OfferHistory> mUserCarList) {
        this.mItems = mUserCarList;
        this.mOriginalItems = mUserCarList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults optionsFilterResults = new FilterResults();
                // A null constraint leaves values null, so publishResults keeps the current rows.
                // An empty string matches every item that has a non-null name or phone.
                if (constraint != null) {
                    List<OfferHistory> customers = filterCustomer(constraint.toString());
                    optionsFilterResults.values = customers;
                    optionsFilterResults.count = customers.size();
                }
                return optionsFilterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    // Swaps in the new filtered list; the original list is left unchanged for
                    // later queries.
                    mItems = (List<OfferHistory>) results.values;
                    notifyDataSetChanged();
                }
            }

        };
    }

    /**
     * Case-insensitive substring match on the name, the phone, or the phone with a leading 0
     * added. For example, phone "5551234" matches the query "0555" only through the third test.
     * Because && binds tighter than ||, the null check applies only to the last test.
     */
    private List<OfferHistory> filterCustomer(String text) {
        List<OfferHistory> customers = new ArrayList<>();
        for (OfferHistory model : mOriginalItems) {
            if ((model.getName() != null && model.getName().toLowerCase().contains(text.toLowerCase())) ||
                    (model.getPhone() != null && model.getPhone().toLowerCase().contains(text.toLowerCase())) ||
                    model.getPhone() != null && getPhoneWithoutStartNumberO(model).toLowerCase().contains(text.toLowerCase())) {
                customers.add(model);
            }
        }
        return customers;
    }

    /**
     * Adds "0" in front unless the phone already starts with '0'. Null or empty phones are
     * returned unchanged.
     */
    private String getPhoneWithoutStartNumberO(OfferHistory model) {
        String phone = model.getPhone();
        if (phone != null && phone.toCharArray().length != 0) {
            if (phone.toCharArray()[0] != '0') {
                phone = "0" + phone;
            }
        }
        return phone;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView offerHistory, offerName, offerAmount;
        private final View mRootView;

        public ItemHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            offerHistory = (TextView) rootView.findViewById(R.id.offer_history);
            offerName = (TextView) rootView.findViewById(R.id.offer_name);
            offerAmount = (TextView) rootView.findViewById(R.id.offer_amount);
        }

        public void bind(OfferHistory product, int position) {
            int colorRed = ContextCompat.getColor(mContext, R.color.event_status_bg_red);
            int colorTransparent = ContextCompat.getColor(mContext, R.color.transparent);
            int colorText = ContextCompat.getColor(mContext, R.color.event_text_grey2);
            // Holders are reused, so each bind sets visibility, text and colour again instead of
            // relying on the last row's state.
            mRootView.setVisibility(View.VISIBLE);
            offerHistory.setText(product.getProduct());
            offerHistory.setTextColor(colorText);
            offerName.setText(product.getName());
            offerName.setTextColor(colorText);
            offerAmount.setText(product.getAmount());
            offerAmount.setTextColor(colorText);
            // The listener keeps the product and position from this bind, so it reports the
            // position the row had when it was last bound.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAction != null) {
                        mOnAction.onClickCustomer(product, position);
                    }
                }
            });
        }
    }

    /**
     * Listener that receives the tapped row's OfferHistory and its adapter position.
     */
    public interface OnCustomerListAction {
        void onClickCustomer(OfferHistory model, int position);
    }
}
