/*
 * Screen for choosing option sets to attach to a product. newInstance picks the landscape or
 * portrait subclass, sets update mode and the already-attached list, and seeds the shared
 * OptionSetListManager with it. loadOptionSets fetches all sets, marks the attached ones as
 * selected and disabled, shows them, and appends them to the manager list. Create, update and
 * delete events edit mOptionSets and rebuild the manager list. Save closes the screen and hands
 * the newly chosen sets to the callback.
 */
package com.braritec.pos.options.set;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.data.sync.DataLoader;
import com.braritec.pos.event.options.EventOptionSetCreated;
import com.braritec.pos.event.options.EventOptionSetDeleted;
import com.braritec.pos.event.options.EventOptionSetUpdated;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.options.OptionSetListManager;
import com.braritec.pos.options.set.landscape.ChooseOptionSetFragmentLand;
import com.braritec.pos.options.set.landscape.OptionSetFragmentLand;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChooseOptionSetFragment extends OptionSetFragment {
    private List<OptionSet> existedList;
    protected List<OptionSet> mOptionSets;
    protected TextView tvSave;

    protected OnOptionSetsSelected mOnOptionSetsSelected;

    public static ChooseOptionSetFragment newInstance(Context context, List<OptionSet> existedList, OnOptionSetsSelected onOptionSetsSelected, LanguageInfo languageInfo){
        ChooseOptionSetFragment fragment;
        if (ScreenHelper.isLandscape(context)) {
            fragment = new ChooseOptionSetFragmentLand();
        } else {
            fragment = new ChooseOptionSetFragment();
        }

        fragment.setLanguageInfo(languageInfo);
        fragment.setOnOptionSetsSelected(onOptionSetsSelected);
        fragment.setMode(MODE_UPDATE_ITEM);
        fragment.setExistedList(existedList);
        //synchron current list
        fragment.updateListForManager();

        return fragment;
    }

    private void updateListForManager() {
        //clear current list
        OptionSetListManager.getInstance().clearCurrentOptionSets();
        // A copy is passed because clearCurrentOptionSets empties the list it holds. Passing
        // existedList itself would wipe the fragment's own list on the next rebuild.
        OptionSetListManager.getInstance().setCurrentOptionSets(existedList != null ? new ArrayList<>(existedList) : null);
        // When called from newInstance, mOptionSets is still null, so the manager starts with only
        // the attached sets. Later rebuilds add the loaded sets after them.
        if (mOptionSets!= null) {
            OptionSetListManager.getInstance().getCurrentOptionSets().addAll(mOptionSets);
        }
    }

    /**
     * This overload returns a plain OptionSetFragment in managing mode, with no attached list and
     * no selection callback.
     */
    public static OptionSetFragment newInstance(Context context) {
        OptionSetFragment fragment;
        if (ScreenHelper.isLandscape(context)) {
            fragment = new OptionSetFragmentLand();
        } else {
            fragment = new OptionSetFragment();
        }
        fragment.setMode(MODE_MANAGING);
        return fragment;
    }

    public void setOnOptionSetsSelected(OnOptionSetsSelected onOptionSetsSelected){
        mOnOptionSetsSelected = onOptionSetsSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setupBackButtonAction();

        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_choose_option_set;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tvSave) {
            closeScreen();
            // The callback runs after closeScreen has been requested.
            finishOptionSetSelecting();
        }
    }

    @Override
    protected void loadOptionSets() {
        showProcessing(getActivity());
        new DataLoader().loadOptions(new DataLoader.LoadArrayCallback<OptionSet>() {
            @Override
            public void onLoadArraySuccess(List<OptionSet> list) {
                hideProcessing();
                mOptionSets = list;
                processSelectedItems(mOptionSets);
                showOptionSets(mOptionSets);
                // This relies on the manager list being non-null. newInstance guarantees that
                // through setCurrentOptionSets, which replaces null with an empty list.
                OptionSetListManager.getInstance().getCurrentOptionSets().addAll(list);
            }

            @Override
            public void onLoadArrayError(String message) {
                hideProcessing();
                AppUtils.printLog(Constant.LogType.ERROR, message);
            }

            private void processSelectedItems(List<OptionSet> sets) {
                if (existedList != null) {
                    for (OptionSet optionSet : sets) {
                        for (OptionSet set : existedList) {
                            // Attached sets are matched through originalUuid, which
                            // finishOptionSetSelecting fills with the source set's uuid. Marking a
                            // match disabled keeps it out of getSelectedSets, so it cannot be
                            // attached twice.
                            if (optionSet.getOptSetUuid().equals(set.getOriginalUuid())) {
                                optionSet.setSelected(true);
                                optionSet.setDisable(true);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    private List<OptionSet> getSelectedSets() {
        List<OptionSet> selectedSets = new ArrayList<>();
        if (mOptionSets != null) {
            for (OptionSet set : mOptionSets) {
                // Only sets picked during this visit are returned. A set that is selected but
                // disabled was already attached.
                if (set.isSelected()&&!set.isDisable()) {
                    selectedSets.add(set);
                }
            }
        }
        return selectedSets;
    }

    @Override
    @Subscribe
    public void onMessageEvent(EventOptionSetCreated event) {
        OptionSet set = event.getOption();
        // A set created from this screen comes back preselected, so it is returned on save. If the
        // list has not loaded yet, the event is dropped.
        set.setSelected(true);
        if(mOptionSets != null){
            mOptionSets.add(set);
            mOptionSetAdapter.notifyDataSetChanged();
            //update list
            updateListForManager();
        }
    }

    @Subscribe
    public void onMessageEvent(EventOptionSetUpdated event) {
        OptionSet set = event.getOption();
        if (mOptionSets == null || set == null) {
            return;
        }

        for (int i = 0; i < mOptionSets.size(); i++) {
            // Only the first entry with the same uuid is replaced. If there is no match, the list
            // stays as it is, but the adapter is still refreshed and the manager list rebuilt.
            if (mOptionSets.get(i).getOptSetUuid().equals(set.getOptSetUuid())) {
                mOptionSets.set(i, set);
                break;
            }
        }

        mOptionSetAdapter.notifyDataSetChanged();
        //update list
        updateListForManager();
    }

    @Subscribe
    public void onMessageEvent(EventOptionSetDeleted event) {
        OptionSet set = event.getOption();
        if (mOptionSets == null || set == null) {
            return;
        }

        for (int i = 0 ; i < mOptionSets.size(); i++) {
            if (mOptionSets.get(i).getOptSetUuid().equals(set.getOptSetUuid())) {
                // The loop breaks right after the removal, so it never reads past the shifted
                // indexes.
                mOptionSets.remove(i);
                break;
            }
        }
        mOptionSetAdapter.notifyDataSetChanged();
        //update list
        updateListForManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    private void finishOptionSetSelecting() {
        if (mOnOptionSetsSelected != null) {
            List<ProductModel.OptionSet> selectedSets = ProductModel.OptionSet.from(getSelectedSets());
            for (ProductModel.OptionSet set : selectedSets) {
                // Each returned set keeps its source uuid in originalUuid, while its own uuid and
                // its options' uuids are cleared. On a later visit, processSelectedItems uses
                // originalUuid to mark the set as attached.
                set.setOriginalUuid(set.getOptSetUuid());
                set.setOptSetUuid(null);
                if (set.getCatOption() != null) {
                    for (ProductModel.OptionSet.CatOption option : set.getCatOption()) {
                        option.setOptionUuid(null);
                    }
                }
            }
            mOnOptionSetsSelected.onOptionSetsSelected(selectedSets);
        }
    }

    @Override
    public void closeScreen() {
        // With an empty back stack, this fragment is the root. It closes the hosting dialog if
        // there is one, and otherwise finishes the activity. If there is a back stack, it only
        // pops the current fragment.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            if (getDialogFragmentCallBack() != null) {
                getDialogFragmentCallBack().closeDialog();
            } else {
                getActivity().finish();
            }
        } else {
            closeCurrentFragment();
        }
    }

    public interface OnOptionSetsSelected {
        void onOptionSetsSelected(List<ProductModel.OptionSet> selectedSets);
    }

    public void setExistedList(List<OptionSet> existedList){
        this.existedList = existedList;
    }

    public List<OptionSet> getExistedList(){
        return existedList;
    }
}
