/*
 * Holds the delivery-fee text view of a child row in a public field; it has no bind method, so its
 * user must set the text.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braritec.pos.R;

public class ChildDiliveryViewHolder extends BaseChildViewHolder {
    public TextView tvDelivery;

    public ChildDiliveryViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvDelivery = itemView.findViewById(R.id.tv_value_delivery_fee);

    }
}
