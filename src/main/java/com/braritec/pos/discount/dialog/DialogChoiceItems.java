/*
 * Dialog that lists products as checkbox rows through an ItemAdapter, under a title set to the
 * chooseItems string, and reuses the category choice layout. Each toggle reaches
 * OnChoiceListener.onChoice as position and value, and the OK and Cancel buttons call clickOk and
 * clickCancel; its handlers neither update the ProductModel objects nor dismiss the dialog,
 * leaving both to the listener, which calls notifyAdapter to redraw.
 */
package com.braritec.pos.discount.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.discount.adapter.ItemAdapter;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogChoiceItems extends BaseDialog implements View.OnClickListener{
    private RecyclerView recyclerView;
    Context context;
    ItemAdapter adapter;
    private Button btnOk;
    private Button btnCancel;
    private TextView tvTitle;
    List<ProductModel> categoryList = new ArrayList<>();
    public interface OnChoiceListener {
        void onChoice(int pos, boolean value);
        void clickOk();
        void clickCancel();
    }
    OnChoiceListener onChoiceListener;
    public DialogChoiceItems(Context context, List<ProductModel> categories, OnChoiceListener onChoiceListener) {
        super(context);
        this.context = context;
        // Held by reference, so notifyAdapter shows changes the caller made to this list.
        categoryList = categories;
        this.onChoiceListener = onChoiceListener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        recyclerView = findViewById(R.id.lv_language);
        tvTitle = findViewById(R.id.dialog_confirm_order_tv_type_order);
        // The title view is found by an id from the shared layout, and this text replaces whatever
        // the layout defines.
        tvTitle.setText(context.getResources().getString(R.string.chooseItems));
        adapter = new ItemAdapter(context, categoryList, new ItemAdapter.OnChangeCheckListener() {
            @Override
            public void onChange(int position, boolean value) {
                onChoiceListener.onChoice(position, value);
            }
        });

        // Replaces the listener set to this dialog above, since a view holds only one click
        // listener.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChoiceListener.clickOk();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChoiceListener.clickCancel();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
    public void notifyAdapter(){
        // The adapter is created in onCreate, so calls before then are ignored.
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        // Same layout as the category dialog, so both share the button and list ids.
        return R.layout.dialog_choice_category;
    }
    @Override
    public void onClick(View view) {

    }

}
