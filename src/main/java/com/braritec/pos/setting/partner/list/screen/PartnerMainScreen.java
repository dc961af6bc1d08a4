/*
 * Shows the partner settings fragment, whose Zalo row opens the partner detail screen. initViews
 * sets the menu title, wires the back button and attaches the row's click handler. initData loads
 * nothing.
 */
package com.braritec.pos.setting.partner.list.screen;

import android.view.View;

import butterknife.BindView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.setting.partner.detail.screen.DetailPartnerScreen;
import com.braritec.pos.view.OnSingleClickListener;

public class PartnerMainScreen extends BaseFragment {

    @BindView(R.id.rrlZalo)
    protected View viewZalo;

    public static PartnerMainScreen newInstance() {
        return new PartnerMainScreen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_partner;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        updateMenuTitle(getString(R.string.Partner));
        setupBackButtonAction();

        viewZalo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((BaseActivity)getActivity()).replaceFragment(DetailPartnerScreen.newInstance(), null, true);
            }
        });

    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }
}
