/*
 * Every lookup is required, so the constructor must be given the inflated root of the fragment's
 * layout. Clicks go through DebouncingOnClickListener, which drops a quick repeat tap instead of
 * running the handler twice. unbind may run only once.
 */
package com.braritec.pos.setting.onlineorder.delivery.zone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritec.pos.R;

/**
 * ButterKnife binding for AddZoneFragment. It looks up the form views, wires the save, add-hours
 * and amount-type click handlers and clears them again in unbind.
 */
public class AddZoneFragment_ViewBinding implements Unbinder {
    /**
     * target is set to null by unbind and also serves as the marker that the binding is already
     * cleared.
     */
    private AddZoneFragment target;

    /**
     * These keep the views that got listeners, so unbind can remove the listeners without the
     * fragment's fields; the amount-type choice view has no fragment field at all.
     */
    private View tvSaveView;
    private View tvAddHoursView;
    private View tvAmountTypeChoiceView;

    public AddZoneFragment_ViewBinding(final AddZoneFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is not found under source, naming the field in
        // its message, so a layout that loses one of these ids fails at bind time.
        target.rcvDeliveryHour = Utils.findRequiredViewAsType(source, R.id.rcvDeliveryHours, "field 'rcvDeliveryHour'", RecyclerView.class);
        // One lookup serves two purposes: the view fills tvSave and also receives the onSave click
        // listener.
        view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onSave'");
        target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave();
            }
        });
        target.edtNameZone = Utils.findRequiredViewAsType(source, R.id.edtNameZone, "field 'edtNameZone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvAddHours, "field 'tvAddHours' and method 'addHours'");
        target.tvAddHours = Utils.castView(view, R.id.tvAddHours, "field 'tvAddHours'", TextView.class);
        tvAddHoursView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addHours();
            }
        });
        target.tvAmountType = Utils.findRequiredViewAsType(source, R.id.tvAmountType, "field 'tvAmountType'", TextView.class);
        target.tvRequireMaximumValueOrder = Utils.findRequiredViewAsType(source, R.id.tvRequireMaximumValueOrder, "field 'tvRequireMaximumValueOrder'", TextView.class);
        target.tvRequireMaximumDistance = Utils.findRequiredViewAsType(source, R.id.tvRequireMaximumDistance, "field 'tvRequireMaximumDistance'", TextView.class);
        // tvAmountType_Choice is looked up only for its click and sets no field on the fragment.
        view = Utils.findRequiredView(source, R.id.tvAmountType_Choice, "method 'onAmountType'");
        tvAmountTypeChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAmountType();
            }
        });
    }

    @Override
    public void unbind() {
        AddZoneFragment target = this.target;
        // A second unbind stops here instead of reaching the view references that were already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvDeliveryHour = null;
        target.tvSave = null;
        target.edtNameZone = null;
        target.tvAddHours = null;
        target.tvAmountType = null;
        target.tvRequireMaximumValueOrder = null;
        target.tvRequireMaximumDistance = null;

        // The anonymous listeners capture the fragment, so they are removed from the kept views
        // before those references are dropped.
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        tvAddHoursView.setOnClickListener(null);
        tvAddHoursView = null;
        tvAmountTypeChoiceView.setOnClickListener(null);
        tvAmountTypeChoiceView = null;
    }
}
