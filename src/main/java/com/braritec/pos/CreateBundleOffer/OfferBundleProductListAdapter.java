package com.braritec.pos.CreateBundleOffer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.ParcelableHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists BundleProducts in two modes. With isDialogActive true, each row shows a checkbox that sets
 * the product's checked flag. With it false, each row shows the action text, which reports its
 * position through click.
 */
public class OfferBundleProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private OnCustomerListAction mOnAction;
    private String selectedUuid;
    public List<BundleProduct> mItems;
    private Context mContext;
    private LanguageInfo languageInfo;
    boolean isDialogActive;
    OfferBundleClick click;

    private List<BundleProduct> mOriginalItems;

    public OfferBundleProductListAdapter(Context context, List<BundleProduct> items, boolean isActive, OfferBundleClick click) {
        this.mContext = context;
        // mItems is the caller's list, not a copy, so clear() also empties the caller's list. Once
        // a filter result is published, mItems is the filtered list instead.
        this.mItems = items;
        this.isDialogActive = isActive;
        this.click = click;
        cloneList(items);

    }

    /**
     * Filtering always searches this snapshot, taken at construction or setData, not mItems. A
     * null result becomes an empty list, so a search then finds nothing.
     */
    private void cloneList(List<BundleProduct> items) {
        mOriginalItems = ParcelableHelper.cloneList(items);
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
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_bundle_product_list_layout, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BundleProduct entity = getItem(position);
        ((ItemHolder)holder).bind(entity, position);
    }

    private BundleProduct getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void clear() {
        mItems.clear();
    }

    public void setData(List<BundleProduct> data) {
        this.mItems = data;
        cloneList(data);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // A null query leaves values null, so publishResults keeps the current items. An
                // empty query matches every item whose name or phone is non-null.
                if(charSequence != null) {
                    List<BundleProduct> filterList = filterCustomer(charSequence.toString());
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults.values != null) {
                    mItems = (List<BundleProduct>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    private List<BundleProduct> filterCustomer(String term) {

        List<BundleProduct> foundItems = new ArrayList<>();
        for(BundleProduct item : mOriginalItems) {

            // Matching is case-insensitive. A phone also matches through its '0'-prefixed form:
            // for phone "123", the query "012" matches only "0123".
            if((item.getName() != null && item.getName().toLowerCase().contains(term.toLowerCase()))
            || (item.getPhone() != null && item.getPhone().toLowerCase().contains(term.toLowerCase()))
               || (item.getPhone() != null && getPhoneWithoutStartNumberO(item).toLowerCase().contains(term.toLowerCase()))) {
                foundItems.add(item);
            }
        }

        return foundItems;
    }

    // Returns the phone with a leading '0' added when it doesn't already start with one
    private String getPhoneWithoutStartNumberO(BundleProduct item) {
        String phone = item.getPhone();
        // A null or empty phone is returned unchanged, so no first character is read.
        if(phone == null || phone.toCharArray().length == 0) {
            return phone;
        }
        char charPhone = phone.toCharArray()[0];

        return charPhone != '0' ? ("0" + phone) : phone;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final TextView tvProduct;
        private final TextView tvName;
        private final TextView tvAmount;
        private final TextView tvAction;
        private final CheckBox checkBox;
        RelativeLayout rl_chkBox;

        public ItemHolder(View rootView) {
            super(rootView);
            this.mRootView = rootView;
            this.tvProduct = (TextView) rootView.findViewById(R.id.tv_product);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_product_name);
            this.tvAmount = (TextView) rootView.findViewById(R.id.tv_product_amount);
            this.tvAction = (TextView) rootView.findViewById(R.id.tv_product_action);
            this.rl_chkBox = (RelativeLayout) rootView.findViewById(R.id.rl_chkBox);
            this.checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);


        }

        public void bind(final BundleProduct entity, final int position) {

            int colorEventSelectBg = ContextCompat.getColor(OfferBundleProductListAdapter.this.mContext, R.color.event_status_bg_red);
            int colorEventNormalBg = ContextCompat.getColor(OfferBundleProductListAdapter.this.mContext, R.color.transparent);
            int colorEventSelectText = ContextCompat.getColor(OfferBundleProductListAdapter.this.mContext, R.color.event_text_grey2);

            // Both visibilities are set on every bind because recycled holders keep the previous
            // row's state.
            if (isDialogActive) {
                tvAction.setVisibility(View.GONE);
                rl_chkBox.setVisibility(View.VISIBLE);
            } else {
                tvAction.setVisibility(View.VISIBLE);
                rl_chkBox.setVisibility(View.GONE);
            }

            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(entity.isChecked());
            this.mRootView.setVisibility(View.VISIBLE);
            this.tvProduct.setText(entity.getProduct());
            this.tvProduct.setTextColor(colorEventSelectText);
            this.tvName.setText(entity.getName());
            this.tvName.setTextColor(colorEventSelectText);
            this.tvAmount.setText(entity.getAmount());
            this.tvAmount.setTextColor(colorEventSelectText);
            this.tvAction.setText(entity.getAction());
            this.tvAction.setTextColor(colorEventSelectText);

            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     // The activity treats this position as an index into its wishList.
                     click.click(position);
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // This is how the activity learns the selection: it reads isChecked on the
                    // shared objects.
                    entity.setChecked(b);
                    Toast.makeText(OfferBundleProductListAdapter.this.mContext, entity.getName(), Toast.LENGTH_LONG).show();
                }
            });

            this.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row-tap listener is optional, and taps are ignored until it is set.
                    if(mOnAction != null) {
                        mOnAction.onClickCustomer(entity, position);
                    }
                }
            });
        }

    }

    public interface OnCustomerListAction {
        void onClickCustomer(BundleProduct entity, int index);
    }
}
