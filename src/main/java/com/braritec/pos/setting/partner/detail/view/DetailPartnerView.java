/*
 * View side of the partner detail screen, told when the Zalo value changes.
 */
package com.braritec.pos.setting.partner.detail.view;

import com.braritec.pos.base.mvp.BaseView;

public interface DetailPartnerView extends BaseView {
    void onChangeViewZaloIntegration(String value);
}
