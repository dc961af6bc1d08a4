/*
 * View type for the partner list, adding nothing to the base view.
 */
package com.braritec.pos.setting.partner.list.view;

import com.braritec.pos.base.mvp.BaseView;

public interface PartnerMainView extends BaseView {

}
