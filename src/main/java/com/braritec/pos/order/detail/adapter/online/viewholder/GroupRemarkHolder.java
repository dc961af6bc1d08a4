/*
 * Remark group header whose title is set once at construction, while the base constructor's GONE
 * leaves the header hidden.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braritec.pos.R;

public class GroupRemarkHolder extends BaseGroupViewHolder {
    public GroupRemarkHolder(Context context, View view) {
        super(context, view);
        ((TextView)view.findViewById(R.id.tv_name_group)).setText(context.getString(R.string.remark));

    }
}
