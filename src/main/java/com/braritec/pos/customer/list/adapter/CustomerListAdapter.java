/*
 * Shows customers in a RecyclerView and narrows them by a search text. The adapter keeps two
 * lists: mItems, which the rows are drawn from, and mOriginalItems, a list taken through
 * ParcelableHelper.cloneList whenever data arrives through the constructor or setData. Every
 * filter run searches mOriginalItems. The Filter from getFilter replaces mItems with the matches
 * and refreshes the view, so the full set stays available while the user types. A row is
 * highlighted when its customer's uuid equals selectedUuid, and row taps go to the
 * OnCustomerListAction listener.
 */
package com.braritec.pos.customer.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.PhoneNumberHelper;
import com.braritec.pos.util.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private LanguageInfo languageInfo;
    private Context mContext;
    private List<Customer> mItems;
    private OnCustomerListAction mOnAction;
    /**
     * Uuid of the highlighted row; a null value, or one that matches no customer, leaves every row
     * unhighlighted. setSelectedUuid does not refresh the view, so callers must call
     * notifyDataSetChanged after changing it.
     */
    private String selectedUuid;
    /**
     * Source list for every filter run; it is never null after construction because cloneList
     * falls back to an empty list.
     */
    private List<Customer> mOriginalItems;

    public CustomerListAdapter(Context context, List<Customer> customers) {
        this.mContext = context;
        this.mItems = customers;
        cloneList(customers);
    }

    private void cloneList(List<Customer> customers) {
        mOriginalItems = ParcelableHelper.cloneList(customers);
        // The empty-list fallback keeps the loop in filterCustomer working when
        // ParcelableHelper.cloneList returns null.
        if (mOriginalItems == null) {
            mOriginalItems = new ArrayList<>();
        }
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

    public void setOnItemAction(OnCustomerListAction onAction) {
        this.mOnAction = onAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.item_customer_list, parent, false);
        return new ItemHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Customer item = getItem(position);
        ((ItemHolder) holder).bind(item, position);
    }

    private Customer getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void clear() {
        // Empties only the shown list and does not notify the view; mOriginalItems is left
        // untouched, so a later filter still searches the previous snapshot.
        this.mItems.clear();
    }

    /**
     * Replaces the shown list and takes a new filter snapshot from it; the caller must refresh the
     * view, since no notify call is made here.
     */
    public void setData(List<Customer> items) {
        this.mItems = items;
        cloneList(items);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same customer gets a different id once filtering reorders or
        // shortens the list.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null, which publishResults treats as no change,
                // so the current rows stay. An empty string instead matches every customer,
                // because contains("") is always true, and this restores the full snapshot.
                if (constraint != null) {
                    List<Customer> customers = filterCustomer(constraint.toString());
                    filterResults.values = customers;
                    filterResults.count = customers.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    // Android runs performFiltering on a worker thread and publishResults on the
                    // main thread, so mItems is swapped only here, right before the refresh.
                    mItems = (List<Customer>) results.values;
                    notifyDataSetChanged();
                }

            }
        };
    }

    private List<Customer> filterCustomer(String toString) {
        List<Customer> filterCustomer = new ArrayList<>();
        for (Customer customer : mOriginalItems) {
            // && binds tighter than ||, so each of the three tests is null-guarded on its own.
            // Matching is a case-insensitive substring test: the query "ann" matches the name
            // "Joanna", and the query "0912" matches the phone "912345" only through the third
            // test, where the phone becomes "0912345".
            if (customer.getName() != null && customer.getName().toLowerCase().contains(toString.toLowerCase())
                    || customer.getPhone() != null && customer.getPhone().toLowerCase().contains(toString.toLowerCase())
                    || customer.getPhone() != null && getPhoneWithoutStartNumberO(customer).toLowerCase().contains(toString.toLowerCase())) {
                filterCustomer.add(customer);
            }
        }
        return filterCustomer;
    }

    /**
     * Returns the phone with a '0' put in front unless it already starts with one; a null or empty
     * phone comes back unchanged. Example: "912345" becomes "0912345", while "0912345" stays as it
     * is.
     */
    private String getPhoneWithoutStartNumberO(Customer customer) {
        String phone = customer.getPhone();
        if (phone == null || phone.toCharArray().length == 0) return phone;
        if (phone.toCharArray()[0] != '0') {
            phone = "0" + phone;
        }
        return phone;

    }

    /**
     * Inner, not static, so it reads mContext, selectedUuid and mOnAction from the enclosing
     * adapter.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final TextView tvNumberOfOrders;
        private final TextView tvTotalMoney;
        private final ImageView imgPhoto;
        private final TextView tvShortName;
        private final TextView tvPhone;
        private final ImageView imgUser;
        private final TextView tvName;

        public ItemHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            tvShortName = itemView.findViewById(R.id.tvUserName);
            imgUser = itemView.findViewById(R.id.imgUser);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvTotalMoney = itemView.findViewById(R.id.tvTotalMoney);
            tvNumberOfOrders = itemView.findViewById(R.id.tvNumberOfOrders);
        }

        public void bind(Customer customer, int position) {
            // Both colors are applied on every bind because holders are recycled; setting only the
            // selected color would leave a stale highlight on a reused row.
            int bg_selected = ContextCompat.getColor(mContext, R.color.event_status_bg_red);
            int transparent = ContextCompat.getColor(mContext, R.color.transparent);
            // getCustomerUuid is dereferenced here, so each customer needs a non-null uuid; a null
            // selectedUuid never equals it.
            if (customer.getCustomerUuid().equals(selectedUuid)) {
                mRootView.setBackgroundColor(bg_selected);
            } else {
                mRootView.setBackgroundColor(transparent);
            }
            if (com.braritec.pos.util.TextUtils.isEmpty(customer.getName())) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
            }
            if (com.braritec.pos.util.TextUtils.isEmpty(customer.getPhone())) {
                tvPhone.setVisibility(View.GONE);
            } else {
                tvPhone.setVisibility(View.VISIBLE);
            }
            tvName.setText(customer.getName());
            // The text is set even when the phone view is hidden. The shown number comes from
            // getDisplayPhone plus the country code, while visibility is decided by getPhone.
            tvPhone.setText(PhoneNumberHelper.convertPhoneNumberWithCountryCode(customer.getCountryCode(), customer.getDisplayPhone()));
            // A null paid amount is shown as zero in the app currency, so a reused row never keeps
            // the previous customer's total.
            if (customer.getPaid() == null) {
                tvTotalMoney.setText(NumberFormatHelper.priceFormatWithCurrency(0.0, PosApplication.getCurrency()));
            } else {
                tvTotalMoney.setText(NumberFormatHelper.priceFormatWithCurrency(customer.getPaid().doubleValue(), PosApplication.getCurrency()));
            }

            int totalOrder = customer.getTotalOrder() != null ? customer.getTotalOrder().intValue() : 0;
            tvNumberOfOrders.setText(String.valueOf(totalOrder));
            ImageLoader.getInstance()
                    .displayImage(customer.getAvatar(), imgPhoto, ImageLoaderHelper.NULL_IMG_OPTIONS_CACHE);

            // With no name, the initials text is cleared and the generic user image is shown;
            // otherwise the initials from TextUtils.getShortName replace that image.
            if (TextUtils.isEmpty(customer.getName())) {
                tvShortName.setText("");
                imgUser.setVisibility(View.VISIBLE);
            } else {
                tvShortName.setText(TextUtils.getShortName(customer.getName()));
                imgUser.setVisibility(View.GONE);

            }
            // The listener captures this bind's customer and position, while mOnAction is read at
            // tap time, so a listener set after binding still receives taps.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAction != null) {
                        mOnAction.onClickCustomer(customer, position);
                    }
                }
            });
        }

    }

    /**
     * position is the row index in mItems at bind time, so it refers to the filtered list whenever
     * a filter is active.
     */
    public interface OnCustomerListAction {
        void onClickCustomer(Customer customer, int position);

    }
}
