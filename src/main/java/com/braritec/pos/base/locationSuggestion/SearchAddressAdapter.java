/*
 * Narrows the events-package address adapter to this package, changing only how its location list
 * is created.
 */
package com.braritec.pos.base.locationSuggestion;

import android.content.Context;

import java.util.ArrayList;

public class SearchAddressAdapter extends com.braritec.pos.events.location.SearchAddressAdapter {



    public SearchAddressAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initLocations() {
        mLocations = new ArrayList<>();
    }
}
