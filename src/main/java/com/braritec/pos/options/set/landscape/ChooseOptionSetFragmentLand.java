package com.braritec.pos.options.set.landscape;

import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.options.set.ChooseOptionSetFragment;
import com.braritec.pos.options.set.FragmentCreateOptionSet;
import com.braritec.pos.options.set.FragmentEditOptionSet;

/**
 * Landscape option set chooser. It is itself shown in a dialog, so editing or adding a set opens
 * one more dialog over it; the changes come back through the option set events.
 */
public class ChooseOptionSetFragmentLand extends ChooseOptionSetFragment {

    @Override
    public void onClickOptionSet(OptionSet optionSet, int position) {
        DialogFragmentHelper.newInstance(FragmentEditOptionSet.newInstance(optionSet, mode, languageInfo))
                .show(getChildFragmentManager(), null);
    }

    @Override
    protected void addNewOptionSet() {
        DialogFragmentHelper.newInstance(FragmentCreateOptionSet.newInstance(mode, languageInfo))
                .show(getChildFragmentManager(), null);
    }
}
