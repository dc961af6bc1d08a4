/*
 * Base for the app's dialogs. The constructor sets a transparent window background, no title bar
 * and cancel on outside touch. onCreate inflates an optional layout with ButterKnife binding, then
 * runs three empty hooks that subclasses can override.
 */
package com.braritec.pos.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import butterknife.ButterKnife;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
    private static final String TAG = "BaseDialog";

    /**
     * Zero means no layout, so onCreate skips setContentView and ButterKnife binding and the
     * subclass must set its own content.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void setupListener() {
    }

    public BaseDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Done in the constructor because window features must be requested before any content is
        // set, and onCreate runs later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }

        // The hooks run in this order, after binding when a layout was given.
        initViews();
        setupListener();
        initData();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
