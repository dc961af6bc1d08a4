/*
 * Base for the app's dialog fragments: the constructor applies the app's dialog style and makes it
 * cancelable. onCreateView inflates the layout from getLayoutId, calls initViews, setupListener
 * and initData in that order, then enables cancel on outside touch, and the root view consumes its
 * own touches.
 */
package com.braritec.pos.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.braritec.pos.R;

/**
 * Abtract FragmentDialog Class
 */
public abstract class BaseFragmentDialog extends DialogFragment implements View.OnTouchListener {
    /**
     * TAG
     */
    private static final String TAG = "BaseFragmentDialog";
    /**
     * View of fragment
     */
    protected View mRootView;

    /**
     * Constructor
     */
    protected BaseFragmentDialog() {
        setStyle(STYLE_NORMAL, R.style.Braritec_Dialog);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated on every call, unlike BaseFragment, so the three setup hooks run again whenever
        // the view is rebuilt.
        mRootView = inflater.inflate(getLayoutId(), container, false);

        initViews();
        setupListener();
        initData();

        getDialog().setCanceledOnTouchOutside(true);

        mRootView.setOnTouchListener(this);
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void setupListener();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * consume touches on the root view
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
