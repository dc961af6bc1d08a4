/*
 * Shows cancel-order reasons as checkboxes in which at most one is meant to be chosen at a time,
 * with a text field for the reason of the "other" type. The chosen flag and the typed text are
 * written straight into the Reason objects of the list passed in, so the caller can read the
 * result from that same list. Binding records the row of an already chosen reason, and the click
 * handler uses that record to uncheck the previous choice when a new one is checked. Each row gets
 * a fresh TextWatcher bound to its position so typed text lands in the right Reason.
 */
package com.braritec.pos.order.detail.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;

import java.util.ArrayList;
import java.util.List;

public class ReasonCancelOrderAdapter extends RecyclerView.Adapter<ReasonCancelOrderAdapter.MyViewHolder> {
    // reason other
    public static final int TYPE_REASON_OTHER = 2;

    private static final String TAG = ReasonCancelOrderAdapter.class.getSimpleName();
    /**
     * After construction this field refers to the caller's list, not a copy.
     */
    public List<ReasonCancelOrderOnline.Reason> listReason = new ArrayList<>();
    public Context mContext;
    private boolean onBind;
    private OnChangeCheckListener listener;
    /**
     * These fields hold the last selection of this adapter instance.
     */
    private CheckBox lastChecked;
    private int lastCheckedPos;
    private EditText lastTvReasonOther;

    /**
     * The starting empty list is cleared and then replaced by the given list.
     */
    public ReasonCancelOrderAdapter(Context context, List<ReasonCancelOrderOnline.Reason> listReason, OnChangeCheckListener listener) {
        this.mContext = context;
        Log.v(TAG,"reason Size: " + listReason.size());
        this.listener = listener;
        this.listReason.clear();
        this.listReason = listReason;
    }


    @Override
    public int getItemCount() {
        return listReason.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        mView = inflater.inflate(R.layout.item_reason_cancel_order, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final ReasonCancelOrderOnline.Reason reason = listReason.get(position);
        holder.ckbChoiseReason.setChecked(reason.isChoise());
        holder.ckbChoiseReason.setText(reason.getMultilingualReason());
        // The text field shows only when this reason is the "other" type and is also chosen.
        holder.tvOtherReason.setVisibility(reason.getType() == TYPE_REASON_OTHER && reason.isChoise()
                ? View.VISIBLE : View.GONE);
        // Recording the chosen row here lets a later click uncheck it even though the user never
        // tapped it in this session.
        if (reason.isChoise()) {
            lastChecked = holder.ckbChoiseReason;
            lastCheckedPos = position;
            lastTvReasonOther = holder.tvOtherReason;
        }
        // The position is stored on the view so the click handler reads the row it belongs to.
        holder.ckbChoiseReason.setTag(new Integer(position));
        holder.tvOtherReason.setTag(new Integer(position));
        holder.ckbChoiseReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                int pos = (Integer) checkBox.getTag();

                // Example: reason 2 (other type) is chosen and the user checks reason 0. Box 2 is
                // unchecked, its field hidden, reason 2 is set not chosen, and reason 0 becomes
                // the recorded choice.
                if(checkBox.isChecked()){

                    if(lastChecked != null){
                        lastChecked.setChecked(false);
                        lastTvReasonOther.setVisibility(View.GONE);
                        // The bounds check keeps a stored position that is outside the current
                        // list from being used.
                        if(lastCheckedPos >= 0 && lastCheckedPos < listReason.size()){
                            listReason.get(lastCheckedPos).setChoise(false);
                        }
                    }
                    lastChecked = checkBox;
                    lastCheckedPos = pos;
                    lastTvReasonOther = holder.tvOtherReason;
                    // For the other type, the text already in the field is copied into the Reason
                    // right away, since the watcher only fires on later edits.
                    if(listReason.get(pos).getType() == TYPE_REASON_OTHER
                            && checkBox.isChecked()){
                        lastTvReasonOther.setVisibility(View.VISIBLE);
                        listReason.get(pos).setReasonOther(lastTvReasonOther.getText().toString());
                    }
                }else {
                    // Unchecking hides the last stored field. This relies on a check or a bind of
                    // the chosen reason having set lastTvReasonOther before.
                    lastChecked = null;
                    lastTvReasonOther.setVisibility(View.GONE);
                }
                // The model flag follows the box state in both branches, so unchecking leaves no
                // reason chosen.
                listReason.get(pos).setChoise(checkBox.isChecked());
            }
        });

        // Removing the previous watcher stops a recycled field from still writing its text into
        // the Reason of the row it showed before.
        if (holder.reasonWatcher != null) {
            holder.tvOtherReason.removeTextChangedListener(holder.reasonWatcher);
        }
        holder.reasonWatcher = onTextWathcherTextReason(position,listReason);
        holder.tvOtherReason.addTextChangedListener(holder.reasonWatcher);

        Log.v(TAG,"onBindViewHolder: "+position);
    }

    /**
     * Clears the chosen flag on every reason in the list, marks the one at position, then redraws
     * all rows unless onBind is true.
     */
    public void onCheckChange(MyViewHolder holder, int position, boolean isChecked, List<ReasonCancelOrderOnline.Reason> list, OnChangeCheckListener listener){

        for(int i = 0; i < list.size(); i++ ){
            list.get(i).setChoise(false);
        }
        list.get(position).setChoise(true);
        if (!onBind)
            notifyDataSetChanged();

    }

    /**
     * The watcher writes the whole current text into the Reason at the given position on each
     * change.
     */
    public TextWatcher onTextWathcherTextReason(final int positon, final List<ReasonCancelOrderOnline.Reason> listReason){

        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                listReason.get(positon).setReasonOther(s + "");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        return mTextWatcher;

    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position.
        return position;
    }

    public interface OnChangeCheckListener{
        void onChange(int position, boolean isChecked);
    }

    /**
     * reasonWatcher keeps the watcher added at the last bind so the next bind can remove it.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{
        public CheckBox ckbChoiseReason;
        public EditText tvOtherReason;
        public TextWatcher reasonWatcher;


        public MyViewHolder(View v){
            super(v);

            ckbChoiseReason = v.findViewById(R.id.chk_reason_cancel_order);
            tvOtherReason = v.findViewById(R.id.tv_reason_other_cancel_order);
        }

    }
}
