/*
 * Shows tax entries in a RecyclerView, each row reading "name  -  value%", with either a
 * selectable check button or a close icon depending on isTaxManagement. The adapter keeps its own
 * list of the given TagItem objects, and bind wires row and close-icon clicks back into it.
 * Outside management mode a row click goes through onClickItem, which changes selection according
 * to mode, keeps any select-all entry in step, tells the listener and redraws every row. In
 * management mode row clicks are ignored and the close icon reports its item through onCloseTax.
 */
package com.braritec.pos.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.signup.model.TagItem;
import com.braritec.pos.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class TaxesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values compared with mode in onClickItem; with any other mode a row click changes no
     * selection but still notifies the listener and redraws.
     */
    public static  int MODE_SINGLE = 0;
    public static int MODE_MULTI = 1;
    private int mode;
    private Context mContext;
    private List<TagItem> items;
    private OnTagItemSelected onTagItemSelected;
    /**
     * True shows the close icon and a cross drawable on the check button; false shows the
     * selectable check button and hides the close icon.
     */
    private boolean isTaxManagement = false;

    public TaxesAdapter(Context context, List<TagItem> items, int mode, boolean isTaxManagement) {
        this.mContext = context;
        this.mode = mode;
        this.items = initItems(items);
        this.isTaxManagement = isTaxManagement;
    }

    /**
     * Copies into a new list so clear() and setData never change the caller's list, and null
     * becomes an empty list; the TagItem objects are shared, so selection changes are visible to
     * the caller.
     */
    private List<TagItem> initItems(List<TagItem> items) {
        List<TagItem> list = new ArrayList<>();
        list.addAll(items == null ? new ArrayList<TagItem>() : items);
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tax, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private TagItem getItem(int position) {
        if (items == null) return null;
        return items.get(position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final ImageView imgClose;
        private final Button btnCheck;
        private final View mRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            imgClose = itemView.findViewById(R.id.imgClose);
            btnCheck = itemView.findViewById(R.id.btnCheck);
            // The button only displays the selected state; it has no listener of its own, so taps
            // are meant for the row listener set in bind.
            btnCheck.setClickable(false);
        }

        public void bind(TagItem tagItem) {
            // Rows are recycled, so visibility and background are set on every bind rather than
            // once in the constructor.
            if (isTaxManagement) {
                    imgClose.setVisibility(View.VISIBLE);
                    btnCheck.setBackground(mContext.getDrawable(R.drawable.ic_tax_x));
                } else {
                    btnCheck.setVisibility(View.VISIBLE);
                    btnCheck.setBackground(mContext.getDrawable(R.drawable.bg_sign_up_multi_check));
                    imgClose.setVisibility(View.INVISIBLE);
                }

            // For a tax named VAT with value 10 this shows "VAT  -  10%".
            tvName.setText(tagItem.getName() + "  -  " + tagItem.getValue() + "%");
            btnCheck.setSelected(tagItem.isSelected());
            if (tagItem.isSelected()) {
                tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.red));
            } else {
            tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.event_text_grey));
        }


            // Created on each bind so the listener acts on the item now shown in this recycled
            // row, not on the one bound earlier.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isTaxManagement) {
                        onClickItem(tagItem);
                    }
                }
            };

            mRootView.setOnClickListener(onClickListener);

            imgClose.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (onTagItemSelected != null) {
                        onTagItemSelected.onCloseTax(tagItem);
                    }
                }
            });
        }
    }


    /**
     * Does not call notifyDataSetChanged; the caller must notify for the list to redraw, and the
     * same holds for setData.
     */
    public void clear() {
        this.items.clear();
    }

    public void setData(List<TagItem> items) {
        this.items = initItems(items);
    }

    /**
     * Returns selected items but leaves out any select-all entry even when it is selected; with A
     * and All selected the result is just [A].
     */
    public List<TagItem> getSelectedItems(){
        List<TagItem> selectedItems = new ArrayList<>();
        for (TagItem item : items) {
            if(item.isSelected()){
               if(item.isSelectAll()){

               }else{
                   selectedItems.add(item);
               }
            }
        }

        return selectedItems;

    }

    /**
     * Every item except select-all entries, whether selected or not.
     */
    public List<TagItem> getItems(){
        List<TagItem> selectedItems = new ArrayList<>();
        for (TagItem item : items) {
            if(!item.isSelectAll()){
                selectedItems.add(item);
            }
        }

        return selectedItems;

    }

    public void setOnTagItemSelected(OnTagItemSelected onTagItemSelected) {
        this.onTagItemSelected = onTagItemSelected;
    }

    public OnTagItemSelected getOnTagItemSelected() {
        return onTagItemSelected;
    }

    /**
     * In single mode every item is cleared first, so the toggle always leaves the clicked item
     * selected, even if it was selected before. In multi mode the clicked item flips; a select-all
     * entry then sets every item to its new state, otherwise the select-all entry follows
     * checkSelectAll. Example: A selected, B not, click B, B becomes selected, every regular item
     * is now selected, so All is selected too.
     */
    private void onClickItem(TagItem tagItem) {
        if(mode == MODE_SINGLE){
            resetSelectedItems();
            tagItem.setSelected(!tagItem.isSelected());
        }else if(mode == MODE_MULTI){
            tagItem.setSelected(!tagItem.isSelected());
            if(tagItem.isSelectAll()) {
                selectAll(tagItem.isSelected());
            }else if(checkSelectAll()){
                updateSelectAll(true);
            }else{
                updateSelectAll(false);
            }
        }

        if(onTagItemSelected != null){
            onTagItemSelected.onTagsLoaded(tagItem);
        }

        notifyDataSetChanged();
    }

    /**
     * Only the first select-all entry found is changed; with none in the list nothing happens.
     */
    private void updateSelectAll(boolean select) {
        TagItem selectAll = null;
        for (TagItem temp : items) {
            if(temp.isSelectAll()){
                selectAll = temp;
                break;
            }
        }

        if(selectAll != null){
            selectAll.setSelected(select);
        }
    }

    /**
     * True when no regular item is unselected, which also holds for an empty list or one with only
     * select-all entries.
     */
    private boolean checkSelectAll(){
        boolean selectAll = true;
        for (TagItem temp : items) {
            if(!temp.isSelectAll() && !temp.isSelected()){
                selectAll = false;
                break;
            }
        }

        return selectAll;
    }

    /**
     * Sets every item, select-all entries included.
     */
    private void selectAll(boolean b) {
        for (TagItem temp : items) {
            temp.setSelected(b);
        }
    }



    private void resetSelectedItems(){
        for (TagItem item : items) {
            item.setSelected(false);
        }
    }


    /**
     * onTagsLoaded receives the clicked item after each row click handled by onClickItem;
     * onCloseTax receives the item whose close icon was tapped.
     */
    public interface OnTagItemSelected{
        void onTagsLoaded(TagItem selectedTagItem);
        void onCloseTax(TagItem selectedTagItem);

    }
}
