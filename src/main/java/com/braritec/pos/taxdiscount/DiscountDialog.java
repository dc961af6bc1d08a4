/*
 * Lists discounts as toggle rows and returns the selected ones. The constructor merges the order's
 * discounts into the list from DiscountHelper. mItems then backs both the adapter and the OK
 * handler. Every tap flips a row's selected flag in place, so OK reads whatever the taps left.
 */
package com.braritec.pos.taxdiscount;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.room.discount.DiscountHelper;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for picking discounts, like TaxDialog: every known discount is listed with the order's
 * discounts marked selected. OK hands back the selected ones, and Cancel only reports the tap.
 */
public class DiscountDialog extends BaseDialog {

    /**
     * Holds the very DiscountItem objects passed to the constructor, so taps change the caller's
     * items too.
     */
    private final List<DiscountItem> mItems;
    private OnDialogButtonClick mOnDialogButtonClick;

    /**
     * discountItems are the discounts already applied; they take the place of the known discount
     * with the same uuid, or are added when none matches.
     */
    public DiscountDialog(Context context, List<DiscountItem> discountItems) {
        super(context);
        // Starts from what copyArrayParcelObject returns for the helper's discounts; the list is
        // then edited in place by set and add.
        mItems = ParcelableHelper.copyArrayParcelObject(DiscountHelper.getInstance().getDiscountItems());
        if (discountItems != null) {
            for (DiscountItem item : discountItems) {
                // Marks the caller's own objects selected before merging. Example: known [A, B]
                // and applied [B2, C], where B2 shares B's uuid, give [A, B2, C] with B2 and C
                // selected. A second applied item with B's uuid would replace B2 in the same slot,
                // and an item with a null uuid is always appended.
                item.setSelected(true);
                int index = indexOf(item.getDisUuid());
                if (index >= 0) {
                    mItems.set(index, item);
                } else {
                    mItems.add(item);
                }
            }
        }
    }

    /**
     * Scans the list for the first entry with the given uuid. Entries whose uuid is null never
     * match, and a null argument matches nothing.
     */
    private int indexOf(String disUuid) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getDisUuid() != null && mItems.get(i).getDisUuid().equals(disUuid)) {
                return i;
            }
        }
        return -1;
    }

    public void setOnDialogButtonClick(OnDialogButtonClick onDialogButtonClick) {
        this.mOnDialogButtonClick = onDialogButtonClick;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tax_discount;
    }

    @Override
    protected void initViews() {
        RecyclerView list = findViewById(R.id.dialog_tax_dis_gv_tax_discount);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new DiscountAdapter());
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.dialog_tax_dis_txt_title)).setText(R.string.discount_dialog_title);
    }

    @Override
    protected void setupListener() {
        findViewById(R.id.dialog_tax_dis_txt_right).setOnClickListener(view -> {
            // Gathers the selected rows in list order, passes them to the listener, then
            // dismisses. An empty list is passed when nothing is selected.
            List<DiscountItem> selected = new ArrayList<>();
            for (DiscountItem item : mItems) {
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
            mOnDialogButtonClick.onOkButton(DiscountDialog.this, selected);
            dismiss();
        });
        // Only the listener is told; it gets the dialog and must dismiss it to close it.
        findViewById(R.id.dialog_tax_dis_txt_left).setOnClickListener(view -> mOnDialogButtonClick.onCancelButton(DiscountDialog.this));
    }

    public interface OnDialogButtonClick {
        void onCancelButton(Dialog dialog);

        void onOkButton(Dialog dialog, List<DiscountItem> selectedItems);
    }

    /**
     * Adapter over mItems. It holds no data of its own, so row count and content always follow the
     * outer list.
     */
    private class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tax_discount_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DiscountItem item = mItems.get(position);
            holder.bind(item);
            // A tap flips the item bound here and refreshes the holder's current position, which
            // stays correct if rows move.
            holder.itemView.setOnClickListener(v -> {
                item.setSelected(!item.isSelected());
                notifyItemChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView txtName;
            final TextView txtValue;
            final View viewBackground;
            final ImageView imgCheck;

            ViewHolder(View itemView) {
                super(itemView);
                txtName = itemView.findViewById(R.id.item_tax_discount_name);
                txtValue = itemView.findViewById(R.id.item_tax_discount_value);
                viewBackground = itemView.findViewById(R.id.rll_content);
                imgCheck = itemView.findViewById(R.id.item_discount_list_img_check);
            }

            /**
             * Amount discounts show as a price without currency and the rest as a percentage.
             * Selected rows get white text on red with the checked icon, and unselected rows get
             * grey text on white. imgCheck is null in layouts without a check view, so the icon is
             * skipped there.
             */
            void bind(DiscountItem item) {
                Context context = itemView.getContext();
                txtName.setText(item.getMultiLingualName());
                txtValue.setText(item.isAmount() ? NumberFormatHelper.priceFormatWithoutCurrency((double) item.getValue())
                        : NumberFormatHelper.taxDisPercentFormat(context, item.getValue()));
                int textColor = ContextCompat.getColor(context, item.isSelected() ? R.color.white : R.color.text_grey);
                txtName.setTextColor(textColor);
                txtValue.setTextColor(textColor);
                viewBackground.setBackgroundResource(item.isSelected() ? R.color.red : R.color.white);
                if (imgCheck != null) {
                    imgCheck.setImageResource(item.isSelected() ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                }
            }
        }
    }
}
