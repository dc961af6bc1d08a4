/*
 * Empty subtype whose class alone marks a promotion-deleted event on the event bus.
 */
package com.braritec.pos.setting.partner.detail.model;

public class DeleteZaloPromotionInfo extends ZaloPromotionInfo {
}
