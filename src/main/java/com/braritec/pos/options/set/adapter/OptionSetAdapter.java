/*
 * Lists option sets as rows showing each set's name and a comma-joined list of its options' names,
 * both in the current language. The adapter keeps its own copy of the list; replaceData and clear
 * change that copy and redraw every row. Each bind derives the row's look from adapter state: mode
 * decides whether add/remove icons appear, selectedOptionSetUuid picks the highlighted row, and
 * the set's selected and disabled flags choose which icon shows and whether taps work. The click
 * handlers only report the set and its position to the OnOptionSetAction callback and change no
 * state themselves.
 */
package com.braritec.pos.options.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.options.set.OptionSetFragment;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.model.LanguageInfo;

import java.util.ArrayList;
import java.util.List;

public class OptionSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private String selectedOptionSetUuid;
    private int mode;
    private final List<OptionSet> mItems;
    private OnOptionSetAction mOnAction;
    private LanguageInfo languageInfo;

    /**
     * The selected and unselected calls come from the add and remove icons, which get listeners
     * only in MODE_UPDATE_ITEM; onClickOptionSet comes from a tap on the whole row in any mode.
     */
    public interface OnOptionSetAction {
        void onOptionSetSelected(OptionSet optionSet, int position);

        void onOptionSetUnSelected(OptionSet optionSet, int position);

        void onClickOptionSet(OptionSet optionSet, int position);
    }

    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not affect the rows until
     * replaceData is called; the list must not be null.
     */
    public OptionSetAdapter(Context context, List<OptionSet> list) {
        this.mContext = context;
        mItems = new ArrayList<>();
        mItems.addAll(list);
    }
    /**
     * Does not redraw; the new highlight appears only when rows are bound again.
     */
    public void setSelectedOptionSetUuid(String selectedOptionSetUuid){
        this.selectedOptionSetUuid = selectedOptionSetUuid;
    }
    public String getSelectedOptionSetUuid(){
        return selectedOptionSetUuid;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnItemAction(OnOptionSetAction onItemAction) {
        mOnAction = onItemAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_option_set, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OptionSet item = mItems.get(position);
        ((ItemHolder) holder).bind(item, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the adapter's own list, then redraws all rows, which also refreshes the
     * positions captured in the click listeners.
     */
    public void replaceData(List<OptionSet> data) {
        mItems.clear();
        mItems.addAll(data);
        notifyDataSetChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvOption;
        private final ImageView imgAdd;
        private final ImageView imgRemove;
        private final ImageView imgPhoto;
        private final View mRootView;
        private final View disableView;

        public ItemHolder(View view) {
            super(view);
            mRootView = view;
            tvName = view.findViewById(R.id.tvName);
            tvOption = view.findViewById(R.id.tvOption);
            imgAdd = view.findViewById(R.id.imgAdd);
            imgRemove = view.findViewById(R.id.imgRemove);
            imgPhoto = view.findViewById(R.id.imgPhoto);
            disableView = view.findViewById(R.id.disableView);
        }

        public void bind(final OptionSet optionSet, final int position) {
            // A set LanguageInfo takes priority and its country code is used as the language code;
            // otherwise the code saved through LanguageHelper is used.
            String languageCode = languageInfo == null ? LanguageHelper.getSavedLanguageCode(mContext) : languageInfo.getCountryCode();

            tvName.setText(optionSet.getNameByLanguageCode(languageCode));
            tvOption.setText(buildOptions(optionSet));

            // mode 0 hides the add/remove buttons, mode 1 shows them for selecting option sets
            if (mode == OptionSetFragment.MODE_MANAGING) {
                imgAdd.setVisibility(View.GONE);
                imgRemove.setVisibility(View.GONE);
            } else if (mode == OptionSetFragment.MODE_UPDATE_ITEM){
                // INVISIBLE rather than GONE keeps the hidden icon's space in the layout while
                // only one of the two icons shows.
                if (optionSet.isSelected()) {
                    imgAdd.setVisibility(View.INVISIBLE);
                    imgRemove.setVisibility(View.VISIBLE);
                } else {
                    imgAdd.setVisibility(View.VISIBLE);
                    imgRemove.setVisibility(View.INVISIBLE);
                }
                // The position passed on is the one at bind time; the icons swap only after
                // isSelected changes and the row is bound again.
                imgAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnAction != null)
                            mOnAction.onOptionSetSelected(optionSet, position);
                    }
                });
                imgRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnAction != null)
                            mOnAction.onOptionSetUnSelected(optionSet, position);
                    }
                });

            }

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAction != null)
                        mOnAction.onClickOptionSet(optionSet, position);
                }
            });

            // Colors are resolved from resources on every bind and shared by the two highlight
            // branches below.
            int eventStatusBgRed = ContextCompat.getColor(mContext, R.color.event_status_bg_red);
            int redColor = ContextCompat.getColor(mContext, R.color.red);
            int transparentColor = ContextCompat.getColor(mContext, R.color.transparent);

            int blackColor = ContextCompat.getColor(mContext, R.color.event_text_black);
            int grayColor = ContextCompat.getColor(mContext, R.color.event_text_grey2);

            // equals is called on the set's uuid, so a null selectedOptionSetUuid leaves every row
            // unhighlighted; both branches set the photo, both text colors and the background so a
            // recycled view never keeps another row's highlight.
            if (optionSet.getOptSetUuid().equals(selectedOptionSetUuid)) {
                imgPhoto.setImageResource(R.drawable.ic_option_set_def_photo_selected);
                tvName.setTextColor(redColor);
                tvOption.setTextColor(redColor);
                mRootView.setBackgroundColor(eventStatusBgRed);
            } else {
                imgPhoto.setImageResource(R.drawable.ic_option_set_def_photo);
                tvName.setTextColor(blackColor);
                tvOption.setTextColor(grayColor);
                mRootView.setBackgroundColor(transparentColor);
            }

            // A disabled set shows the overlay and disables the row and both icons, so none of the
            // three click listeners fire; the else branch re-enables them because views are
            // recycled.
            if (optionSet.isDisable()){
                disableView.setVisibility(View.VISIBLE);
                mRootView.setEnabled(false);
                imgAdd.setEnabled(false);
                imgRemove.setEnabled(false);
            } else {
                disableView.setVisibility(View.GONE);
                mRootView.setEnabled(true);
                imgAdd.setEnabled(true);
                imgRemove.setEnabled(true);
            }
        }

        /**
         * Joins the option names with ", " and no trailing separator: options A, B and C give "A,
         * B, C", a single option gives just its name, and a null or empty list gives an empty
         * string; names use the same language choice as bind.
         */
        private String buildOptions(OptionSet optionSet) {
            StringBuilder sb = new StringBuilder();
            if (optionSet.getCatOption() != null)
                for (int i = 0; i < optionSet.getCatOption().size(); i++) {
                    sb.append(optionSet.getCatOption().get(i).getNameByLanguageCode(languageInfo == null ? LanguageHelper.getSavedLanguageCode(mContext) : languageInfo.getCountryCode()));
                    if (i < optionSet.getCatOption().size() - 1) {
                        sb.append(", ");
                    }
                }
            return sb.toString();
        }
    }

    /**
     * Ids equal positions and setHasStableIds is not called in this adapter, so an id does not
     * stay with an option set when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
