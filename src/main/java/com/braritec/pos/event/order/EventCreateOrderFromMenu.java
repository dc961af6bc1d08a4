/*
 * Pairs an Android Bundle with a keepRightContent flag; the flag is final and fixed at
 * construction, while the Bundle can be replaced through setBundle.
 */
package com.braritec.pos.event.order;

import android.os.Bundle;

public class EventCreateOrderFromMenu {
    private Bundle bundle;
    private final boolean keepRightContent;

    public EventCreateOrderFromMenu(Bundle bundle, boolean keepRightContent) {
        this.bundle = bundle;
        this.keepRightContent = keepRightContent;
    }

    public boolean isKeepRightContent() {
        return keepRightContent;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
