/*
 * Settings screen with one switch for Zalo integration, where the value "1" means on. initData
 * loads the outlet setting through the presenter and shows its value, and tapping the row asks the
 * presenter to store the opposite value. The presenter reports back through detailPartnerView,
 * which repaints the switch, and through progressDataWhenFinishChangeSetting, which writes the
 * result into outletSetting.
 */
package com.braritec.pos.setting.partner.detail.screen;

import android.view.View;
import android.widget.Switch;

import butterknife.BindView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.setting.outlet.OutletSetting;
import com.braritec.pos.setting.partner.detail.view.DetailPartnerPresenter;
import com.braritec.pos.setting.partner.detail.view.DetailPartnerView;

public class DetailPartnerScreen extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.switchZaloIntegration)
    protected Switch swtIntegaration;
    @BindView(R.id.rllViewSwitch)
    protected View rllViewSwitch;

    public OutletSetting outletSetting;

    public static DetailPartnerScreen newInstance() {
        return new DetailPartnerScreen();
    }

    @Override
    protected void initViews() {
        updateMenuTitle(getString(R.string.Zalo));
        setupBackButtonAction();
        rllViewSwitch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // onLoadData must run first, because the setting is then read from the presenter's
        // dataManagement and cast to OutletSetting.
        detailPartnerPresenter.onLoadData();
        outletSetting = (OutletSetting) detailPartnerPresenter.dataManagement.getData();
        fillView(outletSetting.getZaloIntegration());
    }

    public void fillView(String data) {
        // Only the exact string "1" checks the switch; null or any other value unchecks it.
        swtIntegaration.setChecked("1".equals(data));
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rllViewSwitch:
                // Sends the opposite of what is shown: a checked switch sends "0" and an unchecked
                // one sends "1". The switch is repainted when the presenter calls back.
                detailPartnerPresenter.changeZaloIntegration(swtIntegaration.isChecked() ? "0" : "1");
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_detail_partner;
    }

    /**
     * Declared before the presenter because field initializers run in textual order; if the order
     * were reversed, the presenter would receive a null view.
     */
    DetailPartnerView detailPartnerView = new DetailPartnerView() {
        @Override
        public void onChangeViewZaloIntegration(String result) {
            DetailPartnerScreen.this.fillView(result);
        }

        @Override
        public void showProcessing() {
            DetailPartnerScreen.this.showProcessing(DetailPartnerScreen.this.getContext());
        }

        @Override
        public void hideProcessing() {
            DetailPartnerScreen.this.hideProcessing();
        }

        @Override
        public void showError(String message) {
            DetailPartnerScreen.this.showError(message);
        }
    };

    DetailPartnerPresenter detailPartnerPresenter = new DetailPartnerPresenter(detailPartnerView){
        @Override
        public void progressDataWhenFinishChangeSetting(String result) {
            DetailPartnerScreen.this.outletSetting.setZaloIntegration(result);
        }
    };

}
