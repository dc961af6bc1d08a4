// Stand-in for com.google.android.gms.location.places.AutocompletePrediction (old Places): primary text is
// the place name, secondary text its address.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;

    AutocompletePrediction(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The stand-in does not style matched text, so the style is not applied. */
    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return new SpannableString(primaryText);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(secondaryText);
    }
}
