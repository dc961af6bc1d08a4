/*
 * Shows the slide menu's MenuItem list in a RecyclerView, with one row per item. A row can show a
 * new-order badge, a counter, and white or grey text depending on selection. setSelect marks one
 * item selected by id, remembers its index and redraws. Row taps go to the OnMenuItemClicked
 * listener.
 */
package com.braritec.pos.mainscreen.slidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.util.NumberFormatHelper;

import java.util.List;

public class SlideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor is held by reference. setSelect changes the selection
     * flags on those same MenuItem objects.
     */
    private List<MenuItem> mMenuItems;
    private OnMenuItemClicked mOnMenuItemClicked;
    private Context context;
    /**
     * Starts at 0 and changes only when setSelect finds an item with the requested id.
     */
    private int positionSelect = 0;

    public SlideMenuAdapter(Context context, List<MenuItem> items) {
        mMenuItems = items;
        this.context = context;
    }

    public void setOnMenuItemClicked(OnMenuItemClicked onMenuItemClicked) {
        mOnMenuItemClicked = onMenuItemClicked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new MenuItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuItem item = getItemAt(position);

        ((MenuItemHolder) holder).bind(item, position);
    }

    /**
     * Clears every item's flag first, so at most one stays selected. The loop stops at the first
     * item whose id matches, so duplicate ids after it are never selected. For example, ids
     * [1,2,4] with idSelect 4 give positionSelect 2.
     */
    public void setSelect(int idSelect){
        if(mMenuItems != null){
            for (MenuItem menuItem : mMenuItems) {
                menuItem.setSelect(false);
            }
            for (int i = 0; i < mMenuItems.size(); i++) {
                if(mMenuItems.get(i).getId() == idSelect){
                    mMenuItems.get(i).setSelect(true);
                    this.notifyDataSetChanged();
                    positionSelect = i;
                    break;
                }
            }
        }
    }

    public int getSelectPosition(){
        return positionSelect;
    }

    private MenuItem getItemAt(int position) {

        return mMenuItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }

    class MenuItemHolder extends RecyclerView.ViewHolder {

        private final View mRoot;
        private final TextView tvLabel;
        private final ImageView imgRes;
        private final TextView tvCount;
        private final TextView tvNewOrderCount;
        private final TextView tvNewText;
        public MenuItemHolder(View itemView) {

            super(itemView);
            mRoot = itemView;
            tvLabel = itemView.findViewById(R.id.tvMenuItemName);
            imgRes = itemView.findViewById(R.id.imgMethod);
            tvCount = itemView.findViewById(R.id.tvMenuItemCount);
            tvNewOrderCount = itemView.findViewById(R.id.tvNewOrderCount);
            tvNewText = itemView.findViewById(R.id.tvNewText);
        }

        public void bind(MenuItem menuItem, int position) {
            tvLabel.setText(menuItem.getName());
            // The badge appears only for the ORDER and NOTIFICATION ids, and only with a positive
            // count. For example, ORDER with count 3 shows "3". tvNewText is hidden in both
            // branches.
            if ((menuItem.getId()== MenuItem.MENU_ITEM_ORDER || menuItem.getId()== MenuItem.MENU_ITEM_NOTIFICATION) && menuItem.getCount() > 0) {
                tvNewOrderCount.setText("" + menuItem.getCount());
                tvNewOrderCount.setVisibility(View.VISIBLE);
                tvNewText.setVisibility(View.INVISIBLE);
            } else {
                tvNewOrderCount.setVisibility(View.INVISIBLE);
                tvNewText.setVisibility(View.INVISIBLE);
            }


            // The counter needs both showCounter and count > 0. INVISIBLE hides it but keeps its
            // layout space, so the rows stay aligned.
            if (menuItem.isShowCounter()) {
                if (menuItem.getCount() > 0) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(NumberFormatHelper.foodQuantityFormat(menuItem.getCount()));
                } else {
                    tvCount.setVisibility(View.INVISIBLE);
                }
            } else {
                tvCount.setVisibility(View.INVISIBLE);
            }
            // Both the label and the counter go white when selected and grey_500 otherwise. The
            // colour is set on every bind because holders are recycled.
            if (menuItem.isSelect()) {
                tvCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                tvLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                tvCount.setTextColor(ContextCompat.getColor(context, R.color.grey_500));
                tvLabel.setTextColor(ContextCompat.getColor(context, R.color.grey_500));
            }
            // A new listener replaces the old one on each bind. mOnMenuItemClicked is read at
            // click time, so a listener set after binding still receives taps.
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMenuItemClicked != null) {
                        mOnMenuItemClicked.onMenuItemClicked(menuItem);
                    }
                }
            });
        }
    }

    public interface OnMenuItemClicked {
        void onMenuItemClicked(MenuItem item);
    }
}
