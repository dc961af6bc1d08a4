/*
 * Shows a single-choice list of payment methods with a checkbox per row and reports the chosen row
 * by index. The adapter copies the given entries into its own list and keeps the selection in two
 * places that move together: the selected flag on each PaymentMethod and the pair lastCheckBox and
 * lastCheckedPos. Binding a row whose model is selected records it as the current choice. A tap
 * clears the previous choice before marking the tapped row, so only one flag stays set.
 */
package com.braritec.pos.order.refund.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.payment.model.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

public class MethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = MethodAdapter.class.getSimpleName();
    public List<PaymentMethod> listMethod = new ArrayList<>();
    /**
     * Per instance, so this index and the checkbox below belong to this adapter only and start
     * afresh with a new adapter. getSelected returns 0 until a selected row is bound or clicked.
     */
    private int lastCheckedPos = 0;
    private CheckBox lastCheckBox = null;
    public Context mContext;



    /**
     * Copies the entries into this adapter's own list, so later adds or removals on the caller's
     * list are not seen; the PaymentMethod objects themselves are shared.
     */
    public MethodAdapter(Context mContext, List<PaymentMethod> list) {
        this.mContext = mContext;
        Log.v(TAG, "reason Size: " + list.size());
        this.listMethod.clear();
        this.listMethod.addAll(list);
    }

    @Override
    public int getItemCount() {
        return listMethod.size();
    }

    @Override
    public MethodAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_method_payment_list, parent, false);
        return new MethodAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PaymentMethod model = listMethod.get(position);
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.imgMethod.setImageDrawable(null);
        // The icon is drawn as the background, and the image drawable is cleared first so a
        // recycled row shows no leftover image.
        myViewHolder.imgMethod.setBackgroundResource(model.getResImg());

        myViewHolder.tvNameMethod.setText(model.getName());
        myViewHolder.ckbSelected.setChecked(model.isSelected());
        myViewHolder.ckbSelected.setTag(new Integer(position));
        // The position tag lets the click handler find the row it was bound to.
        myViewHolder.view.setTag(position);
        if (model.isSelected()) {
            lastCheckBox = myViewHolder.ckbSelected;
            lastCheckedPos = position;
        }

        myViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPos = (Integer) v.getTag();

                // With no earlier choice, the tapped row just becomes selected.
                if (lastCheckBox == null) {
                    lastCheckBox = myViewHolder.ckbSelected;
                    lastCheckedPos = clickedPos;
                    lastCheckBox.setChecked(true);
                    listMethod.get(clickedPos).setSelected(true);
                } else {
                    // Otherwise the previous checkbox and model are cleared first. For example,
                    // with row 1 selected, tapping row 2 unchecks row 1, sets its flag false, then
                    // checks row 2 and sets lastCheckedPos to 2. Tapping the same row unchecks and
                    // rechecks it, so it stays selected.
                    lastCheckBox.setChecked(false);
                    listMethod.get(lastCheckedPos).setSelected(false);
                    lastCheckBox = myViewHolder.ckbSelected;
                    lastCheckedPos = clickedPos;
                    lastCheckBox.setChecked(true);
                    listMethod.get(clickedPos).setSelected(lastCheckBox.isChecked());
                }

            }
        });

        Log.v(TAG, "onBindViewHolder: "+position);

    }

    public int getSelected(){
        return lastCheckedPos;
    }


    @Override
    public long getItemId(int position) {
        // Uses the position as the id.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox ckbSelected;
        public TextView tvNameMethod;
        public ImageView imgMethod;
        public View view;


        public MyViewHolder(final View itemView) {
            super(itemView);
            this.ckbSelected = (CheckBox) itemView.findViewById(R.id.btnCheck);
            this.imgMethod = (ImageView) itemView.findViewById(R.id.imgMethod);
            this.tvNameMethod = (TextView) itemView.findViewById(R.id.tv_name_method);
            this.view = itemView.findViewById(R.id.view);
        }
    }
}
