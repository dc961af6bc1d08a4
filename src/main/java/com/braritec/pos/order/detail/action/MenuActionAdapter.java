/*
 * Shows a list of MenuAction entries as tappable rows, each with an icon and a name, and hands the
 * tapped entry to an OptionListener. The constructor keeps the given list by reference, or an
 * empty list when it is null, and every row's contents and count come from that list. Binding
 * fills a row through the inner ViewHolder and attaches a click handler that reports that row's
 * MenuAction.
 */
package com.braritec.pos.order.detail.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;

import java.util.ArrayList;
import java.util.List;

public class MenuActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = MenuActionAdapter.class.getSimpleName();

    protected List<MenuAction> mItems;
    private OptionListener mOptionListener;

    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of failing.
     */
    public MenuActionAdapter(Context context, List<MenuAction> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mItems = data;
    }

    /**
     * The listener may be set or replaced after rows are bound, because each click reads the field
     * at that moment.
     */
    public void setOptionListener(OptionListener optionListener) {
        mOptionListener = optionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row layout must contain the tvMenuName and imgMenuIcon views that the ViewHolder
        // looks up.
        View view = inflater.inflate(R.layout.item_menu_option, parent, false);
        return new MenuActionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuAction method = getItemAt(position);
        ((ViewHolder) holder).bind(method);
        // The listener is reattached on every bind, so a recycled row always reports the entry it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setOptionListener is called are ignored.
                if(mOptionListener != null){
                    mOptionListener.onSelectOption(method);
                }
            }
        });
    }

    private MenuAction getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View mRoot;
        private final ImageView img;
        private final TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            tvName = itemView.findViewById(R.id.tvMenuName);
            img = itemView.findViewById(R.id.imgMenuIcon);
        }

        public void bind(MenuAction method) {
            tvName.setText(method.getName());
            // getResId is used as a drawable resource id, so it must point to an image resource.
            img.setImageResource(method.getResId());
        }
    }

    public interface OptionListener {
        void onSelectOption(MenuAction action);
    }
}
