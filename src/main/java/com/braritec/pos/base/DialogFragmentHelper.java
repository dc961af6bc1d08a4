/*
 * Hosts a BaseFragment inside a dialog window and gives it a callback for closing the dialog or
 * swapping in another fragment. The child is handed in through newInstance, then placed into the
 * R.id.root_dialog container during onCreate through the child fragment manager. Size, gravity,
 * layout, keyboard mode, outside-touch cancel and key listener are plain fields. They are read in
 * onCreateView and onStart, so they must be set before the dialog is shown. While the fragment
 * exists, it listens on the default EventBus and dismisses itself when a refund-done event is
 * posted.
 */
package com.braritec.pos.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.braritec.pos.R;
import com.braritec.pos.event.payment.EventRefundDone;
import com.braritec.pos.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DialogFragmentHelper extends DialogFragment implements DialogFragmentCallBack{
    private int gravity = Gravity.CENTER;
    private int layoutId = R.layout.dialog_fragment;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * WRAP_CONTENT and MATCH_PARENT are negative constants, so with these defaults onStart skips
     * setLayout and the window keeps the size its theme gives it.
     */
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;
    private boolean cancelOnTouchOutSide = true;
    private int keyboardInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
    private BaseFragment child;
    private DialogInterface.OnKeyListener mOnKeyListener;


    /**
     * The bundle becomes the child's arguments, not the dialog's, so the child reads it through
     * getArguments once attached.
     */
    public static DialogFragmentHelper newInstance(BaseFragment child, Bundle bundle){
        child.setArguments(bundle);
        DialogFragmentHelper dialogFragmentHelper = new DialogFragmentHelper();
        dialogFragmentHelper.setChild(child);
        return dialogFragmentHelper;
    }

    public static DialogFragmentHelper newInstance(BaseFragment child){
        DialogFragmentHelper dialogFragmentHelper = new DialogFragmentHelper();
        dialogFragmentHelper.setChild(child);
        return dialogFragmentHelper;
    }

    public void setCancelOnTouchOutSide(boolean cancelOnTouchOutSide) {
        this.cancelOnTouchOutSide = cancelOnTouchOutSide;
    }

    public int getKeyboardInputMode() {
        return keyboardInputMode;
    }

    @Override
    public void setKeyboardInputMode(int keyboardInputMode) {
        this.keyboardInputMode = keyboardInputMode;
        if (getDialog()!=null){
            AppUtils.setInputMode(getDialog().getWindow(),keyboardInputMode);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(layoutId, container);
        // The outside-touch flag is read only here, so setCancelOnTouchOutSide has an effect only
        // if it is called before the view is created.
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutSide);
        return root;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
        // Registration here is paired with unregister in onDestroy, so the refund-done subscriber
        // is live for the fragment's whole lifetime, even while it is hidden.
        EventBus.getDefault().register(this);

        if (child != null) {
            // The first child is added without a back-stack entry, so it is the base that later
            // fragments added with addToBackStack true pop back to.
            addFragmentToDialog(child,false);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.mOnKeyListener = onKeyListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dlg = getDialog();
        if (dlg != null) {
            // Both sizes must be positive to apply: setWidth(600) and setHeight(400) give
            // setLayout(600, 400), while leaving height at MATCH_PARENT (-1) skips the call
            // entirely.
            if(width>0 && height>0){
                dlg.getWindow().setLayout(width, height);
            }

            getDialog().getWindow().setGravity(gravity);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setKeyboardMode();

            // The key listener is attached only here, so setOnKeyListener must be called before
            // onStart for it to take effect; a null value clears any listener.
            dlg.setOnKeyListener(mOnKeyListener);


        }
    }

    private boolean onBackPressed() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Subscribe
    public void onMessageEvent(EventRefundDone eventRefundDone) {
        dismiss();
    }

    public void setChild(BaseFragment child) {
        this.child = child;
    }

    public BaseFragment getChild() {
        return child;
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void addFragmentToDialog(BaseFragment fragment, boolean addToBackStack) {
        // Replace removes whatever fragment is in R.id.root_dialog, so the inflated layout must
        // contain that id for the commit to succeed.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(R.id.root_dialog, fragment);
        if(addToBackStack){
            // The back-stack entry is named after the fragment's class.
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
        // The callback is set after the commit is scheduled but before the transaction runs, so
        // the child has it by the time its own lifecycle starts.
        fragment.setDialogFragmentCallBack(this);
    }

    public void setKeyboardMode(){
        // getDialog() is not null-checked here, so this must only run while the dialog exists, as
        // it does inside onStart.
        AppUtils.setInputMode(getDialog().getWindow(),keyboardInputMode);
    }
}
