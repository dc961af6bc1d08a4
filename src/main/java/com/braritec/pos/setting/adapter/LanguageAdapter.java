package com.braritec.pos.setting.adapter;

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
import com.braritec.pos.setting.model.LanguageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a language list with checkboxes and keeps a single choice: checking one row clears the
 * last one, both in the model and on screen when that row's view still shows it. The chosen
 * position and its checkbox view are kept in static fields, so every instance of this adapter
 * shares them. firstCheckPos marks the starting choice until the user picks another row. Each
 * change is reported to the OnChangeCheckListener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {

    private static final String TAG = LanguageAdapter.class.getSimpleName();
    public List<LanguageInfo> listReason = new ArrayList<>();
    public Context mContext;
    /**
     * Static: the remembered choice is shared by all LanguageAdapter instances and outlives any
     * one of them. lastChecked holds a CheckBox view.
     */
    private static int lastCheckedPos = -1;
    private static CheckBox lastChecked = null;
    private OnChangeCheckListener listener;
    private boolean onBind;
    /**
     * Position forced checked on bind. It is set to -1 once the user checks a different row.
     */
    private int firstCheckPos = 0;

    public LanguageAdapter(Context context, List<LanguageInfo> item,
                           OnChangeCheckListener changeCheckListener, int firstCheckPos) {
        this.mContext = context;
        Log.v(TAG, "reason Size: " + item.size());
        this.listener = changeCheckListener;
        this.listReason.clear();
        this.listReason = item;
        this.firstCheckPos = firstCheckPos;
    }

    @Override
    public int getItemCount() {
        return listReason.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choise_language, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final LanguageInfo languageInfo = listReason.get(position);
        Log.v(TAG, "Country: " + languageInfo.getCountryName());
        // The checkbox first takes its state from the model flag. The firstCheckPos block below
        // may then override it.
        holder.ckbLanguage.setChecked(languageInfo.isChoise());
        holder.tvLanguage.setText(languageInfo.getCountryName());
        holder.imgCountry.setImageResource(languageInfo.getImgResource());
        // The bound position is stored on the view, so the click handler reads the row from the
        // view that was clicked.
        holder.ckbLanguage.setTag(new Integer(position));
        holder.tvLanguage.setTag(new Integer(position));
        holder.ckbLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                int clickPos = ((Integer) checkBox.getTag()).intValue();
                // A tap on the row already chosen checks it again, so the selection can never be
                // cleared by tapping it.
                if (clickPos == lastCheckedPos) {
                    checkBox.setChecked(true);
                    listReason.get(clickPos).setChoise(true);
                } else {
                    if (checkBox.isChecked()) {
                        if (lastChecked != null) {
                            // The previous view is unchecked only if its tag still holds
                            // lastCheckedPos. A recycled view may now show another row, and that
                            // row must not be unchecked.
                            if (((Integer) lastChecked.getTag()).intValue() == lastCheckedPos) {
                                lastChecked.setChecked(false);
                            }
                            // The previous row's model flag is cleared whether or not its view is
                            // still on screen.
                            listReason.get(lastCheckedPos).setChoise(false);
                        }

                        lastChecked = checkBox;
                        lastCheckedPos = clickPos;
                        // Forcing the initial row on bind stops once the user has chosen another.
                        firstCheckPos = -1;
                    } else lastChecked = null;

                    // The model follows the checkbox state. The listener always receives true for
                    // isChose, whatever that state is.
                    listReason.get(clickPos).setChoise(checkBox.isChecked());
                    listener.onChange(position, true);
                }
            }
        });


        // This runs after the model-driven setChecked, so firstCheckPos is forced checked on every
        // bind until another row is chosen, and becomes the remembered selection. Its model flag
        // is not changed here.
        if (position == firstCheckPos) {
            holder.ckbLanguage.setChecked(true);
            lastCheckedPos = firstCheckPos;
            lastChecked = holder.ckbLanguage;
        }
        Log.v(TAG, "onBindViewHolder: " + position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        public CheckBox ckbLanguage;
        public TextView tvLanguage;
        public ImageView imgCountry;


        public MyViewHolder(View view) {
            super(view);

            ckbLanguage = view.findViewById(R.id.chk_language);
            tvLanguage = view.findViewById(R.id.tv_language_name);
            imgCountry = view.findViewById(R.id.img_flag);
        }
    }

    public interface OnChangeCheckListener {
        void onChange(int position, boolean isChose);
    }
}
