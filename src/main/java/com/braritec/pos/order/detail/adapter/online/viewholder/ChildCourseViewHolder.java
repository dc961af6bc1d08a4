/*
 * Binds one item row of the order detail list. The constructor looks up every child view once.
 * Each fillDataItem call then writes the name, description, whole-number count, item total with
 * currency symbol, joined option names and product image. It also decides, from edit mode, which
 * of the product view, add-item view and quantity buttons show. Each branch sets both sides of a
 * visibility or image choice, so a recycled holder keeps nothing from its previous item.
 * getOptions is the helper fillDataItem uses to build the options line.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Options;
import com.braritec.pos.util.CalculationHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChildCourseViewHolder extends BaseChildViewHolder {
    private static final String TAG = ChildCourseViewHolder.class.getSimpleName();
    private TextView tvOptions;
    private TextView tvNameProduct;
    private TextView tvPrice;
    private TextView tvCount;
    private ImageView imgProduct;
    private TextView tvDes;
    private ImageView imgMinus;
    private ImageView imgPlus;

    private View viewAddItem;
    private View viewProduct;
    private ImageView imgAddNewItems;
    /**
     * Used only to resolve the add_new_item string that marks the placeholder row in edit mode.
     */
    private Context context;
    /**
     * Shows the refunded quantity; hidden whenever the item has nothing refunded.
     */
    private TextView tvRefunedCount;

    public ChildCourseViewHolder(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
        tvOptions = itemView.findViewById(R.id.tv_cate_product);
        tvNameProduct = itemView.findViewById(R.id.tv_name_product);
        tvPrice = itemView.findViewById(R.id.tv_price);
        tvCount = itemView.findViewById(R.id.tv_count_product);
        imgProduct = itemView.findViewById(R.id.img_product);
        tvDes = itemView.findViewById(R.id.tv_description_product);
        imgMinus = itemView.findViewById(R.id.imgMinus);
        imgPlus = itemView.findViewById(R.id.imgPlus);

        viewAddItem = itemView.findViewById(R.id.viewAddNewItem);
        viewProduct = itemView.findViewById(R.id.container);
        imgAddNewItems = itemView.findViewById(R.id.imgAddItems);
        tvRefunedCount = itemView.findViewById(R.id.tv_refunded_count_product);
    }

    public ImageView getImgPlus() {
        return imgPlus;
    }

    /**
     * Swapping a view through these setters sends later fillDataItem writes to the new view, while
     * the replaced view keeps its last content.
     */
    public void setImgPlus(ImageView imgPlus) {
        this.imgPlus = imgPlus;
    }

    public ImageView getImgMinus() {
        return imgMinus;
    }

    public void setImgMinus(ImageView imgMinus) {
        this.imgMinus = imgMinus;
    }

    /**
     * Must run on every bind: isEdit picks the layout state, item supplies every shown value and
     * currencySymbol goes straight to the price formatter. In edit mode item.getId() must be
     * non-null, since it is compared with equals.
     */
    public void fillDataItem(boolean isEdit, Item item, String currencySymbol) {
        getTvNameProduct().setText(item.getMultigualName() + "");
        getTvDes().setText(item.getMultigualDescription() + "");
        // The int cast shows the count as a whole number.
        getTvCount().setText((int) item.getCount() + "");
        getTvPrice().setText(NumberFormatHelper.priceFormatWithCurrency(CalculationHelper.getTotalOfItem(item), currencySymbol));
        getTvOptions().setText(this.getOptions(item));
        if (!TextUtils.isEmpty(item.getFullImgUrl())) {
            Log.v(TAG, "urlThumb: " + item.getThumbImgUrl());
            ImageLoader.getInstance().displayImage(item.getFullImgUrl(), getImgProduct(), ImageLoaderHelper.NULL_IMG_OPTIONS);
        } else {
            // Cancelling the pending load first stops a slow download for the holder's previous
            // item from landing in this view after it is cleared.
            ImageLoader.getInstance().cancelDisplayTask(getImgProduct());
            getImgProduct().setImageDrawable(null);
        }
        // Outside edit mode the quantity buttons are hidden and the product view is shown in place
        // of the add-item view.
        if (!isEdit) {
            imgMinus.setVisibility(View.GONE);
            imgPlus.setVisibility(View.GONE);
            viewProduct.setVisibility(View.VISIBLE);
            viewAddItem.setVisibility(View.INVISIBLE);
        } else {
            imgPlus.setVisibility(View.VISIBLE);
            imgMinus.setVisibility(View.VISIBLE);
            // An item whose id equals the add_new_item string is a placeholder row and swaps in
            // the add-item view; INVISIBLE rather than GONE keeps the hidden view's layout space.
            if (item.getId().equals(context.getString(R.string.add_new_item))) {
                viewProduct.setVisibility(View.INVISIBLE);
                viewAddItem.setVisibility(View.VISIBLE);
            } else {
                viewProduct.setVisibility(View.VISIBLE);
                viewAddItem.setVisibility(View.INVISIBLE);
            }
        }
        // A positive refunded count shows as its formatted quantity followed by a slash; zero or
        // less hides the view so an earlier row's value cannot stay visible.
        if (item.getCountRefunded() > 0) {
            tvRefunedCount.setVisibility(View.VISIBLE);
            tvRefunedCount.setText(NumberFormatHelper.foodQuantityFormat(item.getCountRefunded()) + "/");
        } else {
            tvRefunedCount.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the breakdown entry names with ", ", and the first entry gets no separator, so entries
     * A, B and C give "A, B, C". Returns an empty string when the item has no options, no
     * breakdown list or an empty one.
     */
    public String getOptions(Item item) {
        String options = "";
        if (item.getOptions() != null) {
            List<Options.Breakdown> breakdownList = item.getOptions().getBreakdown();
            if (breakdownList != null) {
                for (int j = 0; j < breakdownList.size(); j++) {
                    if (j == 0) {
                        options += breakdownList.get(j).getMultilingualName();
                    } else {
                        options += ", " + breakdownList.get(j).getMultilingualName();
                    }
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
