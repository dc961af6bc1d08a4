/*
 * Shows sub-category names in a single layout and reports taps by position through
 * OnSubMenuAction. getItemCount leaves out the last element of the list, so bound positions run
 * from 0 to size minus two.
 */
package com.braritec.pos.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.menu.model.MenuCategory;

import java.util.List;

public class SubMenuLevel1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MenuCategory> mItems;
    private OnSubMenuAction mOnOrderAction;

    public SubMenuLevel1Adapter(Context context, List<MenuCategory> items) {
        mContext = context;
        mItems = items;
    }

    public void setOnOrderAction(OnSubMenuAction onOrderAction) {
        mOnOrderAction = onOrderAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_sub_leve1_category, parent, false);
        return new MenuItemHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MenuItemHolder viewHolder = (MenuItemHolder) holder;
        viewHolder.fillData(mItems.get(position));
        // The listener receives the position captured at bind time, which indexes the same shared
        // list, so the caller can read that category directly.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderAction != null) {
                    mOnOrderAction.onClickSubCategoryLevel1(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Example: five categories give four rows. A null list, or one with zero or one element,
        // gives no rows, so the final element is never bound.
        return mItems != null && mItems.size() > 1 ? mItems.size() - 1 : 0;
    }

    /**
     * Clears the caller's list in place without notifying the adapter.
     */
    public void clear() {
        mItems.clear();
    }

    class MenuItemHolder extends RecyclerView.ViewHolder {

        private TextView tvSubCategory;

        public MenuItemHolder(View itemView) {
            super(itemView);
            tvSubCategory = itemView.findViewById(R.id.tv_name_sub_category);
        }

        public void fillData(MenuCategory category) {
            tvSubCategory.setText(category.getMultilingualName());
        }
    }

    public interface OnSubMenuAction {
        void onClickSubCategoryLevel1(int position);
    }
}
