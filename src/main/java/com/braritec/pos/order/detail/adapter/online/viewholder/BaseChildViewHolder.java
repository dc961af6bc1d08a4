/*
 * Common base for the order detail child row holders, built on the expandable list library's item
 * holder so rows can sit under group headers.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class BaseChildViewHolder extends AbstractExpandableItemViewHolder {
    public BaseChildViewHolder(Context context, View itemView) {
        super(itemView);
    }
}
