package com.braritec.pos.CreateBundleOffer;

/**
 * Callback for a row's action text. position is the adapter position the row was last bound with.
 */
public interface OfferBundleClick {
    void click(int position);
}
