/*
 * Connects DeliveryZoneSettingFragment to its layout. It finds the zone list and add-zone views in
 * the source view, stores them in the fragment's fields, and routes clicks on add-zone and save to
 * onAddZone and onSave. The fragment and both clicked views are kept so that unbind can clear the
 * fields and listeners, and unbind may run only once.
 */
package com.braritec.pos.setting.onlineorder.delivery.zone;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class DeliveryZoneSettingFragment_ViewBinding implements Unbinder {
    private DeliveryZoneSettingFragment target;

    private View tvAddZoneView;
    private View tvSaveView;

    public DeliveryZoneSettingFragment_ViewBinding(final DeliveryZoneSettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at binding time if the id is missing or the view is not a
        // RecyclerView.
        target.rcvDeliveryZone = Utils.findRequiredViewAsType(source, R.id.rcvDeliveryZone, "field 'rcvDeliveryZone'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvAddZone, "field 'tvAddZone' and method 'onAddZone'");
        target.tvAddZone = Utils.castView(view, R.id.tvAddZone, "field 'tvAddZone'", TextView.class);
        tvAddZoneView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread's message loop
        // has run once more, so a fast double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddZone();
            }
        });
        // The save button has no field in the fragment; only its listener is bound, and the view
        // is kept here so unbind can remove that listener.
        view = Utils.findRequiredView(source, R.id.tvSave, "method 'onSave'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave();
            }
        });
    }

    @Override
    public void unbind() {
        DeliveryZoneSettingFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvDeliveryZone = null;
        target.tvAddZone = null;

        tvAddZoneView.setOnClickListener(null);
        tvAddZoneView = null;

        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
