/*
 * Shows the options of one option set as tiles in a grid. A tap changes each option's select flag
 * in place and reports the change to OnClickCapOptionListener, together with the option set's
 * position. maxChoice picks the mode. A value of 1 allows one choice, and lastCheckedPos and
 * lastHolder track the previous choice so it can be cleared. A null value or one above 1 allows
 * many choices, up to maxChoice, counted over the set. In edit mode taps are only logged and tiles
 * are always drawn unselected.
 */
package com.braritec.pos.menu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

import java.util.List;

public class CapOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<ProductModel.OptionSet.CatOption> mItems;
    private OnClickCapOptionListener mOnClickListener;
    /**
     * Passed back as the first listener argument, so the caller can tell which option set the tap
     * came from.
     */
    private int positionOptionSet;
    /**
     * -1 means no single-choice option is tracked. It is set on tap and also by fillData when a
     * selected tile is bound.
     */
    private int lastCheckedPos = -1;
    /**
     * The tile that lastCheckedPos points at. The single-choice logic repaints it when the choice
     * moves.
     */
    private MenuItemHolder lastHolder = null;
    private ProductModel.OptionSet optionSet;
    // Product is being edited
    private boolean isEditProduct = false;
    /**
     * fillData compares this with 0 only, to decide whether a bound selected tile seeds the
     * single-choice tracking.
     */
    private long isMultiOption;
    // Min must choose
    private int minChoice;
    // Max can choose
    private Integer maxChoice;
    private String language;
    public CapOptionAdapter(Context context, String language, int optionSetPosition, ProductModel.OptionSet optionSet, long isMultiOption, boolean isEditProduct) {
        mContext = context;
        mItems = optionSet.getCatOption();
        positionOptionSet = optionSetPosition;
        this.optionSet = optionSet;
        this.isMultiOption = isMultiOption;
        minChoice = optionSet.getMinChoice();
        maxChoice = optionSet.getMaxChoice();
        lastCheckedPos = -1;
        this.isEditProduct =isEditProduct;
        lastHolder = null;
        this.language = language;
    }

    public void setEditProduct(boolean editProduct) {
        isEditProduct = editProduct;
    }

    public void setOnCapOptionClickLitener(OnClickCapOptionListener listener) {
        mOnClickListener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_set, parent, false);
        return new MenuItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((MenuItemHolder) holder).fillData(mItems.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditProduct) {
                    // A maxChoice of 1 goes to single-choice. A maxChoice of 0 or below matches
                    // this branch but does nothing, so taps are ignored. A null maxChoice or a
                    // value of 2 or more goes to the multi-choice branch.
                    if ((maxChoice != null && maxChoice <= 1)) {
                        //CAP OPTION ONLY ONE CHOICE
                        if (maxChoice == 1) {
                            checkItemWhenUnMultiOption(holder, position);

                            if (mOnClickListener != null) {
                                // The third argument is the negation of the state after the
                                // toggle. It is true when the tap just deselected the option.
                                mOnClickListener.onClickCapOption(positionOptionSet, position, !mItems.get(position).isSelect());
                            }
                         }
                    }else{
                          // when multi choice option
                            boolean wasSelected = mItems.get(position).isSelect();
                            checkItemWhenMultiOption(holder, position);
                            // The listener is called only when the flag really changed. A tap
                            // refused at maxChoice sends nothing.
                            if (mOnClickListener != null && wasSelected != mItems.get(position).isSelect()) {
                                mOnClickListener.onClickCapOption(positionOptionSet, position, !mItems.get(position).isSelect());
                            }
                    }
                } else {
                    // khi edit
                    Log.v(CapOptionAdapter.class.getName(), "ClickItem");
                }
            }
        });


    }

    /**
     * Khi tùy chọn cho phép lựa chọn 1 cái
     * Khi lựa chọn cái khac phải hủy cái đang chọn
     *
     * @param holder
     * @param i
     */
    private void checkItemWhenUnMultiOption(RecyclerView.ViewHolder holder, int i) {
        // Tapping the tracked tile again toggles it. Deselecting also resets lastCheckedPos to -1,
        // so the next tap elsewhere has nothing to clear.
        if (lastCheckedPos == i) {
            if (mItems.get(i).isSelect()) {
                mItems.get(i).setSelect(false);
                setTextColor(holder, false);
                lastCheckedPos = -1;
            } else {
                mItems.get(i).setSelect(true);
                setTextColor(lastHolder, true);
            }
        } else {
            // Moving the choice clears the old option and repaints the old tile before the new one
            // is recorded. For example, with option 0 chosen, tapping 2 deselects 0 and sets
            // lastCheckedPos to 2.
            if (lastCheckedPos != -1) {
                mItems.get(lastCheckedPos).setSelect(false);
                setTextColor(lastHolder, false);
            }
            lastCheckedPos = i;
            lastHolder = (MenuItemHolder) holder;
            mItems.get(i).setSelect(true);
            setTextColor(lastHolder, true);
        }
    }

    /**
     * Khi tùy chọn cho phép lựa chọn nhiều cái
     *
     * @param holder
     * @param i
     */
    private void checkItemWhenMultiOption(RecyclerView.ViewHolder holder, int i) {
        // Deselecting is always allowed. Only selecting is checked against maxChoice.
        if (mItems.get(i).isSelect()) {
            mItems.get(i).setSelect(false);
            setTextColor(holder, false);
        } else {
            // Nếu max choice = null la luom cho phep chon nhieu cai
            if (maxChoice != null) {
                // over max choice
                if (getCountChoiceOption(optionSet) >= maxChoice) {
                    showDialogFillUptoMandatory();
                }
                else {
                    mItems.get(i).setSelect(true);
                    setTextColor(holder, true);
                }
            }
            else {
                mItems.get(i).setSelect(true);
                setTextColor(holder, true);
            }
        }
    }

    /**
     * Counts the selected options of the given set. It returns 0 when the option list is null or
     * empty.
     */
    private int getCountChoiceOption(ProductModel.OptionSet optionSet) {
        int numb = 0;
        // neu cap option tra ve null thi khong check;
        if (optionSet.getCatOption() != null && optionSet.getCatOption().size() > 0) {
            for (ProductModel.OptionSet.CatOption catOption : optionSet.getCatOption()) {
                if (catOption.isSelect()) {
                    numb = numb + 1;
                }
            }
        }
        return numb;
    }

    private void showDialogFillUptoMandatory() {
        // A cancelable dialog with the over-max message and an OK button that dismisses it.
        MaterialDialog nofillUpto = MaterialDialogUtil.buildDialog(mContext, null, mContext.getString(R.string.msg_over_max_choice_option), mContext.getString(R.string.ok), true, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        nofillUpto.show();
    }

    @Override
    public int getItemCount() {

        return mItems.size();
    }

    /**
     * Changes the background as well as the text colours. isChange draws the selected look only
     * outside edit mode. Otherwise it draws the unselected look with an order_red price.
     */
    private void setTextColor(RecyclerView.ViewHolder holder, boolean isChange) {
        if (isChange && !isEditProduct) {
            holder.itemView.setBackgroundResource(R.drawable.bg_squared_rounded_selected);
            ((MenuItemHolder) holder).tvNameProduct.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            ((MenuItemHolder) holder).tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_squared_rounded_unselected);
            ((MenuItemHolder) holder).tvNameProduct.setTextColor(ContextCompat.getColor(mContext, R.color.grey_770));
            ((MenuItemHolder) holder).tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.order_red));
        }
    }

    class MenuItemHolder extends RecyclerView.ViewHolder {
        private TextView tvNameProduct;
        private TextView tvPrice;

        public MenuItemHolder(View itemView) {
            super(itemView);
            tvNameProduct = itemView.findViewById(R.id.tv_name_product);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }

        public void fillData(final ProductModel.OptionSet.CatOption item, final int position) {
            tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(item.getPrice(), PosApplication.getCurrency()));
            tvNameProduct.setText(item.getNameForLanguage(language));
            // In edit mode a tile is never drawn selected, even when its flag is set.
            if (item.isSelect() && !isEditProduct) {
                itemView.setBackgroundResource(R.drawable.bg_squared_rounded_selected);
                tvNameProduct.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // Whan khong the multi option
                if(isMultiOption == 0){
                    lastCheckedPos = position;
                    lastHolder = this;
                }
            } else {
                itemView.setBackgroundResource(R.drawable.bg_squared_rounded_unselected);
                tvNameProduct.setTextColor(ContextCompat.getColor(mContext, R.color.grey_770));
                tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.red_A400));
            }
        }
    }

    public interface OnClickCapOptionListener {
        void onClickCapOption(int position, int positionCapOption, boolean isSetSelect);
    }

    /**
     * Empties the list taken from the option set in the constructor.
     */
    public void clear() {
        mItems.clear();
    }

}
