/*
 * RecyclerView adapter that shows each ProductModel from categoryList as a checkbox row with its
 * name, reusing the category choice layout. A toggle goes to the listener as position and new
 * state; the adapter does not set the product's choice itself, so the caller has to update the
 * model and refresh, or rebinding restores the old isChoice value.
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
import com.braritec.pos.menu.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {
    List<ProductModel> categoryList = new ArrayList<>();
    public Context mContext;

    private static CheckBox lastChecked=null;
    private static int lastCheckedPos = -1;

    public interface OnChangeCheckListener {
        void onChange(int position, boolean value);
    }

    private int firstCheckPos = 0;
    private boolean onBind;
    private ItemAdapter.OnChangeCheckListener listener;

    public ItemAdapter(Context context, List<ProductModel> data, OnChangeCheckListener listener) {
        mContext = context;
        this.listener = listener;
        // The list is kept by reference, so the caller's later edits show after a notify call.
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
        ProductModel category = categoryList.get(position);
        holder.tv_cat_name.setText(category.getName());

        // Detach the listener before restoring the state so recycling does not fire a change
        holder.chk_category.setOnCheckedChangeListener(null);
        holder.chk_category.setChecked(category.isChoice());
        holder.chk_category.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Called without a null check, so a non-null listener is required; position is the
                // one captured when the row was bound.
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
        // Ids are positions, not product identities.
        return position;
    }

}
