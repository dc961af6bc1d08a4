/*
 * Shows sign-up tags as tappable rows, with each row's colours and background following its item's
 * selected flag. Tapping a row flips that flag on the shared TagItem and redraws the list. The
 * number of rows is capped by BusinessTypeFragment2.getCurrentMaxItems, so items past the cap are
 * kept but never shown.
 */
package com.braritec.pos.signup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.signup.businesstype.BusinessTypeFragment2;
import com.braritec.pos.signup.model.TagItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TagSelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so clear() and tap toggles change the caller's list directly.
     */
    private List<TagItem> items;
    private Context mContext;

    public TagSelectedAdapter(Context mContext, List<TagItem> items) {
        this.items = items;
        this.mContext = mContext;
    }

    /**
     * Puts selected items before unselected ones by comparing rhs to lhs; because Collections.sort
     * is stable, items keep their order within each group, e.g. [A, B*, C, D*] becomes [B*, D*, A,
     * C].
     */
    void sortData(List<TagItem> items) {
        Collections.sort(items, new Comparator<TagItem>() {
            @Override
            public int compare(TagItem lhs, TagItem rhs) {
                return Boolean.compare(rhs.isSelected(),
                        lhs.isSelected());
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_up_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final TagItem tagItem = getItem(position);
            ((ViewHolder) holder).bind(tagItem);
        }
    }

    /**
     * Returns the smaller of the list size and the current cap, e.g. 12 items with a cap of 8
     * gives 8 rows.
     */
    @Override
    public int getItemCount() {
        return items.size() > BusinessTypeFragment2.getCurrentMaxItems(mContext) ? BusinessTypeFragment2.getCurrentMaxItems(mContext) : items.size();
    }

    private TagItem getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public void clear() {
        items.clear();
    }

    public void setData(List<TagItem> data) {
        this.items = data;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final TextView tvName;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mRootView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
        }

        /**
         * A listener is set on each bind because holders are recycled, so it must capture the item
         * now bound.
         */
        public void bind(final TagItem tagItem) {
            tvName.setText(tagItem.getName());

            if (tagItem.isSelected()) {
                tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.red));
                mRootView.setBackgroundResource(R.drawable.bg_sign_up_tag_selected);
            } else {
                tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.event_text_grey));
                mRootView.setBackgroundResource(R.drawable.bg_sign_up_tag_normal);
            }
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagSelectedAdapter.this.onClickItem(tagItem);
                }
            };
            mRootView.setOnClickListener(onClickListener);

        }
    }

    /**
     * Redraws every row, not just this one, since the selected flag decides the colours and
     * background that bind() applies.
     */
    private void onClickItem(TagItem tagItem) {
        tagItem.setSelected(!tagItem.isSelected());
        notifyDataSetChanged();
    }

}
