/*
 * Declares the single action of changing the Zalo integration setting.
 */
package com.braritec.pos.setting.partner.detail.view;

import com.braritec.pos.base.mvp.BaseContract;

public interface DetailPartnerContract extends BaseContract {

    void changeZaloIntegration(String zaloIntegration);
}
