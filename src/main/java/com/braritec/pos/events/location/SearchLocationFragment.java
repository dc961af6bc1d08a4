package com.braritec.pos.events.location;

import com.braritec.pos.event.events.EventChooseLocation;

import org.greenrobot.eventbus.EventBus;

/**
 * Place search for an event's location. The chosen place, resolved to coordinates and address
 * components, is posted as an EventChooseLocation.
 */
public class SearchLocationFragment extends com.braritec.pos.base.locationSuggestion.SearchLocationFragment {

    public static SearchLocationFragment newInstance() {
        SearchLocationFragment fragment = new SearchLocationFragment();
        fragment.setOnLocationSuggestionSelected(location -> EventBus.getDefault().post(new EventChooseLocation(location)));
        return fragment;
    }
}
