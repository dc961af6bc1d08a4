/*
 * Wires SocialFragment's three view fields from the inflated layout by id and clears them again on
 * unbind. Utils.findRequiredViewAsType throws an exception naming the field when an id is missing
 * or has the wrong type, so the layout must contain all three.
 */
package com.braritec.pos.menu.screen.product.view.viewproduct.social;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class SocialFragment_ViewBinding implements Unbinder {
    private SocialFragment target;

    public SocialFragment_ViewBinding(SocialFragment target, View source) {
        this.target = target;

        target.rcvSocialFilter = Utils.findRequiredViewAsType(source, R.id.rcvSocialFilter, "field 'rcvSocialFilter'", RecyclerView.class);
        target.rcvSocialContent = Utils.findRequiredViewAsType(source, R.id.rcvSocialContent, "field 'rcvSocialContent'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SocialFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvSocialFilter = null;
        target.rcvSocialContent = null;
        target.progressBar = null;
    }
}
