/*
 * Shows a right-anchored menu panel that lists MenuAction items in a RecyclerView and passes the
 * chosen action back to the caller. newInstance stores the actions, context, listener and width.
 * init builds a MenuActionAdapter over that list and registers this dialog as the adapter's
 * listener, so a row tap arrives at onSelectOption, which closes the panel and then forwards the
 * action. Touches outside the window, and taps on an optional outsideView, also close it.
 */
package com.braritec.pos.order.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.order.detail.action.MenuAction;
import com.braritec.pos.order.detail.action.MenuActionAdapter;

import java.util.List;

public class OptionDialog extends DialogFragment implements View.OnClickListener,
        MenuActionAdapter.OptionListener {
    private static final String TAG = OptionDialog.class.getName();
    private Context mContext;
    private MenuActionAdapter.OptionListener optionListener;
    private int mWidth;
    RecyclerView rcvMenuAction;
    private MenuActionAdapter adapter;
    private List<MenuAction> actions;

    /**
     * The arguments are kept in fields only, so the list and listener are present only on this
     * instance and not on one the framework recreates.
     */
    public static OptionDialog newInstance(Context context, MenuActionAdapter.OptionListener
                                                   onOptionSelectListener, int width, List<MenuAction> actions) {
        OptionDialog fragment = new OptionDialog();
        fragment.setActions(actions);
        fragment.mContext = context;
        fragment.optionListener = onOptionSelectListener;
        fragment.mWidth = width;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = getActivity().getLayoutInflater().inflate(getLayoutId(), container,
                false);
        // The drawable is loaded with the context passed to newInstance, so that context must not
        // be null.
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable
                .bg_dialog_tranfer));
        init(layout);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(mWidth,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            // Unlike the default full-screen style, a touch outside the narrow right-hand window
            // cancels the dialog.
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    private void init(View view) {
        rcvMenuAction = view.findViewById(R.id.rcvMenuAction);
        // The adapter takes the list given to newInstance or setActions; setActions calls made
        // after this point change the field but not this adapter.
        adapter = new MenuActionAdapter(getContext(), actions);
        rcvMenuAction.setAdapter(adapter);
        rcvMenuAction.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOptionListener(this);
        View outsideView = view.findViewById(R.id.outsideView);
        // The layout may leave this view out; when it has one, a tap on it closes the menu.
        if (outsideView != null) {
            outsideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Public so that a subclass can inflate another layout, which must still hold a view with the
     * id rcvMenuAction for init to work.
     */
    public int getLayoutId() {
        return R.layout.menu_option;
    }

    @Override
    public void onClick(View v) {

    }

    public void setActions(List<MenuAction> actions) {
        this.actions = actions;
    }

    public List<MenuAction> getActions() {
        return actions;
    }

    @Override
    public void onSelectOption(MenuAction action) {
        // The panel closes first, and then the action goes to the caller's listener; the menu
        // closes even when no listener was given.
        dismiss();
        if (optionListener != null) {
            optionListener.onSelectOption(action);
        }
    }
}
