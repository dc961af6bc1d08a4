/*
 * Shows the dietary, business and service tags of the business information screen, with the
 * outlet's saved tags pre-selected. loadTags starts three loads, one per tag type. Each callback
 * filters the outlet's saved Tag entries by that type, marks the matching items as selected by
 * uuid, sorts the list and passes it to the matching show method. Each callback touches only its
 * own list, so the order in which they return does not matter. nextStep does nothing; the parent
 * screen reads getSelectTag when saving.
 */
package com.braritec.pos.setting.profile.screen.business;

import com.braritec.pos.R;
import com.braritec.pos.data.model.setting.outlet.OutletInfo;
import com.braritec.pos.data.model.setting.outlet.Tag;
import com.braritec.pos.signup.businesstype.BaseChoiceTagFragment;
import com.braritec.pos.signup.businesstype.BusinessTypeFragment2;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.TagItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class BusinessTypeTab2 extends BusinessTypeFragment2 {

    private OutletInfo outletInfo;

    public static BusinessTypeTab2 newInstance(OutletInfo outletInfo) {
        BusinessTypeTab2 fragment = new BusinessTypeTab2();
        fragment.outletInfo = outletInfo;
        fragment.step = Constants.FINALIZED_STEP;
        return fragment;
    }

    /**
     * A failed load leaves its section unfilled, and the other two sections are not affected.
     */
    @Override
    protected void loadTags() {

        BaseChoiceTagFragment.loadTags(new BaseChoiceTagFragment.TagLoadedCallBack() {
            @Override
            public void onTagsLoaded(List<TagItem> listData, int tag) {
                List<Tag> list = getListTagByType(BaseChoiceTagFragment.TAG_TYPE_DIETARYS);
                setSelectTagItemFromListSelect(listData, list);
                sortList(listData);
                showDietary(listData);
            }

            @Override
            public void onTagsLoadedFail(String error, int tag) {
            }
        }, BaseChoiceTagFragment.TAG_TYPE_DIETARYS);

        BaseChoiceTagFragment.loadTags(new BaseChoiceTagFragment.TagLoadedCallBack() {
            @Override
            public void onTagsLoaded(List<TagItem> listData, int tag) {

                List<Tag> list = getListTagByType(BaseChoiceTagFragment.TAG_TYPE_TAGS);
                setSelectTagItemFromListSelect(listData, list);
                sortList(listData);
                showBusinessTags(listData);
            }

            @Override
            public void onTagsLoadedFail(String error, int tag) {
            }
        }, BaseChoiceTagFragment.TAG_TYPE_TAGS);
        BaseChoiceTagFragment.loadTags(new BaseChoiceTagFragment.TagLoadedCallBack() {
            @Override
            public void onTagsLoaded(List<TagItem> listData, int tag) {

                List<Tag> list = getListTagByType(BaseChoiceTagFragment.TAG_TYPE_SERVICES);
                setSelectTagItemFromListSelect(listData, list);
                sortList(listData);
                showServices(listData);

            }

            @Override
            public void onTagsLoadedFail(String error, int tag) {
            }
        }, BaseChoiceTagFragment.TAG_TYPE_SERVICES);

    }

    /**
     * Selected items come first, then items are sorted by name with an English collator; between a
     * named and an unnamed item the unnamed one comes first. Example: Vegan (not selected), Halal
     * (selected), Bakery (not selected) sorts to Halal, Bakery, Vegan.
     */
    @Override
    protected void sortList(List<TagItem> listData) {
        Collections.sort(listData, new Comparator<TagItem>()  {
            @Override
            public int compare(TagItem t, TagItem t1) {
                if ( !t.isSelected() && t1.isSelected()) {
                    return Boolean.compare(t1.isSelected(), t.isSelected());
                }else if (t.isSelected() && !t1.isSelected()) {
                    return Boolean.compare(t1.isSelected(), t.isSelected());
                }else {
                    if (t.getName() != null && t1.getName() != null) {
                        return Collator.getInstance(Locale.ENGLISH).compare(t.getName(), t1.getName());
                    }
                    return Boolean.compare(t.getName() != null, t1.getName() != null);
                }

            }
        });
    }


    /**
     * Only sets items to selected and never clears them, so any selection already set on listData
     * stays; each saved tag runs a linear search, and a saved uuid not in the loaded list is
     * skipped.
     */
    protected void setSelectTagItemFromListSelect(List<TagItem> listData, List<Tag> list) {
        if(!list.isEmpty() && !listData.isEmpty()){
            for (Tag tag: list
                    ) {
                int position = checkTagInTagList(listData,tag.getTag_uuid());
                if(position != -1) listData.get(position).setSelected(true);
            }
        }
    }

    /**
     * Returns the index of the first item whose id equals the uuid, or -1 when none does; every
     * item's id must be non-null because equals is called on it.
     */
    protected int checkTagInTagList(List<TagItem> listData, String tagUuid) {
        if(!listData.isEmpty()){
            for (int i =0; i < listData.size();i++) {
                if(listData.get(i).getId().equals(tagUuid)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Always returns a new list, which is empty when outletInfo or its tags are null, so callers
     * can iterate it without checking.
     */
    protected List<Tag> getListTagByType(int type) {
         List<Tag> list = new ArrayList<>();
        if(outletInfo != null && outletInfo.getTag() != null){
            for (Tag tag: outletInfo.getTag()) {
                if(tag.getType() == type){
                    list.add(tag);
                }
            }
        }
        return list;
    }


    @Override
    protected void nextStep() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_business_info_2;
    }
}
