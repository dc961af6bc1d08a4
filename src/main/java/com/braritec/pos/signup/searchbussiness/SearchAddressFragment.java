/*
 * Reuses the business search screen but ends it differently. A chosen place is saved into the
 * shared SignUpEntity, which is posted on the default EventBus, and the screen closes instead of
 * moving on to business selection. The next button stays hidden whatever is typed.
 */
package com.braritec.pos.signup.searchbussiness;

import android.view.View;

import com.braritec.pos.events.model.Location;
import com.braritec.pos.signup.model.SignUpEntity;

import org.greenrobot.eventbus.EventBus;

public class SearchAddressFragment extends SearchBusinessFragment {
    public SearchAddressFragment() {
    }

    public static SearchAddressFragment newInstance(SignUpEntity signUpEntity) {
        SearchAddressFragment searchAddressFragment = new SearchAddressFragment();
        searchAddressFragment.setSignUpEntity(signUpEntity);
        return searchAddressFragment;
    }

    @Override
    public void showPlace(Location location) {
        SignUpEntity signUpEntity = getSignUpEntity();
        signUpEntity.setLocation(location);
        EventBus.getDefault().post(signUpEntity);
        closeScreen();
    }

    @Override
    protected void showHideNextButton(String text) {
        tvNext.setVisibility(View.GONE);
    }
}
