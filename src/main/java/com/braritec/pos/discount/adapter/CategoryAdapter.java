/*
 * RecyclerView adapter that shows each Category as a row with its name and a checkbox whose state
 * is read from isChoice. Toggling a box is reported to the listener with the row position and new
 * state; the adapter never writes the choice back to the Category, so the caller must update the
 * model and refresh, or the old state returns when the row is rebound.
 */
package com.braritec.pos.discount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.discount.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    List<Category> categoryList = new ArrayList<>();
    public Context mContext;

    private static CheckBox lastChecked=null;
    private static int lastCheckedPos = -1;

    public interface OnChangeCheckListener {
        void onChange(int position, boolean value);
    }

    private int firstCheckPos = 0;
    private boolean onBind;
    private CategoryAdapter.OnChangeCheckListener listener;

    public CategoryAdapter(Context context, List<Category> data, OnChangeCheckListener listener) {
        mContext = context;
        this.listener = listener;
        // The caller's list is kept by reference, so edits to it appear once the adapter is
        // notified.
        categoryList = data;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.discount_category_choice, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Category category = categoryList.get(position);
        holder.tv_cat_name.setText(category.getName());

        // Detach the listener before restoring the state so recycling does not fire a change
        holder.chk_category.setOnCheckedChangeListener(null);
        holder.chk_category.setChecked(category.isChoice());
        holder.chk_category.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is called without a null check, so the constructor needs a non-null
                // one; position is the value captured when this row was bound.
                listener.onChange(position,isChecked);
            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_cat_name;
        public CheckBox chk_category;

        public MyViewHolder(View view) {
            super(view);
            tv_cat_name = (TextView) view.findViewById(R.id.tv_cat_name);
            chk_category = (CheckBox) view.findViewById(R.id.chk_category);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when rows are inserted or removed.
        return position;
    }

}
