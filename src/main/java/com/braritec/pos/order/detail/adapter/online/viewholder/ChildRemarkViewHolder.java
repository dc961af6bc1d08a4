/*
 * Binds the order remark row in two modes. Outside edit mode the remark shows as read-only text,
 * hidden when empty, and the add-remark view is hidden. In edit mode the remark is loaded into the
 * edit field, which is shown while the text view becomes invisible.
 */
package com.braritec.pos.order.detail.adapter.online.viewholder;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.util.TextUtils;

public class ChildRemarkViewHolder extends BaseChildViewHolder {
    public TextView tvRemark,tvPermission;
    public EditText edtRemark;
    public View viewAddRemark;
    public TextWatcher remarkWatcher;

    public EditText getEdtRemark() {
        return edtRemark;
    }

    public void setEdtRemark(EditText edtRemark) {
        this.edtRemark = edtRemark;
    }

    public ChildRemarkViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvRemark = itemView.findViewById(R.id.tv_remark);
        edtRemark = itemView.findViewById(R.id.tv_enter_remark);
        viewAddRemark = itemView.findViewById(R.id.view_add_remark);
        tvPermission =  itemView.findViewById(R.id.tv_permission);
    }

    /**
     * A null order leaves every view as it was, so a recycled holder keeps its previous state in
     * either mode.
     */
    public void fillData(boolean isEdit, Order order) {
        if (!isEdit) {
            if (order != null) {
                tvRemark.setText(order.getRemark());
                if (TextUtils.isEmpty(order.getRemark()))
                    tvRemark.setVisibility(View.GONE);
                else
                    tvRemark.setVisibility(View.VISIBLE);
                viewAddRemark.setVisibility(View.GONE);
            }
        } else {
            if (order != null) {
                // The text view also receives the remark here and is made INVISIBLE, which keeps
                // its layout space while the edit field is shown.
                edtRemark.setText(order.getRemark());
                tvRemark.setText(order.getRemark());
                edtRemark.setVisibility(View.VISIBLE);
                tvRemark.setVisibility(View.INVISIBLE);
            }
        }
    }


}
