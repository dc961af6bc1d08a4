/*
 * Shows the items of an order as RecyclerView rows so the user can pick what to refund. Rows are
 * read straight from the held Order's item list, so the count and each row always follow whichever
 * Order was last passed to the constructor or setData. Each bind fills a ItemRefundHolder with the
 * item's name, description, count, total price in the outlet's native currency symbol, joined
 * option names and thumbnail. It also shows the refund mark and, for items that cannot be
 * refunded, a cover view. A tap on a row's refund area is handed to the registered
 * OnClickItemListener with the item and its position, and the caller decides what to change.
 */
package com.braritec.pos.order.refund.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Options;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.util.CalculationHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ItemOfRefundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ItemAdapter";
    private final Context mContext;
    private int mSelectedPosition;
    protected Order mOrder;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * The order is kept by reference, so refund counts changed on its items by the caller show up
     * on the next bind.
     */
    public ItemOfRefundAdapter(Context context, Order order) {
        this.mContext = context;
        this.mOrder = order;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_online_order_refund_food, parent, false);
        return new ItemRefundHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Item item = getItemAt(position);

        ((ItemRefundHolder) holder).bind(item,position);
    }

    private Item getItemAt(int position) {
        // The cast assumes every entry of the order's item list is an Item; any other element type
        // fails here with a ClassCastException while binding.
        return (Item) mOrder.getItems().get(position);
    }

    @Override

    public int getItemCount() {
        return mOrder.getItems().size();
    }

    /**
     * Only swaps the reference; the caller has to call a notify method afterwards for the rows to
     * be rebuilt from the new order.
     */
    public void setData(Order orderRes) {

        this.mOrder = orderRes;

    }

    /**
     * Holds the views of one row, looked up once when the holder is created, so a recycled holder
     * only needs bind to repaint it.
     */
    class ItemRefundHolder extends RecyclerView.ViewHolder {

        private final View mRoot;
        private TextView tvOptions;
        private TextView tvNameProduct;
        private TextView tvCount;
        private ImageView imgProduct;
        private TextView tvPrice;
        private TextView tvDes;
        private View viewDisable;
        private View viewRefund;
        private TextView tvCountRefund;
        private ImageView checkItem;

        public ItemRefundHolder(View itemView) {
            super(itemView);
            mRoot = itemView;

            viewDisable = itemView.findViewById(R.id.viewDisable);
            tvOptions = (TextView) itemView.findViewById(R.id.tv_cate_product);
            tvNameProduct = (TextView) itemView.findViewById(R.id.tv_name_product);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count_product);
            imgProduct = (ImageView) itemView.findViewById(R.id.img_product);
            tvDes = (TextView) itemView.findViewById(R.id.tv_description_product);
            viewRefund = itemView.findViewById(R.id.viewRefund);
            tvCountRefund = (TextView) itemView.findViewById(R.id.tv_count_product_refund);
            checkItem = (ImageView) itemView.findViewById(R.id.btnCheck);

        }

        public void bind(Item item, int position) {
            getTvNameProduct().setText(item.getMultigualName()+"");

            getTvDes().setText(item.getMultigualDescription()+"");
            // The int cast drops any fractional part, so the label shows a whole number such as 2
            // rather than 2.0.
            getTvCount().setText((int)item.getCount()+"");

            // The price is the item's total from CalculationHelper rather than the unit price,
            // formatted with the outlet currency's native symbol, so the order must carry an
            // outlet and currency.
            getTvPrice().setText(NumberFormatHelper.priceFormatWithCurrency( CalculationHelper.getTotalOfItem(item), mOrder.getOutlet().getCurrency().getSymbolNative()));

            getTvOptions().setText(getOptions(item));

            if (!TextUtils.isEmpty(item.getThumbImgUrl())){
                Log.v(TAG, "urlThumb: " + item.getThumbImgUrl());
                ImageLoader.getInstance().displayImage(item.getThumbImgUrl(), getImgProduct(), ImageLoaderHelper.NULL_IMG_OPTIONS);
            }

            // A positive refund count shows as a prefix, for example 1 unit marked gives "1/", and
            // swaps the check icon; zero or less hides the prefix and shows the unchecked icon.
            if (item.getCountRefund() >0){
                tvCountRefund.setVisibility(View.VISIBLE);
                tvCountRefund.setText((int)item.getCountRefund() +"/");
                checkItem.setImageResource(R.drawable.ic_refund_check);
            } else {
                tvCountRefund.setVisibility(View.GONE);
                checkItem.setImageResource(R.drawable.ic_refund_uncheck);
            }

            // A new listener is set on every bind so the item and position it captures always
            // match the row currently shown in this recycled holder.
            viewRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null)
                        onClickItemListener.onClickItem(item, position);
                }
            });

            // The cover view is shown only when the item is not refundable, so such rows appear
            // disabled.
            if (item.isRefundAble())
                viewDisable.setVisibility(View.GONE);
            else
                viewDisable.setVisibility(View.VISIBLE);

        }

        /**
         * Joins the names of the option breakdowns with ", ", for example breakdowns A and B give
         * "A, B"; no options or no breakdown list gives an empty string.
         */
        public String getOptions(Item item) {
            String options = "";
            if (item.getOptions() != null){
                List<Options.Breakdown> breakdowns = item.getOptions().getBreakdown();
                if (breakdowns != null) {
                    for (int i = 0; i < breakdowns.size(); i++) {
                        if (i == 0)
                            options += breakdowns.get(i).getMultilingualName();
                         else
                            options += ", " + breakdowns.get(i).getMultilingualName();
                    }
                }
            }

            return options;
        }

        public TextView getTvDes() {
            return tvDes;
        }

        public void setTvDes(TextView tvDes) {
            this.tvDes = tvDes;
        }

        public TextView getTvNameProduct() {
            return tvNameProduct;
        }

        public void setTvNameProduct(TextView tvNameProduct) {
            this.tvNameProduct = tvNameProduct;
        }

        public TextView getTvPrice() {
            return tvPrice;
        }

        public void setTvPrice(TextView tvPrice) {
            this.tvPrice = tvPrice;
        }

        public TextView getTvOptions() {
            return tvOptions;
        }

        public void setTvOptions(TextView tvOptions) {
            this.tvOptions = tvOptions;
        }

        public TextView getTvCount() {
            return tvCount;
        }

        public void setTvCount(TextView tvCount) {
            this.tvCount = tvCount;
        }

        public ImageView getImgProduct() {
            return imgProduct;
        }

        public void setImgProduct(ImageView imgProduct) {
            this.imgProduct = imgProduct;
        }
    }

    /**
     * Receives the tapped item and the adapter position it was bound at.
     */
    public interface OnClickItemListener {
        void onClickItem(Item item, int posItem);
    }
}
