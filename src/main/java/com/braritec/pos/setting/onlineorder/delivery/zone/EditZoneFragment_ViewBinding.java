/*
 * Adds the delete button to the bindings inherited from AddZoneFragment_ViewBinding. The parent
 * constructor binds the shared form views first, then this class binds tvDelete and routes its
 * clicks to onDelete. unbind clears the delete view and its listener, then hands over to the
 * parent's unbind.
 */
package com.braritec.pos.setting.onlineorder.delivery.zone;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class EditZoneFragment_ViewBinding extends AddZoneFragment_ViewBinding {
    /**
     * Kept apart from the parent's reference so this class can check and clear its own state.
     */
    private EditZoneFragment target;

    private View tvDeleteView;

    public EditZoneFragment_ViewBinding(final EditZoneFragment target, View source) {
        super(target, source);

        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onDelete'");
        target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
        tvDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete();
            }
        });
    }

    @Override
    public void unbind() {
        EditZoneFragment target = this.target;
        // A second unbind throws here, before the parent's unbind is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvDelete = null;

        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;

        // The parent unbinds last, after this class's own view has been cleared.
        super.unbind();
    }
}
