/*
 * Fragment that shows the fr_login_staff layout and is paired with a BusinessLoginPresenter
 * created when the fragment itself is constructed. Its only work is calling start on that
 * presenter from initData, so setPresenter must already have run by then. No views or results are
 * handled here.
 */
package com.braritec.pos.mvpsample;

import android.content.Intent;
import android.os.Bundle;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;

public class BusinessLoginFragment extends BaseFragment implements BusinessLoginContract.View {

    /**
     * Null until setPresenter runs; initData dereferences it without a check.
     */
    private BusinessLoginContract.Presenter mPresenter;


    public static BusinessLoginFragment newInstance() {
        return new BusinessLoginFragment();
    }

    public BusinessLoginFragment() {
        // the presenter registers itself through setPresenter
        new BusinessLoginPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Presenter work begins here, in the base class's data-loading step.
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setPresenter(BusinessLoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_login_staff;
    }
}
