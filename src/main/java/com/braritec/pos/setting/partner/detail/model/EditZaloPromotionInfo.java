/*
 * Empty subtype used as the update reply's data type and as the edit-result event.
 */
package com.braritec.pos.setting.partner.detail.model;

public class EditZaloPromotionInfo extends ZaloPromotionInfo {
}
