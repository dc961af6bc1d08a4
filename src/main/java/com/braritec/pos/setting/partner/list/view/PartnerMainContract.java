/*
 * Declares a single loadData action for the partner list screen.
 */
package com.braritec.pos.setting.partner.list.view;

public interface PartnerMainContract {

    void loadData();
}
