/*
 * Dialog that lets the user pick one of three sort criteria on a NumberPicker, starting at
 * selectedIndex, and reports each change as onChoice(oldIndex, newIndex); OK and Cancel go to
 * clickOk and clickCancel. It also fills a product list through an ItemAdapter whose toggles are
 * ignored. Its handlers store nothing and dismiss nothing, so the listener must keep the latest
 * index and close the dialog.
 */
package com.braritec.pos.discount.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.discount.adapter.ItemAdapter;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.view.dialog.BaseDialog;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class DialogSortOptions extends BaseDialog implements View.OnClickListener{
    private RecyclerView recyclerView;
    Context context;
    ItemAdapter adapter;
    private Button btnOk;
    private Button btnCancel;
    private NumberPicker picker_items;
    List<ProductModel> categoryList = new ArrayList<>();
    private int selectedIndex;
    public interface OnChoiceListener {
        void onChoice(int oldIndex, int pos);
        void clickOk();
        void clickCancel();
    }
    OnChoiceListener onChoiceListener;
    public DialogSortOptions(Context context, List<ProductModel> categories,int selectedIndex, OnChoiceListener onChoiceListener) {
        super(context);
        this.context = context;
        categoryList = categories;
        this.onChoiceListener = onChoiceListener;
        // Expected to be 0, 1 or 2 to match the picker's three labels.
        this.selectedIndex = selectedIndex;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        recyclerView = findViewById(R.id.lv_language);
        picker_items=findViewById(R.id.picker_items);
        // The no-op listener discards checkbox toggles, and the adapter never writes them to the
        // products, so rebinding restores each product's isChoice.
        adapter = new ItemAdapter(context, categoryList, new ItemAdapter.OnChangeCheckListener() {
            @Override
            public void onChange(int position, boolean value) {
            }
        });

        // Replaces the click listener set to this dialog above.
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
        // Sort criteria: percentage, start date, end date
        if(picker_items!=null){
            // This block runs only when the layout has picker_items; the range 0 to 2 holds three
            // values, one per displayed label, so index 1 shows the start date label.
            picker_items.setMinValue(0);
            picker_items.setMaxValue(2);
            picker_items.setDisplayedValues(new String[]{context.getResources().getString(R.string.percentage),
                    context.getResources().getString(R.string.startDate),
                    context.getResources().getString(R.string.endDate)});
            // Set before the change listener is attached, so the starting index is not reported
            // through onChoice.
            picker_items.setValue(selectedIndex);
            picker_items.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Moving from percentage to start date reports onChoice(0, 1).
                    onChoiceListener.onChoice(oldVal,newVal);
                }
            });
        }
    }
    public void notifyAdapter(){
        // Guards against calls before onCreate has built the adapter.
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
        // Uses its own sort layout, unlike the two choice dialogs.
        return R.layout.dialog_discount_sort;
    }
    @Override
    public void onClick(View view) {

    }

}
