/*
 * Shows payment methods as tappable rows and keeps the single selection on each
 * PaymentMethodView's selected flag. A selected row's label is painted red and the others grey. A
 * tap clears every flag, sets the tapped one, redraws all rows and then informs the registered
 * OnPaymentMethodSelected listener. updateSelectedMethod sets the flags from a method id instead,
 * for when the choice comes from elsewhere.
 */
package com.braritec.pos.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.payment.model.PaymentMethodView;

import java.util.List;

public class MethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ItemAdapter";
    private final Context mContext;
    private OnPaymentMethodSelected mOnPaymentMethodSelected;
    private int mSelectedPosition;
    protected List<PaymentMethodView> mItems;

    /**
     * Keeps the caller's list itself rather than a copy, so flag changes made here are visible to
     * the caller too.
     */
    public MethodAdapter(Context mContext, List<PaymentMethodView> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
    }

    public void setOnPaymentMethodSelected(OnPaymentMethodSelected onPaymentMethodSelected) {
        this.mOnPaymentMethodSelected = onPaymentMethodSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_method, parent, false);
        return new MethodHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PaymentMethodView item = getItemAt(position);

        ((MethodHolder) holder).bind(item);
    }

    private PaymentMethodView getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Only replaces the reference; a notify call is needed afterwards to redraw.
     */
    public void setData(List<PaymentMethodView> itemList) {

        this.mItems = itemList;

    }


    class MethodHolder extends RecyclerView.ViewHolder {

        private final View mRoot;
        private final TextView tvLabel;
        private final ImageView imgRes;

        public MethodHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            tvLabel = (TextView) itemView.findViewById(R.id.tvMethod);
            imgRes = (ImageView) itemView.findViewById(R.id.imgMethod);
        }

        public void bind(final PaymentMethodView method) {
            tvLabel.setText(method.getLabel());
            imgRes.setImageResource(method.getResId());
            if (method.isSelected())
                tvLabel.setTextColor(mRoot.getResources().getColor(R.color.text_red));
            else
                tvLabel.setTextColor(mRoot.getResources().getColor(R.color.text_grey));
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All flags are cleared before the tapped one is set, so exactly one row ends
                    // up selected; notifyDataSetChanged then repaints every row so the old red
                    // label turns grey.
                    resetSelectedItem();
                    method.setSelected(true);
                    notifyDataSetChanged();
                    if (mOnPaymentMethodSelected != null)
                        mOnPaymentMethodSelected.onPaymentMethodSelected(method);
                }
            });
        }

    }

    protected void resetSelectedItem() {
        for (PaymentMethodView item : mItems)
            item.setSelected(false);
    }

    /**
     * Selects every item whose id equals the argument and deselects the rest, so an id not in the
     * list leaves nothing selected; it does not redraw, so a notify call has to follow for the
     * colours to change.
     */
    public void updateSelectedMethod(int method) {
        for (PaymentMethodView item : mItems) {
            if (item.getId() == method)
                item.setSelected(true);
            else
                item.setSelected(false);
        }
    }

    public interface OnPaymentMethodSelected {
        void onPaymentMethodSelected(PaymentMethodView method);
    }
}
