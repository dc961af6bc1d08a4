/*
 * Base group header holder whose item view starts hidden; subclasses that should appear must set
 * it visible again in their own constructors.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseGroupViewHolder extends RecyclerView.ViewHolder {

    public BaseGroupViewHolder(Context context, View itemView) {
        super(itemView);
        itemView.setVisibility(View.GONE);
    }
}
