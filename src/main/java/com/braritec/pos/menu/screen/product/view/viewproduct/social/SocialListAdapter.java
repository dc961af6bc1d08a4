/*
 * Backs a RecyclerView list of reactions, one row per reaction, with the customer's name, phone,
 * photo, a short name and the reaction's icon. Two lists are kept: mItems is what the rows show,
 * and mOriginalItems is the list every filter pass reads from. setData sets both, and the
 * constructor calls it, so both are ready before the first bind. Filtering by reaction type
 * replaces only mItems, so a later pass, including TYPE_ALL, still sees every entry. Row clicks
 * and the add button go out through OnSocialListAction, and the row whose customer uuid equals
 * selectedUuid gets a highlight colour.
 */
package com.braritec.pos.menu.screen.product.view.viewproduct.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.menu.screen.product.view.viewproduct.social.model.FilterEntity;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.social.Reaction;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SocialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Used only to resolve the highlight and transparent colours in ItemHolder.bind.
     */
    private Context mContext;
    private OnSocialListAction mOnAction;
    private List<Reaction> mItems;
    /**
     * Filter source, never changed by filtering; it is reset only through setData.
     */
    private List<Reaction> mOriginalItems;
    /**
     * Changing it does not redraw anything; a row picks up the new highlight only when it is next
     * bound.
     */
    private String selectedUuid;
    private LanguageInfo languageInfo;

    public SocialListAdapter(Context context, List<Reaction> data) {
        mContext = context;
        setData(data);
    }

    /**
     * A null result is replaced by an empty list, so filterCustomer can loop over mOriginalItems
     * without a null check.
     */
    private void cloneList(List<Reaction> data) {
        mOriginalItems = ParcelableHelper.cloneList(data);
        if (mOriginalItems == null) mOriginalItems = new ArrayList<Reaction>();
    }

    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }

    public String getSelectedUuid() {
        return selectedUuid;
    }

    public void setSelectedUuid(String selectedUuid) {
        this.selectedUuid = selectedUuid;
    }

    public void setOnItemAction(OnSocialListAction onAction) {
        this.mOnAction = onAction;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_social,
                parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Reaction item = getItem(position);
        ((ItemHolder) holder).bind(item, position);
    }

    /**
     * Returns null only when no list has been set; bind would then fail, since it calls
     * getCustomer on the item.
     */
    private Reaction getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The id is just the position, so the same reaction gets a different id once filtering moves
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties mItems in place without notifying the adapter. That object is the list given to
     * setData, or the last filter result, so the caller's list is emptied as well. mOriginalItems
     * is untouched, so filtering with TYPE_ALL brings the entries back.
     */
    public void clear() {
        mItems.clear();
    }

    /**
     * Keeps the given list as the shown list and rebuilds the filter source from it. It does not
     * call notifyDataSetChanged.
     */
    public void setData(List<Reaction> mItems) {
        this.mItems = mItems;
        cloneList(this.mItems);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call; Android runs performFiltering on a worker thread
        // and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence keyword) {
                FilterResults filterResults = new FilterResults();
                // A null keyword leaves values null, so publishResults keeps the current list
                // unchanged.
                if (keyword != null) {
                    List<Reaction> words = filterCustomer(keyword.toString());
                    filterResults.values = words;
                    filterResults.count = words.size();
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence keyword, FilterResults results) {
                // Swapping mItems and notifying happens only here, on the main thread, so the list
                // is never replaced while rows are being bound.
                if (results.values != null) {
                    mItems = (List<Reaction>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Matching is exact and case-sensitive against each reaction's type. For example, "yummy"
     * keeps only reactions whose type is "yummy", "ALL" keeps every entry, and "Yummy" matches
     * none. That empty list is still published, so the list goes blank. Reactions with a null type
     * appear only under TYPE_ALL.
     */
    private List<Reaction> filterCustomer(String keyword) {
        final List<Reaction> filterList = new ArrayList<>();
        if (keyword.equals(FilterEntity.TYPE_ALL)) {
            filterList.addAll(mOriginalItems);
        } else {
            for (Reaction item : mOriginalItems) {
                if (item.getType() != null && item.getType().equals(keyword)) {
                    filterList.add(item);
                }
            }
        }
        return filterList;
    }

    /**
     * Callbacks for the host screen. The position passed is the row's position in the current,
     * possibly filtered, list.
     */
    public interface OnSocialListAction {
        void onClickSocial(final Reaction reaction, final int position);

        void onAddCustomer(Reaction.Customer customer, final int position);
    }

    /**
     * Looks up its child views once when the row is created, so bind only updates them.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final ImageView imgPhoto;
        private final ImageView imgUser;
        private final ImageView imgReaction;
        private final TextView tvName;
        private final TextView tvPhone;
        private final TextView tvAdd;
        private final TextView tvShortName;

        public ItemHolder(View view) {
            super(view);
            mRootView = view;
            tvName = (TextView) mRootView.findViewById(R.id.tvName);
            imgPhoto = (ImageView) mRootView.findViewById(R.id.imgPhoto);
            // The short-name text sits in the view with id tvUserName.
            tvShortName = (TextView) mRootView.findViewById(R.id.tvUserName);
            imgUser = (ImageView) mRootView.findViewById(R.id.imgUser);
            tvPhone = (TextView) mRootView.findViewById(R.id.tvPhone);
            imgReaction = (ImageView) mRootView.findViewById(R.id.imgReaction);
            tvAdd = (TextView) mRootView.findViewById(R.id.tvAdd);
        }

        /**
         * Expects a non-null reaction with a non-null customer whose uuid is not null, because
         * each of these is dereferenced without a check. A null selectedUuid simply leaves every
         * row unhighlighted.
         */
        public void bind(final Reaction reaction, final int position) {
            Reaction.Customer customer = reaction.getCustomer();
            // Both colours are set on every bind, because a recycled row may still carry the
            // highlight from its previous item.
            int selectedBg = ContextCompat.getColor(mContext, R.color.event_status_bg_red);
            int transparent = ContextCompat.getColor(mContext, R.color.transparent);
            if (customer.getCustomerUuid().equals(selectedUuid)) {
                mRootView.setBackgroundColor(selectedBg);
            } else {
                mRootView.setBackgroundColor(transparent);
            }

            // An empty name or phone hides its view completely, so the remaining text moves up
            // instead of leaving a blank line.
            if (TextUtils.isEmpty(customer.getName())) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(customer.getPhone())) {
                tvPhone.setVisibility(View.GONE);
            } else {
                tvPhone.setVisibility(View.VISIBLE);
            }
            tvName.setText(customer.getName());
            tvPhone.setText(customer.getDisplayPhone());
            // The photo is loaded asynchronously by Universal Image Loader, using the cache
            // options from ImageLoaderHelper.
            ImageLoader.getInstance().displayImage(customer.getPhoto(), imgPhoto,
                    ImageLoaderHelper.NULL_IMG_OPTIONS_CACHE);
            // With a name, the row shows the text from getShortName and hides the generic user
            // image. Without one, the text is cleared and the image is shown instead.
            if (TextUtils.isEmpty(customer.getName())) {
                tvShortName.setText("");
                imgUser.setVisibility(View.VISIBLE);
            } else {
                tvShortName.setText(com.braritec.pos.util.TextUtils
                        .getShortName(customer.getName()));
                imgUser.setVisibility(View.GONE);
            }
            // Types with no icon, including TYPE_ALL and a null type, map to resource 0, leaving no image.
            imgReaction.setImageResource(reaction.getType() == null ? 0
                    : FilterEntity.getReactionIcon(reaction.getType()));
            // The listener is set again on every bind, so a recycled row reports its current
            // reaction and the position it had when bound.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAction != null) {
                        mOnAction.onClickSocial(reaction, position);
                    }
                }
            });
            // Outlet customers get INVISIBLE rather than GONE, so the add button keeps its space
            // and the rows stay aligned.
            if (customer.isOutlet_customer()) {
                tvAdd.setVisibility(View.INVISIBLE);
            } else {
                tvAdd.setVisibility(View.VISIBLE);
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAction != null) {
                            mOnAction.onAddCustomer(reaction.getCustomer(),
                                    position);
                        }
                    }
                });
            }
        }

    }
}
