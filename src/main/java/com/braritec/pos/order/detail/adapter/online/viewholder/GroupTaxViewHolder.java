/*
 * Tax group header that shows a fixed title and the order's total tax.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.util.NumberFormatHelper;

public class GroupTaxViewHolder extends BaseGroupViewHolder {
    public final View root;
    final TextView tvName;
    final TextView tvTotal;

    public GroupTaxViewHolder(Context context, View itemView) {
        super(context, itemView);
        root = itemView;
        // Undoes the base constructor's GONE so this header appears.
        root.setVisibility(View.VISIBLE);
        tvName = root.findViewById(R.id.tv_name_group);
        tvTotal = root.findViewById(R.id.tv_total);
    }

    /**
     * The total comes from order.getCalculationInfo() and is shown without a currency symbol;
     * order and its calculation info must be non-null.
     */
    public void bind(Order order) {
        tvName.setText(tvName.getContext().getString(R.string.total_tax));
        tvTotal.setVisibility(View.VISIBLE);
        tvTotal.setText(NumberFormatHelper.priceFormatWithoutCurrency(order.getCalculationInfo().getTotalTax()));
    }
}
