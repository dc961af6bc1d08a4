/*
 * Option-set list for the screen that creates or edits an item. It always passes true as the edit
 * flag, so option tiles cannot be selected there. Each group header shows edit and delete icons
 * and hides the "choose at least" hint. Icon taps are reported to onClickEditOrDeleteOptionSet
 * with the group's position.
 */
package com.braritec.pos.menu.adapter;

import android.content.Context;
import android.view.View;

import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.view.OnSingleClickListener;

import java.util.List;

public class OptionSetInCreateEditItemAdapter extends OptionSetAdapter {
    public OptionSetInCreateEditItemAdapter(Context context, List<ProductModel.OptionSet> provider, CapOptionAdapter.OnClickCapOptionListener listener) {
        super(context, provider, true, listener);
    }

    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, final int groupPosition, int viewType) {
        super.onBindGroupViewHolder(holder, groupPosition, viewType);
        holder.imgEdit.setVisibility(View.VISIBLE);
        holder.imgDelete.setVisibility(View.VISIBLE);
        // Hides the hint after super.onBindGroupViewHolder may have made it visible.
        holder.tvChoiceAtLeast.setVisibility(View.GONE);
        // The listeners are replaced on each bind. Each captures the groupPosition it was bound
        // with.
        holder.imgDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onClickEditOrDeleteOptionSet != null) {
                    onClickEditOrDeleteOptionSet.onClickDelete(groupPosition);
                }
            }
        });

        holder.imgEdit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onClickEditOrDeleteOptionSet != null) {
                    onClickEditOrDeleteOptionSet.onClickEdit(groupPosition);
                }
            }
        });
    }
}
