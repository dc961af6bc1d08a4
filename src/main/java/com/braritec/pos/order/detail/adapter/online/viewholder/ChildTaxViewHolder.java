/*
 * Binds one tax row the same way the discount row binds a discount, reading the same view ids. It
 * shows the name, the value as a plain amount or a percentage depending on isAmount, and a total
 * with the outlet currency's symbol.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.util.NumberFormatHelper;

public class ChildTaxViewHolder extends BaseChildViewHolder {
    public final TextView tvName;
    public final TextView tvValue;
    public final ImageView imgDelete;
    public TextView tvTotalTax;

    public ChildTaxViewHolder(Context context, View view) {
        super(context, view);
        tvName = view.findViewById(R.id.tv_name_discount);
        tvValue = view.findViewById(R.id.tv_value_discount);
        imgDelete = view.findViewById(R.id.img_delete);
        tvTotalTax = view.findViewById(R.id.tv_total_discount);
    }

    /**
     * order, its outlet and its currency must be non-null, since the total line dereferences all
     * three.
     */
    public void bind(TaxItem taxItem, Order order) {

        tvName.setText(taxItem.getMultiLingualName());
        if (taxItem.isAmount()) {
            final double rawValue = taxItem.getValue();
            tvValue.setText(NumberFormatHelper.priceFormatWithoutCurrency(rawValue));
        } else {
            final double rawValue =taxItem.getValue();
            tvValue.setText(NumberFormatHelper.taxDisPercentFormat(tvValue.getContext(),rawValue));
        }
        tvTotalTax.setText(NumberFormatHelper.priceFormatWithCurrency(taxItem.getAmount(), order.getOutlet().getCurrency().getSymbolNative()));
    }
}
