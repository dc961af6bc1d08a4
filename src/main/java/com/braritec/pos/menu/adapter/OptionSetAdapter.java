/*
 * Shows option sets as an expandable list. Each group is one OptionSet header with its name in the
 * current language and a "choose at least" hint. A group has at most one child, which holds a
 * two-column grid with its own CapOptionAdapter for all of the set's options. Option taps in that
 * grid go to the listener given to the constructor. The constructor reads the language code from
 * saved settings, and setLanguageInfo replaces it. Groups start collapsed, and
 * onCheckCanExpandOrCollapseGroup always returns false, so taps never expand or collapse a group.
 */
package com.braritec.pos.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.setting.language.LanguageHelper;

import java.util.List;

public class OptionSetAdapter extends AbstractExpandableItemAdapter<OptionSetAdapter.MyGroupViewHolder, OptionSetAdapter.MyChildViewHolder> {
    private static final String TAG = "MyExpandableItemAdapter";

    private List<ProductModel.OptionSet> mProvider;

    public Context mContext;


    /**
     * Multiplier for child ids. Each group gets room for 1000 child ids.
     */
    private int MAX_GROUP = 1000;

    /**
     * Held per instance, so each adapter's child binds use the value given to its own constructor.
     */
    private boolean isCreateOrEditProduct;
    /**
     * Passed to every child's grid, so taps from every option set reach this one listener.
     */
    private CapOptionAdapter.OnClickCapOptionListener listener;
    /**
     * Protected so that OptionSetInCreateEditItemAdapter can call it from its edit and delete
     * icons.
     */
    protected OnClickEditOrDeleteOptionSet onClickEditOrDeleteOptionSet;
    public String languageInfo;

    public OptionSetAdapter(Context context, List<ProductModel.OptionSet> provider, boolean isCreateOrEditProduct, CapOptionAdapter.OnClickCapOptionListener listener) {

        mProvider = provider;
        mContext = context;
        this.isCreateOrEditProduct = isCreateOrEditProduct;
        this.listener = listener;
        languageInfo = LanguageHelper.getSavedLanguageCode(PosApplication.getInstance());
        // Stable ids come from positions, as getGroupId and getChildId show.
        setHasStableIds(true);
    }

    public void setOnClickEditOrDeleteOptionSet(OnClickEditOrDeleteOptionSet onClickEditOrDeleteOptionSet) {
        this.onClickEditOrDeleteOptionSet = onClickEditOrDeleteOptionSet;
    }

    public void setLanguageInfo(String languageInfo) {
        this.languageInfo = languageInfo;
    }

    @Override
    public int getGroupCount() {

        return mProvider.size();
    }

    /**
     * Returns 1 rather than the option count, because all of a set's options sit in one child
     * grid. A null or empty option list gives the group no child.
     */
    @Override
    public int getChildCount(int groupPosition) {

        if (mProvider.get(groupPosition).getCatOption() == null
                || mProvider.get(groupPosition).getCatOption().size() <= 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This adapter does not support 2D heterogeneous data.
        // This method should return unique id.
        return groupPosition * MAX_GROUP + childPosition;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {

        return 0;

    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {

        return 0;

    }

    @Override
    public boolean getInitialGroupExpandedState(int groupPosition) {
        return false;
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_option_set, parent, false);
        return new MyGroupViewHolder(view);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_pager, parent, false);
        return new MyChildViewHolder(view);
            }

    @Override
    public void onBindGroupViewHolder(final MyGroupViewHolder holder, final int groupPosition, int viewType) {

        ProductModel.OptionSet data = mProvider.get(groupPosition);
        holder.mTextView.setText(data.getNameForLanguage(languageInfo));
        holder.itemView.setClickable(true);
        //check min validate
        setChoiceLeastOptionSet(data, holder.tvChoiceAtLeast);

    }

    private void setChoiceLeastOptionSet(ProductModel.OptionSet optionSet, TextView tvChoice) {
        // The hint appears only when minChoice is positive, for example "2" for a minimum of 2.
        // Otherwise it is GONE and takes no space.
        if (optionSet.getMinChoice() > 0) {
            tvChoice.setText(String.format(mContext.getString(R.string.ChooseAtLeast), "" + optionSet.getMinChoice()));
            tvChoice.setVisibility(View.VISIBLE);
        } else {
            tvChoice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        holder.fillData(mContext, mProvider.get(groupPosition), groupPosition, listener);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        if (holder.itemView.isEnabled() && !holder.itemView.isClickable()) {
        }
        // Always false, so taps on a group header never expand or collapse it.
        return false;
    }

    public class MyGroupViewHolder extends AbstractExpandableItemViewHolder {
        public TextView mTextView;
        public ImageView imgEdit, imgDelete;
        public TextView tvChoiceAtLeast;

        public MyGroupViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.tvNameOption);
            imgDelete =  v.findViewById(R.id.imgDelete);
            imgEdit =  v.findViewById(R.id.imgEdit);
            tvChoiceAtLeast = v.findViewById(R.id.tvChooseAtLeast);

        }


    }

    public class MyChildViewHolder extends AbstractExpandableItemViewHolder {
        private RecyclerView rcvCapOption;
        private CapOptionAdapter capOptionAdapter;
        private ProductModel.OptionSet optionSet;
        private CapOptionAdapter.OnClickCapOptionListener listener;
        private int positionOptionSet;
        private Context context;

        public MyChildViewHolder(View v) {
            super(v);
        }

        /**
         * Called on every bind. initViews builds a new CapOptionAdapter each time, so
         * single-choice tracking starts again from what its fillData seeds.
         */
        public void fillData(Context context, ProductModel.OptionSet optionSet, int positionOptionSet, CapOptionAdapter.OnClickCapOptionListener listener) {
            this.optionSet = optionSet;
            this.listener = listener;
            this.positionOptionSet = positionOptionSet;
            this.context = context;
            initViews(itemView);

        }

        protected void initViews(View v) {
            rcvCapOption = v.findViewById(R.id.rcv_cap_option_set);
            // isCreateOrEditProduct becomes the grid's edit flag. When it is true, option taps are
            // only logged and tiles are never drawn selected.
            capOptionAdapter = new CapOptionAdapter(context, languageInfo, positionOptionSet, optionSet,
                    optionSet.getMultipleOption(), isCreateOrEditProduct);
            // The options are laid out two per row.
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
            rcvCapOption.setLayoutManager(mLayoutManager);
            rcvCapOption.setAdapter(capOptionAdapter);
            capOptionAdapter.setOnCapOptionClickLitener(new CapOptionAdapter.OnClickCapOptionListener() {
                @Override
                public void onClickCapOption(int position, int positionCapOption, boolean isSetSelect) {
                    // The outer listener may be null. In that case taps still change the
                    // selection, but nobody is told.
                    if (listener != null) {
                        listener.onClickCapOption(position, positionCapOption, isSetSelect);
                    }
                }
            });

        }
    }


    public interface OnClickEditOrDeleteOptionSet {
        void onClickEdit(int position);

        void onClickDelete(int position);
    }
}
