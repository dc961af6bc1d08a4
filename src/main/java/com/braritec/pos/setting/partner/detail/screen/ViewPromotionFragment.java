/*
 * Subclass of the create form that adds and changes nothing, so it behaves exactly like
 * CreatePromotionFragment.
 */
package com.braritec.pos.setting.partner.detail.screen;

public class ViewPromotionFragment extends CreatePromotionFragment {
}
