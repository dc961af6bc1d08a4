package com.braritec.pos.CreateBundleOffer;

import com.braritec.pos.offerHistory.OfferHistory;

/**
 * A product row of a bundle offer, which can be checked into the bundle.
 */
public class BundleProduct extends OfferHistory {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
