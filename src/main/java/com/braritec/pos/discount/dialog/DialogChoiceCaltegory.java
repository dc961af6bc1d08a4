/*
 * Dialog that lists categories as checkbox rows through a CategoryAdapter and forwards every event
 * to the OnChoiceListener: each toggle as onChoice(position, value), and the OK and Cancel buttons
 * as clickOk and clickCancel. Its handlers neither change the Category objects nor dismiss the
 * dialog, so the listener has to record choices, call notifyAdapter when the list needs redrawing,
 * and close the dialog.
 */
package com.braritec.pos.discount.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.discount.adapter.CategoryAdapter;
import com.braritec.pos.discount.model.Category;
import com.braritec.pos.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogChoiceCaltegory extends BaseDialog implements View.OnClickListener{
    private RecyclerView recyclerView;
    Context context;
    CategoryAdapter adapter;
    private Button btnOk;
    private Button btnCancel;
    List<Category> categoryList = new ArrayList<>();
    public interface OnChoiceListener {
        void onChoice(int pos, boolean value);
        void clickOk();
        void clickCancel();
    }
    OnChoiceListener onChoiceListener;
    public DialogChoiceCaltegory(Context context, List<Category> categories,OnChoiceListener onChoiceListener) {
        super(context);
        this.context = context;
        // The list is shared with the caller by reference, which lets notifyAdapter show changes
        // the caller made to it.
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

        adapter = new CategoryAdapter(context, categoryList, new CategoryAdapter.OnChangeCheckListener() {
            @Override
            public void onChange(int position, boolean value) {
                onChoiceListener.onChoice(position, value);
            }
        });

        // A view keeps one click listener, so this replaces the one set to the dialog above, whose
        // onClick is empty.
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
        // Fixed size tells the RecyclerView that content changes do not resize it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
    public void notifyAdapter(){
        // The adapter exists only after onCreate, so a call before the dialog is created does
        // nothing.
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
        return R.layout.dialog_choice_category;
    }
    @Override
    public void onClick(View view) {

    }

}
