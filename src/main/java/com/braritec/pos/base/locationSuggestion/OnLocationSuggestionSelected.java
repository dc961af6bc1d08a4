/*
 * Callback that receives the Location picked from the suggestions after the field and map show it.
 */
package com.braritec.pos.base.locationSuggestion;

import com.braritec.pos.events.model.Location;

public interface OnLocationSuggestionSelected {
    void onSelected(Location location);
}
