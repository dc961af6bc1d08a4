/*
 * Shows every tax from TaxHelper as a tappable row and tracks which ones are picked. The
 * constructor merges the caller's chosen taxes into a copy of TaxHelper's list. Each bind paints a
 * row from its TaxItem's selected flag, and a tap flips that flag and rebinds the row.
 * getSelectedItems reads the flags back out in list order.
 */
package com.braritec.pos.taxdiscount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.room.tax.TaxHelper;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ParcelableHelper;

import java.util.ArrayList;
import java.util.List;

public class TaxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows shown, in display order: TaxHelper's taxes first, then any selected tax whose uuid
     * matched none of them.
     */
    private List<TaxItem> mTaxItem;

    public TaxAdapter(Context context, List<TaxItem> taxItem) {
        processSelectedTax(taxItem);
    }

    /**
     * Every item in selectedTax is flagged selected and stored as it is, either replacing the
     * entry with the same tax uuid or appended at the end, so later taps change the caller's own
     * objects. For example, if TaxHelper holds A and B and selectedTax holds B2 (B's uuid) and C,
     * the result is A, B2, C with B2 and C selected. A null selectedTax leaves just the copy, with
     * none of it flagged here.
     */
    private void processSelectedTax(List<TaxItem> selectedTax) {
        mTaxItem = ParcelableHelper.copyArrayParcelObject(TaxHelper.getInstance().getTaxItems());
        if (selectedTax == null)
            return;
        for (TaxItem item : selectedTax) {
            item.setSelected(true);
            boolean isUpdate = false;
            for (int i = 0; i < mTaxItem.size(); i++) {
                TaxItem currentTax = mTaxItem.get(i);
                if (item.getTaxUuid().equals(currentTax.getTaxUuid())) {
                    mTaxItem.set(i, item);
                    isUpdate = true;
                    break;
                }
            }
            if (!isUpdate) {
                mTaxItem.add(item);
            }
        }
    }

    public TaxItem getItem(int position) {
        return mTaxItem.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tax_discount_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TaxItem taxItem = getItem(position);
        ViewHolder tholder = (ViewHolder) holder;
        tholder.bind(taxItem);
        // The listener is set again on each bind because a recycled holder may now show a
        // different TaxItem. Toggling the flag and notifying the row reruns bind, which repaints
        // its colours and check icon.
        tholder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taxItem.setSelected(!taxItem.isSelected());
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return mTaxItem.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return mTaxItem.size();
    }

    /**
     * Collects the rows whose flag is set, in adapter order; the list is new but holds the
     * adapter's own TaxItem objects.
     */
    public List<TaxItem> getSelectedItems() {
        List<TaxItem> result = new ArrayList<>();
        for (TaxItem item : mTaxItem) {
            if (item.isSelected())
                result.add(item);
        }
        return result;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtValue;
        View root;
        View viewBackground;
        ImageView imgCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            txtName = itemView.findViewById(R.id.item_tax_discount_name);
            txtValue = itemView.findViewById(R.id.item_tax_discount_value);
            viewBackground = itemView.findViewById(R.id.rll_content);
            imgCheck = itemView.findViewById(R.id.item_discount_list_img_check);
        }

        /**
         * Amount taxes show a plain price and others show a percentage. Selected rows get white
         * text on red with the checked icon, and others get grey text on white. findViewById
         * returns null when the inflated layout lacks the check id, so the icon is only set when
         * that view exists.
         */
        public void bind(TaxItem item) {
            txtName.setText(item.getMultiLingualName());
            if (item.isAmount()) {
                double amount = item.getValue();
                txtValue.setText(NumberFormatHelper.priceFormatWithoutCurrency(amount));
            } else {
                double value = item.getValue();
                txtValue.setText(NumberFormatHelper.taxDisPercentFormat(txtValue.getContext(), value));
            }
            if (item.isSelected()) {
                txtName.setTextColor(ContextCompat.getColor(txtValue.getContext(), R.color.white));
                txtValue.setTextColor(ContextCompat.getColor(txtValue.getContext(), R.color.white));
                viewBackground.setBackgroundResource(R.color.red);
                if (null != imgCheck)
                    imgCheck.setImageResource(R.drawable.ic_checked);
            } else {
                txtName.setTextColor(ContextCompat.getColor(txtName.getContext(), R.color.text_grey));
                txtValue.setTextColor(ContextCompat.getColor(txtName.getContext(), R.color.text_grey));
                viewBackground.setBackgroundResource(R.color.white);
                if (null != imgCheck)
                    imgCheck.setImageResource(R.drawable.ic_unchecked);
            }
        }
    }
}
