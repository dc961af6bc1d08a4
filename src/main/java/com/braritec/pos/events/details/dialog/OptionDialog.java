/*
 * Shows a right-anchored, full-height panel of event actions (edit, duplicate, share, cancel) and
 * reports the chosen one as an OPTION_* int to an OptionListener. newInstance reuses one static
 * instance, overwriting its context, event, listener, width and layout before it is shown, and
 * onDestroy clears that static reference and the held context and listener. onCreateView inflates
 * the layout and hands it to OptionView, which finds the four rows, routes their clicks back to
 * this dialog and decides from the event status whether share and cancel appear. Each click
 * dismisses the panel first, then notifies the listener.
 */
package com.braritec.pos.events.details.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.braritec.pos.R;
import com.braritec.pos.events.model.Event;

public class OptionDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = OptionDialog.class.getName();
    /**
     * Holds the single dialog that newInstance hands out and reconfigures; it is reset to null
     * when that dialog is destroyed.
     */
    private static OptionDialog optionDialog;
    private OptionListener optionListener;
    private Event event;
    private Context mContext;
    private int mWidth;
    private int layoutId;

    private View viewEdit, viewDuplicate, viewShare, viewCancel;

    /**
     * Values passed to OptionListener.onSelectOption, one per row: edit, duplicate, share and
     * cancel.
     */
    public static final int OPTION_EDIT = 0;
    public static final int OPTION_DUPLICATE = 1;
    public static final int OPTION_SHARE = 2;
    public static final int OPTION_CANCEL = 3;
    /**
     * Alpha given to a row shown as disabled when OptionView.init is called with showDisable true.
     */
    public static final float AlPHA_DISABLE = 0.3f;

    public static OptionDialog newInstance(Context context, Event event, OptionListener listener, int width) {
        if (optionDialog == null) {
            optionDialog = new OptionDialog();
        }
        // Every call sets these fields again, even on a reused instance, so the latest event and
        // listener win.
        optionDialog.setLayoutId(R.layout.dialog_option_in_detail_screen);
        optionDialog.mContext = context;
        optionDialog.optionListener = listener;
        optionDialog.mWidth = width;
        optionDialog.event = event;
        return optionDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // On recreation the context, event, listener, width and layout set by newInstance are gone,
        // so the panel closes instead of building its view.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older instance from clearing a newer one stored in the
        // static field.
        if (optionDialog == this) {
            optionDialog = null;
        }
        // Dropping the context and listener after destruction stops this instance from holding
        // onto the caller.
        mContext = null;
        optionListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View rootView = getActivity().getLayoutInflater().inflate(getLayoutId(), container, false);
        // Relies on mContext set by newInstance; the dialog already exists when onCreateView runs,
        // so its window can be styled here.
        this.getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_tranfer));
        // Passing false means options not allowed for the current status are removed (GONE)
        // instead of shown dimmed.
        init(rootView, false);
        return rootView;
    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // mWidth sets the panel's width while its height fills the screen, and right gravity
            // pins it to that edge.
            dialog.getWindow().setLayout(mWidth, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onClick(View v) {

        // Rows are matched by identity against the views OptionView found; dismissing before the
        // callback means the listener runs with the panel already closing.
        if (v == viewEdit) {
            dismiss();
            if (optionListener != null) {
                optionListener.onSelectOption(OPTION_EDIT);
            }
        } else if (v == viewDuplicate) {
            dismiss();
            if (optionListener != null) {
                optionListener.onSelectOption(OPTION_DUPLICATE);
            }
        } else if (v == viewShare) {
            dismiss();
            if (optionListener != null) {
                optionListener.onSelectOption(OPTION_SHARE);
            }
        } else if (v == viewCancel) {
            dismiss();
            if (optionListener != null) {
                optionListener.onSelectOption(OPTION_CANCEL);
            }
        }
    }


    private void init(View rootView, boolean isNavigationView) {
        OptionView optionView = new OptionView(getContext(), rootView, event, this);
        optionView.init(isNavigationView);
        viewEdit = optionView.viewEdit;
        viewDuplicate = optionView.viewDuplicate;
        viewShare = optionView.viewShare;
        viewCancel = optionView.viewCancel;

        // The outside area is optional in the layout; when present, tapping it closes the panel
        // like a touch outside the window.
        View outsideView = rootView.findViewById(R.id.outsideView);
        if (outsideView != null) {
            outsideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }


    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Binds the four option rows under a root view to one click listener and sets the share and
     * cancel state from the event's status; edit and duplicate are left as inflated.
     */
    public static class OptionView {
        public View viewEdit, viewDuplicate, viewShare, viewCancel;
        public Event event;
        public View.OnClickListener onClickListener;
        public View view;
        public Context context;

        public OptionView(Context context, View view, Event event, View.OnClickListener onClickListener) {
            this.context = context;
            this.view = view;
            this.event = event;
            this.onClickListener = onClickListener;
        }

        public void init(boolean showDisable) {

            viewEdit = view.findViewById(R.id.view_edit_event);
            viewDuplicate = view.findViewById(R.id.view_duplicate_event);
            viewShare = view.findViewById(R.id.view_share_event);
            viewCancel = view.findViewById(R.id.view_cancel_event);

            viewEdit.setOnClickListener(onClickListener);
            viewDuplicate.setOnClickListener(onClickListener);
            viewShare.setOnClickListener(onClickListener);
            viewCancel.setOnClickListener(onClickListener);

            //cancel event
            switch (event.getStatus()) {
                // Cancel is enabled only for status 0, 1 or 3; e.g. status 5 with showDisable
                // false hides it, while with true it stays visible but disabled at AlPHA_DISABLE.
                case 0:
                case 1:
                case 3:
                    viewCancel.setVisibility(View.VISIBLE);
                    viewCancel.setEnabled(true);
                    viewCancel.setAlpha(1f);
                    break;
                default:
                    if (!showDisable) {
                        viewCancel.setVisibility(View.GONE);
                    } else {
                        viewCancel.setVisibility(View.VISIBLE);
                        viewCancel.setEnabled(false);
                        viewCancel.setAlpha(AlPHA_DISABLE);
                    }
                    break;
            }

            //share event

            switch (event.getStatus()) {
                // Share is blocked only for status 0 or 5, so status 0 hides or dims share while
                // cancel stays enabled, and status 1 leaves both enabled.
                case 0:
                case 5:
                    if (!showDisable) {
                        viewShare.setVisibility(View.GONE);
                    } else {
                        viewShare.setVisibility(View.VISIBLE);
                        viewShare.setEnabled(false);
                        viewShare.setAlpha(AlPHA_DISABLE);
                    }
                    break;
                default:
                    viewShare.setVisibility(View.VISIBLE);
                    viewShare.setEnabled(true);
                    viewShare.setAlpha(1f);
                    break;
            }
        }
    }

    public interface OptionListener {
        void onSelectOption(int option);
    }

}
