/*
 * Lists payment transactions, one row each, and reports a tapped row through
 * OnTransactionSelected. The adapter keeps the list reference it is given and reads it on every
 * bind, so callers replace it with setData and then notify. Each bind derives the order number,
 * date, payment type and amount text from a Transaction, its Payment, its Order and its Outlet,
 * and colours refunds differently.
 */
package com.braritec.pos.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.transaction.model.Transaction;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ItemAdapter";

    /**
     * Held by reference, so changes the caller makes to this list show up on the next bind or
     * count.
     */
    protected List<Transaction> mItems;

    private int mSelectedPosition;
    private final Context mContext;

    private OnTransactionSelected mOnTransactionSelected;

    public TransactionAdapter(Context context, List<Transaction> items) {
        mContext = context;
        mItems = items;
    }

    public void setOnTransactionSelected(OnTransactionSelected onTransactionSelected) {
        mOnTransactionSelected = onTransactionSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false);

        return new TransactionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Transaction item = getItemAt(position);
        ((TransactionHolder) holder).bind(item);
    }

    private Transaction getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Only swaps the list; nothing is redrawn until the caller notifies, as TransactionFragment
     * does right after.
     */
    public void setData(List<Transaction> transactions) {
        mItems = new ArrayList<>();
        mItems = transactions;
    }

    public interface OnTransactionSelected {

        void onTransactionSelected(Transaction transaction);
    }

    class TransactionHolder extends RecyclerView.ViewHolder {

        private final View mRoot;
        private final TextView tvOrderNo;
        private final TextView tvDate;
        private final TextView tvType;
        private final TextView tvAmount;

        public TransactionHolder(View root) {
            super(root);
            mRoot = root;

            tvOrderNo = root.findViewById(R.id.tvNo);
            tvDate = root.findViewById(R.id.tvDate);
            tvType = root.findViewById(R.id.tvType);
            tvAmount = root.findViewById(R.id.tvAmount);
        }

        /**
         * Refund payments colour all four texts order_red and others text_grey_2; getPayment must
         * not be null here or in bind.
         */
        public void setTextColor(Transaction item) {
            if (item.getPayment().isIs_refund()) {
                tvOrderNo.setTextColor(ContextCompat.getColor(mContext, R.color.order_red));
                tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.order_red));
                tvType.setTextColor(ContextCompat.getColor(mContext, R.color.order_red));
                tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.order_red));
            } else {

                tvOrderNo.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_2));
                tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_2));
                tvType.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_2));
                tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_2));
            }
        }

        public void bind(final Transaction item) {
            setTextColor(item);
            // The transaction's own order number wins over its Order's, and with neither the row
            // shows no number; a value of 42 shows as NO.42.
            if (item.getOrder_number() != null) {
                tvOrderNo.setText("NO." + item.getOrder_number());
            } else if (item.getOrder() != null) {
                tvOrderNo.setText("NO." + item.getOrder().getOrder_number());
            } else {
                tvOrderNo.setText("");
            }

            // Landscape screens get the longer date-and-time format and portrait the shorter
            // transaction format, both from the payment's creation time.
            if (item.getPayment().getCreated_at() != null) {
                if (ScreenHelper.isLandscape(mContext)) {
                    tvDate.setText(TimeFormatHelper.dateMonthFormatWithDateTime(item.getPayment().getCreated_at().getTime()));
                } else {
                    tvDate.setText(TimeFormatHelper.dateFormatTransaction(item.getPayment().getCreated_at().getTime()));
                }
            } else {
                tvDate.setText("");
            }

            if (item.getOrder_number() != null) {

            }
            // With an Order whose is_online_payment is 1, the order's own payment_method text is
            // shown; otherwise PaymentMethod turns the payment's numeric type into a name.
            if (item.getOrder() != null) {
                tvType.setText(item.getOrder().getIs_online_payment() == 1 ? item.getOrder().getPayment_method() :
                        PaymentMethod.convertTypeToName(item.getPayment().getType()));
            } else {
                tvType.setText(PaymentMethod.convertTypeToName(item.getPayment().getType()));
            }

            // Loyalty payments (type 6) show a bare number with no currency. Every other type is
            // formatted with the outlet's currency code, so those rows need getOutlet and its
            // currency to be present.
            final int LOYALTY_PAYMENT_TYPE = 6;
            tvAmount.setText(item.getPayment().getType() == LOYALTY_PAYMENT_TYPE
                    ? NumberFormatHelper.priceFormatWithoutCurrency(item.getPayment().getAmount())
                    : NumberFormatHelper.priceFormatWithCurrency(item.getPayment().getAmount(), item.getOutlet().getCurrency().getCode()));

            // Set on each bind so a recycled row reports the transaction it now shows; taps are
            // ignored until a listener is set.
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTransactionSelected != null)
                        mOnTransactionSelected.onTransactionSelected(item);
                }
            });

        }

    }
}
