/*
 * Reuses the signup business-type step as the top part of the business information screen, filled
 * in from an existing outlet. newInstance stores the OutletInfo and marks the step as finalized.
 * initData loads the business type list, shows the name that matches the outlet's type, then
 * derives the currency from the outlet's country code. nextStep does nothing, so the parent screen
 * decides when to save, calling validate and reading selectedBusinessType and selectedCurrency.
 */
package com.braritec.pos.setting.profile.screen.business;

import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.setting.outlet.OutletInfo;
import com.braritec.pos.signup.businesstype.BaseChoiceTagFragment;
import com.braritec.pos.signup.businesstype.BusinessTypeFragment1;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.Currency;
import com.braritec.pos.signup.model.TagItem;
import com.braritec.pos.util.TextUtils;
import com.rilixtech.CountryCodePicker;

import java.util.List;

public class BusinessTypeTab1 extends BusinessTypeFragment1 {



    private OutletInfo outletInfo;

    public static BusinessTypeTab1 newInstance(OutletInfo outletInfo) {
        BusinessTypeTab1 fragment = new BusinessTypeTab1();
        fragment.outletInfo = outletInfo;
        fragment.step = Constants.FINALIZED_STEP;
        return fragment;
    }
    @Override
    protected void nextStep() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_business_info_1;
    }

    @Override
    public boolean validate(){
        // -1 stands for no type chosen; an empty currency also fails, so both values must be set
        // before the parent sends anything.
        if ( selectedBusinessType == -1 || TextUtils.isEmpty(selectedCurrency)) {
             return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        BaseChoiceTagFragment.loadBusinessType(new BaseChoiceTagFragment.TagLoadedCallBack() {
            @Override
            public void onTagsLoaded(List<TagItem> listData, int tag) {
                // selectedBusinessType is set only after the type list has loaded; if the load
                // fails, it keeps the base class's value and validate relies on that.
                tvType.setText(getBusinessTypeById(listData,outletInfo.getType()));
                selectedBusinessType = outletInfo.getType();
            }

            @Override
            public void onTagsLoadedFail(String error, int tag) {
            }
        });
        initDefCurrency();
    }

    /**
     * Scans the list for an id equal to typeSet, parsing each id as an integer, so a non-numeric
     * id throws; when nothing matches, for example type 7 missing from the list, the label shows
     * "No".
     */
    private String getBusinessTypeById(List<TagItem> listData,int typeSet) {
        for (TagItem d:listData
             ) {
            int dataId = Integer.parseInt(d.getId());
            if(dataId == typeSet){
                return d.getName();
            }
        }
        return "No";

    }

    @Override
    protected void initDefCurrency() {
        // The outlet's phone country code is turned into a country name code through the picker,
        // with a fixed fallback when none is found; any exception leaves selectedCurrency and the
        // label unchanged.
        try {
            CountryCodePicker ccp = new CountryCodePicker(getContext());
            String phoneWithCode = outletInfo.getCountryCode();
            ccp.setCountryForPhoneCode(phoneWithCode);
            String countryCode = ccp.getSelectedCountryNameCode();
            if (countryCode == null) countryCode = "VN";
            Currency currency = Currency.getCurrencyCode(countryCode);
            selectedCurrency = currency.getCode();
            tvCurrency.setText(currency.getName());
        } catch (Exception e) {
        }
    }

    @Override
    public void onTagItemsSelected(List<TagItem> selected, int tag) {
        super.onTagItemsSelected(selected,tag);
    }

    interface OnChangeData {
        void onChange();
    }
}
