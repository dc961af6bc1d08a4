/*
 * Course group header that stays hidden: the base constructor sets it GONE and nothing here
 * reverses that.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.view.View;

public class GroupCourseViewHolder extends BaseGroupViewHolder {
    public GroupCourseViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

}
