/*
 * Binds sub-categories to grid or list tiles chosen by one adapter-wide view type, and reports
 * taps by position through OnSubMenuAction. Entries whose UUID equals the add_new_category string
 * resource are treated as an add-new placeholder rather than a real category. fillData shows or
 * hides that placeholder according to isShowAddNewCategory. udpateViewType switches every row's
 * layout at once by rebinding all rows.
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

public class SubMenuLevel2tAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_GRID = 0;
    public static final int VIEW_TYPE_LIST = 1;
    private Context mContext;
    private List<MenuCategory> mItems;
    private OnSubMenuAction mOnOrderAction;
    private int mViewType;
    /**
     * Controls whether placeholder rows are shown; while it is false, a placeholder row has both
     * its normal and add-new views hidden.
     */
    private boolean isShowAddNewCategory = false;
    public SubMenuLevel2tAdapter(Context context, List<MenuCategory> items, int viewType) {
        mContext = context;
        mItems = items;
        mViewType = viewType;
    }

    /**
     * getItemViewType returns this one value for all positions, so the full rebind after the
     * change recreates holders with the other layout.
     */
    public void udpateViewType(int viewType) {
        mViewType = viewType;
        this.notifyDataSetChanged();
    }

    public void setOnOrderAction(OnSubMenuAction onOrderAction) {
        mOnOrderAction = onOrderAction;
    }

    public void updateShowAddNewCategory(boolean isShow) {
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are read through the same MenuItemHolder, so they share view ids.
        switch (viewType) {
            case VIEW_TYPE_GRID:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_sub_category, parent, false);
                return new MenuItemHolder(view);
            case VIEW_TYPE_LIST:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_sub_category_style_list, parent, false);
                return new MenuItemHolder(view1);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MenuItemHolder viewHolder = (MenuItemHolder) holder;
        viewHolder.fillData(mItems.get(position));
        // The click handler reports the position captured at bind time, and it is attached to
        // placeholder rows as well.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderAction != null) {
                    mOnOrderAction.onClickSubCategory(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Placeholder rows are counted like any other entry, so a hidden placeholder still takes a
        // position.
        return mItems.size();
    }

    public void clear() {
        mItems.clear();
    }

    class MenuItemHolder extends RecyclerView.ViewHolder {
        private TextView tvSubCategory;
        private View addNewCategory;
        private View normalCategory;


        public MenuItemHolder(View itemView) {
            super(itemView);
            addNewCategory = itemView.findViewById(R.id.viewAddNewItem);
            normalCategory = itemView.findViewById(R.id.viewMenuSubCategory);
            tvSubCategory = itemView.findViewById(R.id.tv_name_sub_category);
        }

        public void fillData(MenuCategory category) {
            // The UUID is compared with a string resource, so the marker stored in the list must
            // equal that resource's text for the current configuration.
            if (category.getCategoryUuid().equals(mContext.getString(R.string.add_new_category))) {
                if (isShowAddNewCategory) {
                    normalCategory.setVisibility(View.GONE);
                    addNewCategory.setVisibility(View.VISIBLE);
                    tvSubCategory.setText(category.getMultilingualName());
                } else {
                    // Hiding both inner views leaves an empty item view in the row instead of
                    // removing the position.
                    normalCategory.setVisibility(View.GONE);
                    addNewCategory.setVisibility(View.GONE);
                }
            } else {
                normalCategory.setVisibility(View.VISIBLE);
                addNewCategory.setVisibility(View.GONE);
                tvSubCategory.setText(category.getMultilingualName());
            }

        }
    }

    public interface OnSubMenuAction {
        void onClickSubCategory(int position);
    }
}
