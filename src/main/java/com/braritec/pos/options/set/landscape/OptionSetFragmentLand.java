package com.braritec.pos.options.set.landscape;

import com.braritec.pos.R;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.options.set.FragmentCreateOptionSet;
import com.braritec.pos.options.set.FragmentEditOptionSet;
import com.braritec.pos.options.set.OptionSetFragment;

/**
 * Landscape option set list: the chosen set, or the form for a new one, opens in the detail pane
 * beside the list instead of a new screen.
 */
public class OptionSetFragmentLand extends OptionSetFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fr_option_set_land;
    }

    @Override
    public void onClickOptionSet(OptionSet optionSet, int position) {
        replaceFragment(R.id.frOptionSetDetail, FragmentEditOptionSet.newInstance(optionSet, mode, languageInfo), false);
    }

    @Override
    protected void addNewOptionSet() {
        replaceFragment(R.id.frOptionSetDetail, FragmentCreateOptionSet.newInstance(mode, languageInfo), false);
    }
}
