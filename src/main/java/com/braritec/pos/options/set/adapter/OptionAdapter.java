/*
 * Shows a list of Option records as editable rows, each with a name field, a price input and a
 * delete icon, and writes every edit straight into the bound Option object. bind fills a row from
 * its Option. Two text watchers on the holder then copy the typed name, with its translation for
 * the current language code, or the parsed price back into that same object. Each change that
 * differs from the stored value, and each delete tap, is reported to the OnOptionAction callback
 * with the affected Option; saving or removing it is left to that callback.
 */
package com.braritec.pos.options.set.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.realm.options.Option;
import com.braritec.pos.setting.language.TranslationBase;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.PriceInput;

import java.util.List;
import java.util.Objects;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Option> mItems;
    private String languageCode;
    private int mode;
    private OnOptionAction mOnAction;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public OptionAdapter(Context context, List<Option> list) {
        super();
        this.mContext = context;
        // The list is kept by reference, not copied, so clear() empties the caller's list as well.
        this.mItems = list;
        setHasStableIds(true);
    }


    /**
     * With setHasStableIds(true), this id lets RecyclerView match a row to the same option across
     * data changes; it is the uuid's String.hashCode widened to long, so getOptionUuid must not
     * return null.
     */
    @Override
    public long getItemId(int position) {
        String s = getItem(position).getOptionUuid();

        long i = s.hashCode();

        Log.d("getItemId", "string: " + getItem(position).getOptionUuid() + "position: " + position + " id:" + i);
        return i;
    }

    public void setOnItemAction(OnOptionAction onItemAction) {
        mOnAction = onItemAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_options, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Option item = getItem(position);
        ((ItemHolder) holder).bind(item);
    }

    /**
     * Returns null when no list is set, but the callers here use the result directly, so a list
     * must be set before binding.
     */
    private Option getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Does not notify the adapter, so the caller has to refresh the view after clearing.
     */
    public void clear() {
        mItems.clear();
    }

    public void setData(List<Option> data) {
        mItems = data;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public interface OnOptionAction{
        void onOptionEdited(Option option);

        void onOptionDeleted(Option option);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public final EditText tvName;
        private final PriceInput priceInput;
        private final View mRootView;
        private final ImageView imgDelete;
        private Option option;

        public ItemHolder(View view) {
            super(view);
            mRootView = view;
            tvName = view.findViewById(R.id.tvName);
            priceInput = new PriceInput(view.findViewById(R.id.rllPrice));
            imgDelete = view.findViewById(R.id.imgDelete);
        }

        /**
         * option is assigned first because both watchers read this field; the name watcher is
         * detached while setText runs so that filling the row is not reported as a user edit.
         */
        public void bind(final Option option) {
            this.option = option;
            tvName.removeTextChangedListener(nameWatcher);
            tvName.setText(option.getNameByLanguageCode(languageCode));
            tvName.addTextChangedListener(nameWatcher);
            // The price watcher stays attached while the price text is set; it acts only when the
            // parsed value differs from getPrice(), so writing the stored price back into the
            // input does not by itself count as an edit.
            priceInput.setAdditionWatcher(priceWatcher);
            // A null price is displayed as 0.
            if (option.getPrice() != null)
                priceInput.setText(String.valueOf(option.getPrice()));
            else
                priceInput.setText("0");
            priceInput.setHint(NumberFormatHelper.priceFormatWithCurrency(0D, PosApplication.getCurrency()));


            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAction != null)
                        mOnAction.onOptionDeleted(option);
                }
            });
        }


        /**
         * Runs on each keystroke; when the text differs from the stored name, it stores the
         * trimmed text as the name and merges it into the translations under languageCode, e.g.
         * typing "Large " stores "Large".
         */
        private final TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.compare(option.getName(), s.toString())) {
                    // Detaching during the write and the callback keeps any text change made there
                    // from re-entering this watcher.
                    tvName.removeTextChangedListener(this);
                    String trim = s.toString().trim();
                    option.setName(s.toString().trim());
                    option.setTranslations(TranslationBase.updateTranslations(option.getTranslations(),
                            trim, languageCode));
                    if (mOnAction != null)
                        mOnAction.onOptionEdited(option);
                    tvName.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        /**
         * Compares the stored price with PriceInput's parsed value, so input that parses to the
         * same number is ignored and only a real change is written and reported.
         */
        TextWatcher priceWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!Objects.equals(option.getPrice(), priceInput.getDoubledValue())) {
                    priceInput.removeAdditionWatcher(this);
                    option.setPrice(priceInput.getDoubledValue());
                    if (mOnAction != null)
                        mOnAction.onOptionEdited(option);
                    priceInput.setAdditionWatcher(this);
                }
            }

            @Override

            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        };

        /**
         * Gives keyboard focus to the name field.
         */
        public void focus() {
            tvName.requestFocus();
        }
    }

}
