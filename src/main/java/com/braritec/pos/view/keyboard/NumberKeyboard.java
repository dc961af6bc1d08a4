/*
 * Turns a view tree of number-pad buttons into key events. The constructor looks up eleven
 * character keys and a delete key by id under the parent view and points their clicks at this
 * object. onClick maps the pressed id to a character, or to a delete call, on the single
 * registered OnKeyboardTypeListener. Presses made before a listener is set are dropped, not
 * queued.
 */
package com.braritec.pos.view.keyboard;

import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.view.RepeatListener;

public class NumberKeyboard implements View.OnClickListener {
    private final View mParentView;

    private View mBtn7;
    private View mBtn8;
    private View mBtn9;
    private View mBtn4;
    private View mBtn5;
    private View mBtn6;
    private View mBtn1;
    private View mBtn2;
    private View mBtn3;
    private View mBtn0;
    private View mBtnPeriod;

    /**
     * The delete key is kept apart from the character buttons because it also gets a touch
     * listener.
     */
    private View mImgDelete;
    private OnKeyboardTypeListener mOnKeyboardTypeListener;

    /**
     * onKeyboardTyped receives one of '0' to '9' or '.', and onDeleteTyped carries no data.
     */
    public interface OnKeyboardTypeListener {
        void onKeyboardTyped(char key);

        void onDeleteTyped();
    }

    /**
     * Every id looked up must exist in the hierarchy of parentView, because the results are used
     * without a null check and a missing one throws NullPointerException at setOnClickListener.
     */
    public NumberKeyboard(View parentView) {
        mParentView = parentView;

        mBtn0 = mParentView.findViewById(R.id.keyboard_btn0);
        mBtn1 = mParentView.findViewById(R.id.keyboard_btn1);
        mBtn2 = mParentView.findViewById(R.id.keyboard_btn2);
        mBtn3 = mParentView.findViewById(R.id.keyboard_btn3);
        mBtn4 = mParentView.findViewById(R.id.keyboard_btn4);
        mBtn5 = mParentView.findViewById(R.id.keyboard_btn5);
        mBtn6 = mParentView.findViewById(R.id.keyboard_btn6);
        mBtn7 = mParentView.findViewById(R.id.keyboard_btn7);
        mBtn8 = mParentView.findViewById(R.id.keyboard_btn8);
        mBtn9 = mParentView.findViewById(R.id.keyboard_btn9);
        mBtnPeriod = mParentView.findViewById(R.id.keyboard_btn_period);

        mImgDelete = mParentView.findViewById(R.id.keyboard_btn_del);

        mBtn0.setOnClickListener(this);
        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mBtn3.setOnClickListener(this);
        mBtn4.setOnClickListener(this);
        mBtn5.setOnClickListener(this);
        mBtn6.setOnClickListener(this);
        mBtn7.setOnClickListener(this);
        mBtn8.setOnClickListener(this);
        mBtn9.setOnClickListener(this);
        mBtnPeriod.setOnClickListener(this);

        mImgDelete.setOnClickListener(this);
        // The delete view also gets a RepeatListener, with this keyboard passed in, on top of its
        // ordinary click listener.
        mImgDelete.setOnTouchListener(new RepeatListener(500, 100, this));
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null silences
     * the keyboard.
     */
    public void setOnKeyboardTypeListener(OnKeyboardTypeListener onKeyboardTypeListener) {
        mOnKeyboardTypeListener = onKeyboardTypeListener;
    }

    @Override public void onClick(View view) {
        if (mOnKeyboardTypeListener == null) {
            return;
        }

        // Ids with no case fall through and produce no event.
        switch (view.getId()) {
            case R.id.keyboard_btn1:
                mOnKeyboardTypeListener.onKeyboardTyped('1');
                break;
            case R.id.keyboard_btn2:
                mOnKeyboardTypeListener.onKeyboardTyped('2');
                break;
            case R.id.keyboard_btn3:
                mOnKeyboardTypeListener.onKeyboardTyped('3');
                break;
            case R.id.keyboard_btn4:
                mOnKeyboardTypeListener.onKeyboardTyped('4');
                break;
            case R.id.keyboard_btn5:
                mOnKeyboardTypeListener.onKeyboardTyped('5');
                break;
            case R.id.keyboard_btn6:
                mOnKeyboardTypeListener.onKeyboardTyped('6');
                break;
            case R.id.keyboard_btn7:
                mOnKeyboardTypeListener.onKeyboardTyped('7');
                break;
            case R.id.keyboard_btn8:
                mOnKeyboardTypeListener.onKeyboardTyped('8');
                break;
            case R.id.keyboard_btn9:
                mOnKeyboardTypeListener.onKeyboardTyped('9');
                break;
            case R.id.keyboard_btn0:
                mOnKeyboardTypeListener.onKeyboardTyped('0');
                break;
            case R.id.keyboard_btn_period:
                // The period is sent on every press, with no check against text already typed.
                mOnKeyboardTypeListener.onKeyboardTyped('.');
                break;
            case R.id.keyboard_btn_del:
                mOnKeyboardTypeListener.onDeleteTyped();
                break;
        }
    }
}
