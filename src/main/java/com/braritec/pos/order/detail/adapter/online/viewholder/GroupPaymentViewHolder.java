/*
 * Payment group header: the constructor shows again the item view the base constructor hid.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braritec.pos.R;

public class GroupPaymentViewHolder extends BaseGroupViewHolder {
    public final View root;
    public final TextView tvName;

    public GroupPaymentViewHolder(Context context, View itemView) {
        super(context, itemView);
        root = itemView;
        root.setVisibility(View.VISIBLE);
        tvName = root.findViewById(R.id.tv_name_group);
    }
    /**
     * The title is set only here, not in the constructor, so bind must run for it to appear.
     */
    public void bind(){
        tvName.setText(tvName.getContext().getString(R.string.payment));
    }
}
