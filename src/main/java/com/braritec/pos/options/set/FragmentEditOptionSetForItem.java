/*
 * Edits an option set that belongs to a product, returning the result to a caller instead of
 * calling the server. newInstance gives the set and its options temporary uuids where they have
 * none, and stores the product's current sets in the shared OptionSetListManager. On save the
 * temporary uuids go back to null, and the set reaches the caller as a ProductModel.OptionSet
 * through OnOptionSetsUpdated. Delete only notifies the caller, and both actions close the screen
 * even when no callback is set.
 */
package com.braritec.pos.options.set;

import com.braritec.pos.data.realm.options.Option;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.options.OptionSetListManager;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentEditOptionSetForItem extends FragmentEditOptionSet {

    private OnOptionSetsUpdated mOnOptionSetsUpdated;
    /**
     * Passed as deletedUuids with each update.
     */
    private List<String> mDeletedOptions;

    public FragmentEditOptionSetForItem() {
        mDeletedOptions = new ArrayList<>();
    }

    public static FragmentEditOptionSetForItem newInstance(List<OptionSet> currentOptionSets,
                                                           OptionSet optionSet, OnOptionSetsUpdated onOptionSetsUpdated,
                                                           LanguageInfo languageInfo) {
        FragmentEditOptionSetForItem instance = new FragmentEditOptionSetForItem();
        OptionSet temp = ParcelableHelper.copyObjectWithGson(optionSet);
        initUuids(temp);
        instance.setOnOptionSetsUpdated(onOptionSetsUpdated);
        instance.setOptionSet(temp);
        instance.setMode(OptionSetFragment.MODE_UPDATE_ITEM);
        instance.setLanguageInfo(languageInfo);
        OptionSetListManager.getInstance().setCurrentOptionSets(currentOptionSets);
        return instance;
    }

    /**
     * Example: a new set with an empty uuid and two options, only one of them with a uuid, gets
     * temporary uuids for the set and for the other option.
     */
    private static void initUuids(OptionSet optionSet) {
        if (TextUtils.isEmpty(optionSet.getOptSetUuid())) {
            optionSet.setOptSetUuid(TextUtils.generateTempUUID());
        }
        if (optionSet.getCatOption() != null) {
            for (Option option : optionSet.getCatOption()) {
                if (TextUtils.isEmpty(option.getOptionUuid())) {
                    option.setOptionUuid(TextUtils.generateTempUUID());
                }
            }
        }
    }

    /**
     * Reverses initUuids: only uuids recognised as temporary become null, so uuids supplied with
     * the set are kept.
     */
    private static void resetTempUuids(OptionSet optionSet) {
        if (TextUtils.isTempUUID(optionSet.getOptSetUuid())) {
            optionSet.setOptSetUuid(null);
        }
        if (optionSet.getCatOption() != null) {
            for (Option option : optionSet.getCatOption()) {
                if (TextUtils.isTempUUID(option.getOptionUuid())) {
                    option.setOptionUuid(null);
                }
            }
        }
    }

    public void setOnOptionSetsUpdated(OnOptionSetsUpdated onOptionSetsUpdated) {
        mOnOptionSetsUpdated = onOptionSetsUpdated;
    }

    @Override
    protected void updateOptionSet() {
        if (mOnOptionSetsUpdated != null) {
            // Built from the current form like the parent's update, but without calling
            // updateDefaultTranslations.
            OptionSet updatedOptionSet = optionSetFromRequest(buildRequest());
            resetTempUuids(updatedOptionSet);
            ProductModel.OptionSet optionSet = ProductModel.OptionSet.from(updatedOptionSet);
            mOnOptionSetsUpdated.onOptionSetUpdated(optionSet, mDeletedOptions);
        }
        closeScreen();
    }

    @Override
    protected void deleteOptionSet() {
        if (mOnOptionSetsUpdated != null) {
            mOnOptionSetsUpdated.onOptionSetDeleted();
        }
        closeScreen();
    }

    /**
     * Callback through which this screen hands its result back.
     */
    public interface OnOptionSetsUpdated {
        void onOptionSetUpdated(ProductModel.OptionSet updatedOptionSet, List<String> deletedUuids);
        void onOptionSetDeleted();
    }
}
