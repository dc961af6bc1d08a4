/*
 * Child row holder that adds no views or binding beyond the base holder.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.view.View;

public class ChildTipsViewHolder extends BaseChildViewHolder {
    public ChildTipsViewHolder(Context context, View itemView) {
        super(context, itemView);

    }
}
