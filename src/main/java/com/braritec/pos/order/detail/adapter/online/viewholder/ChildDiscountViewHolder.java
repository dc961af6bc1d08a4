/*
 * Binds one discount row with a name, a value and a total. The value shows as a plain number
 * without currency when the discount is an amount; otherwise it shows as a percentage through
 * taxDisPercentFormat, which takes the view's context.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.util.NumberFormatHelper;

public class ChildDiscountViewHolder extends BaseChildViewHolder {
    public final TextView tvName;
    public final TextView tvValue;
    public final ImageView imgDelete;
    public final TextView tvTotalDiscount;

    public ChildDiscountViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvName = itemView.findViewById(R.id.tv_name_discount);
        tvValue = itemView.findViewById(R.id.tv_value_discount);
        imgDelete = itemView.findViewById(R.id.img_delete);
        tvTotalDiscount = itemView.findViewById(R.id.tv_total_discount);
    }


    /**
     * The value field formats getValue() and the total field formats getAmount() with the outlet
     * currency's native symbol, so order, its outlet and its currency must be non-null.
     */
    public void bind(DiscountItem discountItem, Order order) {
        tvName.setText(discountItem.getMultiLingualName());
        if (discountItem.isAmount()) {
            final double rawValue = discountItem.getValue();
            tvValue.setText(NumberFormatHelper.priceFormatWithoutCurrency(rawValue));
        } else {
            final double rawValue =discountItem.getValue();
            tvValue.setText(NumberFormatHelper.taxDisPercentFormat(tvValue.getContext(),rawValue));
        }
        tvTotalDiscount.setText(NumberFormatHelper.priceFormatWithCurrency(discountItem.getAmount(), order.getOutlet().getCurrency().getSymbolNative()));
    }
}
