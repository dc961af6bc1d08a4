/*
 * Dialog that lets the user pick taxes from a list and hands the picks back through
 * OnDialogButtonClick. The taxes passed to the constructor become the preselected rows of a
 * TaxAdapter built in initViews. OK sends the adapter's selected items to the listener and then
 * dismisses, while Cancel only notifies the listener.
 */
package com.braritec.pos.taxdiscount;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braritec.pos.R;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.view.dialog.BaseDialog;

import java.util.List;

public class TaxDialog extends BaseDialog {

    /**
     * These four fields are filled by TaxDialog_ViewBinding from the same ids.
     */
    @BindView(R.id.dialog_tax_dis_txt_right)
    TextView tvOk;

    @BindView(R.id.dialog_tax_dis_txt_left)
    TextView tvCancel;

    @BindView(R.id.dialog_tax_dis_txt_title)
    TextView tvTitle;

    @BindView(R.id.dialog_tax_dis_gv_tax_discount)
    RecyclerView gridView;

    private Context context;
    private List<TaxItem> mTaxItems;
    private TaxAdapter taxAdapter;

    public TaxDialog(Context context, List<TaxItem> taxItems) {
        super(context);
        this.context = context;
        this.mTaxItems = taxItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Must be set before either button is tapped, since both click handlers call it without a null
     * check.
     */
    private OnDialogButtonClick mOnDialogButtonClick;

    public void setOnDialogButtonClick(OnDialogButtonClick mOnDialogButtonClick) {
        this.mOnDialogButtonClick = mOnDialogButtonClick;
    }

    @Override
    protected void initViews() {
        taxAdapter = new TaxAdapter(getContext(), mTaxItems);
        gridView.setLayoutManager(new LinearLayoutManager(getContext()));
        gridView.setAdapter(taxAdapter);
    }

    @Override
    protected void initData() {
        String titleText = getContext().getString(R.string.apply_a_tax);
        tvTitle.setText(titleText);
    }

    @Override
    protected void setupListener() {
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected items are read when OK is tapped, so they reflect every toggle made in
                // the list; the listener runs before the dialog is dismissed.
                mOnDialogButtonClick.onOkButton(TaxDialog.this, taxAdapter.getSelectedItems());
                TaxDialog.this.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves dismissing to the listener.
                mOnDialogButtonClick.onCancelButton(TaxDialog.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tax_discount;
    }

    public interface OnDialogButtonClick {
        void onCancelButton(Dialog dialog);

        void onOkButton(Dialog dialog, List<TaxItem> selectedItems);
    }
}
