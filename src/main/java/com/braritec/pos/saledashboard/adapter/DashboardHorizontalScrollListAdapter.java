/*
 * Feeds a RecyclerView of dashboard summary tiles, one per Transaction, each showing an icon, a
 * title and an amount. The adapter holds the caller's list by reference, so clear() and setData()
 * act on that shared list. Only the tile whose position equals
 * SaleDashboardMainFragmentNew.LOYALTY_POINTS gets a live cash-out button, which opens a simple
 * message dialog.
 */
package com.braritec.pos.saledashboard.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.CreateBundleOffer.OfferBundleClick;
import com.braritec.pos.R;
import com.braritec.pos.offerHistory.OfferHistory;
import com.braritec.pos.saledashboard.model.Transaction;
import com.braritec.pos.saledashboard.screen.SaleDashboardMainFragmentNew;
import com.braritec.pos.setting.model.LanguageInfo;

import java.util.List;

public class DashboardHorizontalScrollListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnCustomerListAction mOnAction;
    private List<OfferHistory> mOriginalItems;
    OfferBundleClick click;
    boolean isDialogActive;
    private LanguageInfo languageInfo;
    private String selectedUuid;

    public List<Transaction> mItems;


    /**
     * Stores the given list itself rather than a copy, so later changes to that list show up here
     * after a notify call.
     */
    public DashboardHorizontalScrollListAdapter(Context context, List<Transaction> items) {
        mContext = context;
        mItems = items;


    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setOnItemAction(OnCustomerListAction action) {
        mOnAction = action;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_list_layout, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Transaction item = getItem(position);
        ((ItemHolder) holder).bind(item, position);

    }



    /**
     * Returns null when no list is set; an out-of-range position throws from List.get.
     */
    private Transaction getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }



    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Empties the caller's own list, since the list is shared, and makes no notify call.
     */
    public void clear() {
        mItems.clear();
    }

    /**
     * Only swaps the reference; rows on screen change after a notify call on this adapter.
     */
    public void setData(List<Transaction> listData) {
        mItems = listData;

    }

    /**
     * Ids equal the row position, so an item moved to another row gets a new id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;
        private final TextView tvAmount;
        private final View mRootView;
        private ImageView ivIcon;
        private final TextView tvCashout;

        public ItemHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvCashout = itemView.findViewById(R.id.tvCashout);
        }

        /**
         * Each bind first resets the button to disabled, because holders are reused across
         * positions and a holder that last showed the loyalty tile would otherwise stay enabled.
         */
        public void bind(Transaction item, int position) {
            tvCashout.setEnabled(false);
            if (position == SaleDashboardMainFragmentNew.LOYALTY_POINTS) {
                tvCashout.setVisibility(View.VISIBLE);
                tvCashout.setEnabled(true);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so every tile has the same
                // layout.
                tvCashout.setVisibility(View.INVISIBLE);
            }
            tvTitle.setText(item.getTitle());
            tvAmount.setText(item.getAmount());
            // getIconDrawable supplies a drawable resource id, which is resolved through the
            // adapter's context.
            ivIcon.setImageDrawable(mContext.getDrawable(item.getIconDrawable()));

            // The listener is attached on every row, but a disabled view does not fire clicks, so
            // only the loyalty tile opens the dialog.
            tvCashout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = mContext.getString(R.string.pointCashOut);

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();

                }
            });


        }

    }

    public interface OnCustomerListAction {
        void onClickCustomer(OfferHistory offer, int position);
    }
}
