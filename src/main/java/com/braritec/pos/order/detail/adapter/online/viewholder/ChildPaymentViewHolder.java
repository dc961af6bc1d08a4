/*
 * Binds one payment row of the order detail: an icon, a method label and the paid amount. The
 * label starts from PaymentMethod.convertTypeToName. For method type 1 it is replaced by a
 * cash-on-arrival or cash-on-delivery string, depending on the order type. Amounts carry the
 * outlet currency's native symbol except for method type 6.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.util.NumberFormatHelper;

public class ChildPaymentViewHolder extends BaseChildViewHolder {
    public TextView tvName;
    public TextView tvValue;
    public ImageView imgType;

    public ChildPaymentViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvName = itemView.findViewById(R.id.tvName);
        tvValue = itemView.findViewById(R.id.tvValue);
        imgType = itemView.findViewById(R.id.img_payment_type);
    }

    public void bind(PaymentMethod paymentMethod, Order order) {
        // Cleared first because the switch below sets an icon only for types 1, 2 and 10; any
        // other type then shows no icon rather than one left by a recycled row.
        imgType.setImageDrawable(null);
        // A null method shows "--" in both fields and no icon.
        if (paymentMethod == null) {
            tvName.setText("--");
            tvValue.setText("--");
        } else {
            int paymethodType = paymentMethod.getType();
            // For order types not checked below, or method types other than 1, this converted name
            // is the label shown.
            String methodName = PaymentMethod.convertTypeToName(paymethodType);
            // Order types 1 and 2 pay cash on arrival, type 3 pays cash on delivery
            if (order.getType() == Order.ORDER_DINE_IN_TYPE || order.getType() == Order.ORDER_TAKEAWAY_TYPE) {
                if (paymethodType == 1) {
                    methodName = PosApplication.getInstance().getResources().getString(R.string.payment_method_cash_on_arrival);
                }
            } else if (order.getType() == Order.ORDER_DELIVERY_TYPE) {
                if (paymethodType == 1) {
                    methodName = PosApplication.getInstance().getResources().getString(R.string.payment_method_cash_on_delivery);
                }
            }
            tvName.setText(methodName);
            // Type 6 is shown without a currency symbol; for every other type
            // order.getOutlet().getCurrency() must be non-null.
            if (paymentMethod.getType() == 6) {
                tvValue.setText(NumberFormatHelper.priceFormatWithoutCurrency(paymentMethod.getAmount()));
            } else {
                tvValue.setText(NumberFormatHelper.priceFormatWithCurrency(paymentMethod.getAmount(), order.getOutlet().getCurrency().getSymbolNative()));
            }

            switch (paymentMethod.getType()) {
                case 1:
                    imgType.setImageResource(R.drawable.ic_cash_order_detail);
                    break;
                case 2:
                    imgType.setImageResource(R.drawable.ic_card_order_detail);
                    break;
                case 10:
                    imgType.setImageResource(R.drawable.ic_cash_order_voucher);
                    break;
            }
        }
    }
}
